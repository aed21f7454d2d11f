/*
 * Pairs a value with a duration held as a Long, and gives the pair value-based equality, hashing
 * and text.
 */
package app.time

public class TimedValue<T>(
    public val value: T,
    public val duration: Long
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimedValue<*>) {
            return false
        }
        val otherValue: TimedValue<*> = other
        val currentValue: Any? = otherValue.value
        // Values are compared with equals, so two distinct but equal values count as the same.
        if (this.value != currentValue) {
            return false
        }
        if (!kotlin.time.b_2.d(this.duration, otherValue.duration)) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        val value: T = this.value
        // A null value hashes as 0, so TimedValue(null, 5) gives 0 * 31 + 5 = 5.
        return (if (value != null) value.hashCode() else 0) * 31 + this.duration.hashCode()
    }

    public override fun toString(): String {
        return "TimedValue(value=" + this.value + ", duration=" + kotlin.time.b_2.n(this.duration) + ')'
    }
}
