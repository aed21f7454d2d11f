/*
 * Supplies a companion helper for unit-to-millisecond conversion, built on a bit-length overflow
 * check.
 */
package app.time

open class DurationMath : DurationConversions(0) {

    companion object {

        // Converts a value of the given unit to milliseconds, saturating at Long.MAX_VALUE / 2.
        @JvmStatic
        fun multiplySaturated(
            value: Long,
            unit: DurationUnit,
        ): Long {
            val millisMultiplier: Long
            // Ordinals 2 to 6 map to 1, 1000, 60000, 3600000 and 86400000 ms per unit. Any other
            // ordinal throws, even when value is 0, because this runs before the zero check.
            when (unit.ordinal) {
                2 -> millisMultiplier = 1
                3 -> millisMultiplier = 1000
                4 -> millisMultiplier = 60000
                5 -> millisMultiplier = 3600000
                6 -> millisMultiplier = 86400000
                else -> throw IllegalStateException(("Wrong unit for millisMultiplier: " + unit).toString())
            }
            if (value == 0L) {
                return 0
            }
            if (value == 1L) {
                if (millisMultiplier <= Long.MAX_VALUE / 2) {
                    return millisMultiplier
                }
            } else if (millisMultiplier == 1L) {
                if (value <= Long.MAX_VALUE / 2) {
                    return value
                }
            } else {
                // The factors' bit lengths add up to a bound on the product's bit length. Below
                // 63, the product is under 2^62 and needs no check: 1000000 (20 bits) times
                // 86400000 (27 bits) gives 47. At exactly 63, the product fits in a Long and is
                // compared with the cap. Above 63, the cap is returned.
                val highestOneBit: Int = 128 - java.lang.Long.numberOfLeadingZeros(value) - java.lang.Long.numberOfLeadingZeros(millisMultiplier)
                if (highestOneBit < 63) {
                    return value * millisMultiplier
                }
                if (highestOneBit <= 63) {
                    if (value * millisMultiplier <= Long.MAX_VALUE / 2) {
                        return value * millisMultiplier
                    }
                }
            }
            return Long.MAX_VALUE / 2
        }
    }
}
