/*
 * Compares nullable Comparables with null ranked lowest, and exposes the two singleton comparators
 * cast to the caller's element type.
 */
package comparisons

import java.util.Comparator

@Suppress("UNCHECKED_CAST")
fun compareNullsFirst(a: Comparable<*>?, b: Comparable<*>?): Int {
    // Identity makes two nulls, or the same object, equal without calling compareTo.
    if (a === b) return 0

    return when {
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>

@Suppress("UNCHECKED_CAST")
fun <T: Comparable<T>> reverseOrder(): Comparator<T> = ReverseNaturalOrder as Comparator<T>
