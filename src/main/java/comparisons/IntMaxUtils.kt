/*
 * Returns the largest of one or more Int arguments in one pass.
 */
package comparisons

object IntMaxUtils {
    fun max(a: Int, vararg other: Int): Int {
        var value = a
        for (i in other) {
            value = Math.max(value, i)
        }
        return value
    }
}
