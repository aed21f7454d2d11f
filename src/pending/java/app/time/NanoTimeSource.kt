/*
 * Measures time as nanoseconds elapsed since this object was initialised, reading
 * System.nanoTime() against startTime, which is captured once; now() wraps that elapsed count in a
 * mark.
 */
package app.time

object NanoTimeSource : TimeSource {

    @JvmField
    val startTime: Long = System.nanoTime()

    @JvmStatic
    fun elapsedNanos(): Long {
        return System.nanoTime() - startTime
    }

    override fun now(): TimeMark {
        return kotlin.time.e_2(elapsedNanos())
    }

    override fun toString(): String {
        return "TimeSource(System.nanoTime())"
    }
}
