/*
 * Runs a stored suspend block with whatever the Ref.ObjectRef holds at the moment run() is called.
 */
package app.connection

import kotlin.jvm.internal.Ref

internal class ObjectRefBlockRunner(
    private val block: suspend (Any?) -> Any?,
    private val ref: Ref.ObjectRef<Any?>,
) {
    suspend fun run(): Any? = block(ref.element)
}
