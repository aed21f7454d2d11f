package app.errors

/** Thrown where a value the code expects is missing (a null list entry), with a [code] naming the place. */
class UnmatchedBranchException(val code: Int) : RuntimeException("Unexpected value ($code)")
