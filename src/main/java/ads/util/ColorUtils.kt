package ads.util

import ads.parseColorOrNull

/** Reads the theme colours of the remote ad config; a malformed or missing colour is null. */
object ColorUtils {
    /**
     * A null or malformed value gives null rather than an exception.
     */
    @JvmStatic
    fun parseColor(value: String?): Int? = parseColorOrNull(value)
}
