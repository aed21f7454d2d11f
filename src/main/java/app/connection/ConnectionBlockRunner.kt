/*
 * Runs a stored suspend block, handing it the AdUtils instance it was built with.
 */
package app.connection

import ads.manager.AdUtils

internal class ConnectionBlockRunner(
    private val block: suspend (AdUtils) -> Any?,
    private val connectionWrapper: AdUtils,
) {
    suspend fun run(): Any? {
        return block(connectionWrapper)
    }
}
