/*
 * Comparator singleton that swaps the compareTo operands for descending order, and whose reversed
 * form is NaturalOrder.
 */
package comparisons

import java.util.Comparator

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

    override fun reversed() = NaturalOrder as Comparator<Comparable<Any>>
}
