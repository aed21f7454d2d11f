package ads.bridge

/** The app's merged string join, as R8 left it: the parts one after another. */
object StringFormat {
    /**
     * No separator, and null parts appear as "null": concat("a", 1, null) gives "a1null".
     */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
