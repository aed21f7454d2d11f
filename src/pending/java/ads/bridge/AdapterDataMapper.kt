/*
 * A UnaryOperator that casts its input to a JSON string and resolves it against the
 * RequestParameters held in the shared ref.
 */
package ads.bridge

import java.util.function.UnaryOperator

import jsondata.RequestParameters

import kotlin.jvm.internal.Ref

class AdapterDataMapper(
    @JvmField val adapterData: Ref.ObjectRef<*>,
) : UnaryOperator<Any?> {
    override fun apply(input: Any?): Any? {
        val json = input as String
        return AdapterDataResolver.resolve(adapterData.element as RequestParameters, json)
    }
}
