/*
 * Adapts a function into an androidx Observer that passes each onChanged value to it, and exposes
 * that function through FunctionAdapter as the delegate that equals and hashCode compare.
 */
package app.history

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    val fn: (Any?) -> Unit,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = fn(value)

    override fun getFunctionDelegate(): Function<*> = fn

    // Observers wrapping the same function are equal.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
