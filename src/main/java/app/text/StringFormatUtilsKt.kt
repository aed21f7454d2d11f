package app.text

/**
 * Returns true if [current] equals [other], or if [current] is wrapped in one balanced pair of
 * outer parentheses whose trimmed content equals [other].
 */
internal fun matchesOptionallyParenthesized(current: String, other: String?): Boolean {
    if (current == other) return true
    // An empty string can never be wrapped, and without this check it would reach substring(1, -1)
    // below and throw.
    if (current.isEmpty()) return false

    // Ensure string is precisely wrapped in a balanced outer set of parentheses
    var balance = 0
    current.forEachIndexed { index, char ->
        when (char) {
            '(' -> balance++
            ')' -> {
                balance--
                // If it hits zero before the last character, it means we have two or more
                // separate grouped expressions like `(a)b(c)`, so it is not fully wrapped.
                if (balance == 0 && index != current.length - 1) {
                    return false
                }
            }
        }

        // The string must start with an opening parenthesis (like `a(b)` does not)
        if (index == 0 && char != '(') return false
    }

    // Zero here means the first '(' closes exactly at the last character, e.g. "( a + b )" matches
    // "a + b".
    if (balance == 0) {
        val inner = current.substring(1, current.length - 1).trim()
        return inner == other
    }
    return false
}

/**
 * Joins the elements into comma-separated lines and closes the block with `},`.
 * An empty collection gives ` }`.
 */
internal fun formatCollectionBlock(collection: Collection<*>): String {
    if (collection.isEmpty()) return " }"
    // trimIndent drops the blank first and last lines and the common indent, so ["x", "y"] gives
    // "x,\ny},".
    return collection.joinToString(prefix = "\n", postfix = "\n", separator = ",\n").trimIndent() + "},"
}
