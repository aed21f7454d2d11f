/*
 * Hands now() to NanoTimeSource, so its marks share that object's start time.
 */
package app.time

public object DelegatingTimeSource : TimeSource {

    public override fun now(): TimeMark {
        return NanoTimeSource.now()
    }

    public override fun toString(): String {
        return "TimeSource(System.nanoTime())"
    }
}
