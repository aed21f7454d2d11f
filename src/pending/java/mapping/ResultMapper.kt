package mapping

import limits.AdCountLimitState

import app.splash.SplashCallback

import android.support.v4.media.session.a_2

import com.android.billingclient.api.ProductDetails
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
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

/**
 * One function object serves several mappings; type selects the branch, and any value not listed
 * falls through to the pricing-phase formatter.
 */
class ResultMapper(@JvmField val type: Int) : (Any?) -> Any? {

    /**
     * This constructor always yields type 11; the callback argument is not stored.
     */
    constructor(callback: SplashCallback) : this(11)

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> TimeoutConfigurations.a(p1 as JSONObject)
            1 -> FirebaseSessionsComponent.MainModule.Companion.c(p1 as SessionRequest)
            2 -> FullScreenWebViewDisplay.d(p1 as WebViewRequest)
            3 -> UniversalRequestDataStoreProvider.b(p1 as SessionRequest)
            4 -> ServiceProvider.h(p1 as ServicesRegistry)
            5 -> {
                val state = p1 as AdCountLimitState
                // A non-null result from J wins; BatterySignals is built only as a fallback for
                // eligible states, else the result is null.
                val signals = a_2.J(state)
                if (signals == null) {
                    if (SkuBadgeMapping.isEligible(state)) BatterySignals(state) else null
                } else {
                    signals
                }
            }
            6 -> {
                val state = p1 as AdCountLimitState
                var signals: Signals? = a_2.J(state)
                if (signals == null) {
                    signals = if (SkuBadgeMapping.isEligible(state)) BatterySignals(state) else null
                }
                // Same lookup as type 5, but the found signals are wrapped by the encoder; null
                // stays null rather than being wrapped.
                if (signals != null) SignalEncoder.wrap(signals) else null
            }
            7 -> {
                // Prefixes a line with a four-space indent; blank lines are padded to the indent instead.
                val line = p1 as String
                if (line.isBlank()) {
                    // A blank line of four or more characters is returned unchanged, so "  "
                    // becomes four spaces while a six-space line keeps its six.
                    if (line.length < 4) "    " else line
                } else {
                    "    " + line
                }
            }
            8 -> {
                p1 as DescriptorBuilder
                Unit
            }
            9 -> {
                val builder = p1 as DescriptorBuilder
                // Registers five named elements in this order; element order in a descriptor sets
                // their indices, so reordering changes which index maps to which name.
                DescriptorBuilder.addElement(builder, "JsonPrimitive", SerialDescriptorInit(e_2(23)))
                DescriptorBuilder.addElement(builder, "JsonNull", SerialDescriptorInit(e_2(24)))
                DescriptorBuilder.addElement(builder, "JsonLiteral", SerialDescriptorInit(e_2(25)))
                DescriptorBuilder.addElement(builder, "JsonObject", SerialDescriptorInit(e_2(26)))
                DescriptorBuilder.addElement(builder, "JsonArray", SerialDescriptorInit(e_2(27)))
                Unit
            }
            10 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as PlayStoreSignals
                val builder = StringBuilder()
                AdContainerHolder.appendKey(builder, key)
                // Yields key:value, with the key written by appendKey and the value by its
                // toString.
                builder.append(':').append(value).toString()
            }
            11 -> {
                p1 as String
                HomeActivity.stateCode
                Unit
            }
            12 -> {
                val item = p1 as AdDetail
                // Returns null when the parent is absent or is not an AdDetail.
                item.parent as? AdDetail
            }
            13 -> {
                val item = p1 as AdDetail
                "${item.name}=${item.value}"
            }
            else -> {
                val item = p1 as ProductDetails.PricingPhase
                "${item.formattedPrice} ${item.billingPeriod} x${item.billingCycleCount}"
            }
        }
    }
}
