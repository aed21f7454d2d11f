/*
 * Orders items descending by a selected key, with null keys last, by swapping the operands.
 */
package comparisons

import java.util.Comparator

class ReverseSelectorComparator<T>(private val selector: T.() -> Comparable<*>?): Comparator<T> {
    override fun compare(o1: T, o2: T) = compareNullsFirst(selector(o2), selector(o1))
}
