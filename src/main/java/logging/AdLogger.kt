package logging

import android.util.Log
import com.google.zxing.client.result.ParsedResultType

/** Debug log of the ad managers, and the names of the scanned code types. */
object AdLogger {

    /** Logs the parts joined, under the ads tag. */
    @JvmStatic
    fun log(vararg parts: Any?) {
        // Parts are joined with no separator, so callers add their own spaces; a null part prints
        // as "null".
        Log.d("AdLogs-->", parts.joinToString(""))
    }

    /** The message [prefix] followed by [value], as in "Couldn't create <file>". */
    @JvmStatic
    fun describe(value: Any?, prefix: String): String = prefix + value

    /**
     * The name of a parsed result type. Types are numbered from 1 in ZXing's order (1 ADDRESSBOOK,
     * 2 EMAIL_ADDRESS, 3 PRODUCT, 4 URI, 5 TEXT, 6 GEO, 7 TEL, 8 SMS, 9 CALENDAR, 10 WIFI, 11 ISBN,
     * 12 VIN); 0 is no type.
     */
    @JvmStatic
    fun typeName(type: Int): String = ParsedResultType.values()[type - 1].name
}
