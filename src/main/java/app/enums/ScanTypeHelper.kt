package app.enums

/**
 * A parsed result's int type (ParsedResult2.type) is its ZXing ParsedResultType's ordinal plus
 * one, with 0 for none; ordinal gives the ordinal back, to index the switch maps.
 */
object ScanTypeHelper {
    /**
     * Type 1 gives ordinal 0; type 0 (none) gives -1, which indexes nothing.
     */
    @JvmStatic
    fun ordinal(type: Int): Int = type - 1
}
