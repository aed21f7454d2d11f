/*
 * Comparator singleton that orders values by their own compareTo, and whose reversed form is
 * ReverseNaturalOrder.
 */
package comparisons

import java.util.Comparator

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

    override fun reversed() = ReverseNaturalOrder as Comparator<Comparable<Any>>
}
