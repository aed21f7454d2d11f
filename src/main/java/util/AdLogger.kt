package util

import com.google.zxing.client.result.ParsedResultType

object AdLogger {
    /**
     * Name of a parsed result's type, which ParsedResult2 keeps as the ZXing ParsedResultType
     * ordinal plus one; 0, no type, reads as NONE.
     */
    @JvmStatic
    fun typeName(type: Int): String = if (type == 0) "NONE" else ParsedResultType.values()[type - 1].name
}
