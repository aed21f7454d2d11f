/*
 * Runs a suspending or plain block and, on any Exception, reports it with the label through yc3.a
 * and returns null; implementers must also be yc3.
 */
package ads.bridge

import ads_mobile_sdk.yc3

interface SafeCallWrapper {
    suspend fun invokeSafely(label: String, block: suspend () -> Any?): Any? {
        return try {
            block()
        } catch (e: Exception) {
            (this as yc3).a(label, e)
            null
        }
    }

    fun runOrReport(label: String, block: () -> Any?): Any? {
        return try {
            block()
        } catch (e: Exception) {
            (this as yc3).a(label, e)
            null
        }
    }
}
