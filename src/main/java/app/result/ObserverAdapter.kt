/*
 * Wraps one of four callback types as an Observer, recording which constructor was used in kind so
 * that onChanged can cast the function back and forward each value to it.
 */
package app.result

import androidx.lifecycle.Observer
import app.batchresult.BatchResultCallbacks
import ads.manager.CallbackForwarder
import app.scanner.ScannerInvokeFunction
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter private constructor(private val kind: Int, private val function: Function<*>) : Observer<Any?>, FunctionAdapter {
    /**
     * Every public constructor fixes kind, and onChanged depends on that pairing for its cast.
     */
    constructor(function: ResultCallback) : this(0, function)

    constructor(function: BatchResultCallbacks) : this(1, function)

    constructor(function: ScannerInvokeFunction) : this(2, function)

    constructor(function: CallbackForwarder) : this(3, function)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as ResultCallback).invoke(value)
            1 -> (function as BatchResultCallbacks).invoke(value)
            2 -> (function as ScannerInvokeFunction).invoke(value)
            else -> (function as CallbackForwarder).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashing go by the wrapped function alone, so two adapters around the same
     * callback, or this adapter and any other Observer that is a FunctionAdapter delegating to it,
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
