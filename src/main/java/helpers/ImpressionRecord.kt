package helpers

/** How often an ad was shown in its current 24-hour window, and when that window began. */
data class ImpressionRecord(val count: Int, val timestamp: Long)
