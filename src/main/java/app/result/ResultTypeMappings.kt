package app.result

import enums.EnumValues

/**
 * Maps a parsed result type's ordinal to the result screen's header case: 1 a product (food
 * look-up), 2 a book (ISBN look-up); every other type stays 0, a plain result.
 */
object ResultTypeMappings {
    @JvmField
    val cases: IntArray = IntArray(EnumValues.of(12).size).also {
        it[2] = 1
        it[10] = 2
    }
}
