/*
 * Orders items ascending by a selected key, with null keys first.
 */
package comparisons

import java.util.Comparator

class SelectorComparator<T>(private val selector: T.() -> Comparable<*>?): Comparator<T> {
    override fun compare(o1: T, o2: T) = compareNullsFirst(selector(o1), selector(o2))
}
