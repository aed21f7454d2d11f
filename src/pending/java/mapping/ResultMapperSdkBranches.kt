/*
 * Works as a one-argument function whose behaviour is fixed by the kind given at construction.
 * Each branch casts the argument to the type its kind expects, so a mismatched argument throws,
 * then passes it to an SDK or helper call or builds a string from it. Kinds 5 and 6 share a
 * lookup-then-fallback for signals. Every kind without a branch returns Unit.
 */
package mapping

// Moved aside from mapping/ResultMapper.kt, lines unchanged: its kinds 0 to 6, 8 to 10, 12 and 13,
// which map SDK internals (InMobi, Firebase Sessions, Unity Ads, next-gen Google Mobile Ads signals,
// kotlinx.serialization descriptors) that only that SDK code selects (none is served).

import limits.AdCountLimitState
import android.support.v4.media.session.a_2
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.ServicesRegistry
import com.unity3d.services.core.di.e_2
import web.WebViewRequest
import session.SessionRequest
import signals.BatterySignals
import signals.Signals
import encoding.SignalEncoder
import descriptors.DescriptorBuilder
import sku.SkuBadgeMapping
import playstore.PlayStoreSignals
import playstore.SerialDescriptorInit
import org.json.JSONObject
import container.AdContainerHolder
import details.AdDetail

class ResultMapper(@JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> TimeoutConfigurations.a(p1 as JSONObject)
            1 -> FirebaseSessionsComponent.MainModule.Companion.c(p1 as SessionRequest)
            2 -> FullScreenWebViewDisplay.d(p1 as WebViewRequest)
            3 -> UniversalRequestDataStoreProvider.b(p1 as SessionRequest)
            4 -> ServiceProvider.h(p1 as ServicesRegistry)
            // Uses what a_2.J returns for the state. Only when that is null is a BatterySignals
            // built, and only for a state SkuBadgeMapping.isEligible accepts; otherwise the result
            // is null.
            5 -> {
                val state = p1 as AdCountLimitState
                val signals = a_2.J(state)
                if (signals == null) {
                    if (SkuBadgeMapping.isEligible(state)) BatterySignals(state) else null
                } else {
                    signals
                }
            }
            // Performs the same lookup as kind 5, then wraps a found signal with
            // SignalEncoder.wrap, while a null stays null instead of being wrapped.
            6 -> {
                val state = p1 as AdCountLimitState
                var signals: Signals? = a_2.J(state)
                if (signals == null) {
                    signals = if (SkuBadgeMapping.isEligible(state)) BatterySignals(state) else null
                }
                if (signals != null) SignalEncoder.wrap(signals) else null
            }
            // Only checks the argument's type and returns Unit, leaving the builder untouched.
            8 -> {
                p1 as DescriptorBuilder
                Unit
            }
            // Adds five elements in this fixed order, each with its own e_2 argument from 23 to
            // 27.
            9 -> {
                val builder = p1 as DescriptorBuilder
                DescriptorBuilder.addElement(builder, "JsonPrimitive", SerialDescriptorInit(e_2(23)))
                DescriptorBuilder.addElement(builder, "JsonNull", SerialDescriptorInit(e_2(24)))
                DescriptorBuilder.addElement(builder, "JsonLiteral", SerialDescriptorInit(e_2(25)))
                DescriptorBuilder.addElement(builder, "JsonObject", SerialDescriptorInit(e_2(26)))
                DescriptorBuilder.addElement(builder, "JsonArray", SerialDescriptorInit(e_2(27)))
                Unit
            }
            // Builds "key:value" from a map entry: appendKey writes the key, then a colon and the
            // value's toString follow. A non-String key or a non-PlayStoreSignals value throws.
            10 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as PlayStoreSignals
                val builder = StringBuilder()
                AdContainerHolder.appendKey(builder, key)
                builder.append(':').append(value).toString()
            }
            // Returns the parent only when it is itself an AdDetail; otherwise it returns null.
            12 -> {
                val item = p1 as AdDetail
                item.parent as? AdDetail
            }
            // Renders each property through a string template, so a null name or value appears as
            // "null".
            13 -> {
                val item = p1 as AdDetail
                "${item.name}=${item.value}"
            }
            else -> Unit
        }
    }
}
