/*
 * Wraps an opcode and four untyped argument slots in a Runnable whose run() performs the work the
 * opcode selects. Opcode 0 finds a transport backend by the name in the request headers, lets it
 * decorate the payload, queues a ScheduledEventTask on the event store and reports success or
 * failure through a ScheduleCallback. Every other opcode only casts its four slots to one static
 * method's parameter types and calls it. Nothing checks the slots when the task is built, so wrong
 * order or wrong types show up only when run() throws.
 */
package app.events

// Moved aside from app/events/DispatchTask.kt, lines unchanged: its opcode 0 (the transport
// runtime's event scheduling) and opcodes 3 to 24 and the default branch, which only the InMobi,
// IronSource, AppLovin, Firebase and Vungle SDKs' code selects (none is served).

import persistence.WorkerQueue
import backends.JobTransportBackend
import scheduling.ScheduleCallback
import transport.RequestPayload
import transport.RequestHeaders
import history.HistoryStateHolder
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.g1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.m0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.l
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x2_2
import com.applovin.sdk.AppLovinAd
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.inmobi.media.ub
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ba
import com.ironsource.J2_2
import com.ironsource.Sc
import com.ironsource.V0
import com.ironsource.Va
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.d3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.vungle.ads.internal.w2_2
import java.io.File
import org.json.JSONObject

/**
 * The four slots are plain references held until run(); the branches below, not the fields, fix
 * what each slot must hold for each opcode.
 */
class DispatchTask(
    val opcode: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) : Runnable {

    override fun run() {
        // Opcodes without a branch of their own, such as 1, 2 or anything above 24, reach the else
        // branch, which expects a File in arg0.
        when (opcode) {
            0 -> {
                // These four casts are to non-null types and sit outside the try, so a null or
                // mistyped argument throws out of run() before the ScheduleCallback is told
                // anything.
                val headers = arg1 as RequestHeaders
                // The backend name is both the registry key and the name quoted in the warning
                // when no backend is found.
                val transportName = headers.backendName
                val scheduleCallback = arg2 as ScheduleCallback
                val requestPayload = arg3 as RequestPayload
                val countLimitState = arg0 as AdCountLimitState

                val logger = AdCountLimitState.LOGGER
                try {
                    val transport = countLimitState.backendRegistry.get(transportName)
                    // An unknown backend is reported rather than thrown: the callback gets an
                    // IllegalArgumentException naming it, and the early return means nothing is
                    // queued.
                    if (transport == null) {
                        val error = "Transport backend '$transportName' is not registered"
                        logger.warning(error)
                        scheduleCallback.onScheduled(IllegalArgumentException(error))
                        return
                    }
                    // If the registered backend is not a JobTransportBackend, or the event store
                    // is not a WorkerQueue, the ClassCastException falls into the catch below and
                    // is handed to the callback.
                    val jobConfig = (transport as JobTransportBackend).decorate(requestPayload)
                    (countLimitState.eventStore as WorkerQueue).enqueue(
                        ScheduledEventTask(
                            countLimitState, headers, jobConfig, 0
                        )
                    )
                    // A null error tells the callback the task was queued; this line runs only
                    // when decoration and enqueue both returned normally.
                    scheduleCallback.onScheduled(null)
                } catch (e: Exception) {
                    // Failures from lookup, decoration or enqueue are logged and passed on instead
                    // of escaping; if onScheduled(null) itself throws, the callback is called a
                    // second time with that exception.
                    logger.warning("Error scheduling event " + e.message)
                    scheduleCallback.onScheduled(e)
                }
            }
            // From here on each branch casts arg0 to arg3 to one method's parameter types and
            // forwards them, so that slot order is what callers must follow.
            3 -> {
                ub.a(
                    arg0 as ub?,
                    arg1 as String?,
                    arg2 as String?,
                    arg3 as String?
                )
            }
            4 -> {
                InMobiSdk.a(
                    arg0 as Context?,
                    arg1 as String?,
                    arg2 as JSONObject?,
                    arg3 as SdkInitializationListener?
                )
            }
            5 -> {
                IronSourceNativeAdAdapter.a(
                    arg0 as IronSourceNativeAdAdapter?,
                    arg1 as JSONObject?,
                    arg2 as NativeAdSmashListener?,
                    arg3 as String?
                )
            }
            6 -> {
                g1_2.c(
                    arg0 as g1_2?,
                    arg1 as AppLovinNativeAdImpl?,
                    arg2 as Activity?,
                    arg3 as Uri?
                )
            }
            7 -> {
                g1_2.d(
                    arg0 as g1_2?,
                    arg1 as com.applovin.impl.adview.a_2?,
                    arg2 as Activity?,
                    arg3 as Uri?
                )
            }
            8 -> {
                i2_2.a(
                    arg0 as i2_2?,
                    arg1 as String?,
                    arg2 as h2_2?,
                    arg3 as JSONObject?
                )
            }
            9 -> {
                com.applovin.impl.j_2.a(
                    arg0 as com.applovin.impl.j_2?,
                    arg1 as com.applovin.impl.j_2.b_2?,
                    arg2 as String?,
                    arg3 as String?
                )
            }
            10 -> {
                MaxFullscreenAdImpl.r(
                    arg0 as MaxFullscreenAdImpl?,
                    arg1 as Activity?,
                    arg2 as Context?,
                    arg3 as com.applovin.impl.i_2?
                )
            }
            // Same class as opcode 10 but another method, taking two strings before the Activity.
            11 -> {
                MaxFullscreenAdImpl.m(
                    arg0 as MaxFullscreenAdImpl?,
                    arg1 as String?,
                    arg2 as String?,
                    arg3 as Activity?
                )
            }
            12 -> {
                // The slots are reordered for this call: arg2 and arg3 become the first two
                // parameters, and arg0 and arg1 the last two.
                val cmpManager = arg0 as com.applovin.impl.privacy.cmp.a_2?
                val formError = arg1 as FormError?
                com.applovin.impl.privacy.cmp.a_2.f(
                    arg2 as m0_2?,
                    arg3 as com.applovin.impl.privacy.cmp.a_2.a_3?,
                    cmpManager,
                    formError
                )
            }
            13 -> {
                // arg1 goes last in the call, after arg0, arg2 and arg3.
                val container = arg1 as ViewGroup?
                r2_2.c(
                    arg0 as r2_2?,
                    arg2 as Activity?,
                    arg3 as AppLovinFullscreenAdViewObserver?,
                    container
                )
            }
            14 -> {
                s1_2.e(
                    arg0 as s1_2?,
                    arg1 as String?,
                    arg2 as String?,
                    arg3 as Throwable?
                )
            }
            15 -> {
                // Both maps are star-projected casts, so the types of their keys and values are
                // not checked here.
                EventServiceImpl.b(
                    arg0 as EventServiceImpl?,
                    arg1 as String?,
                    arg2 as MutableMap<*, *>?,
                    arg3 as MutableMap<*, *>?
                )
            }
            16 -> {
                com.applovin.impl.sdk.d_2.b(
                    arg0 as com.applovin.impl.sdk.d_2?,
                    arg1 as File?,
                    arg2 as com.applovin.impl.sdk.d_2.c_2?,
                    arg3 as com.applovin.impl.sdk.d_2.a_2?
                )
            }
            17 -> {
                // Here arg0 holds a String, not an instance of the class whose method is called.
                ImageViewUtils.b(
                    arg0 as String?,
                    arg1 as l?,
                    arg2 as ImageView?,
                    arg3 as Uri?
                )
            }
            18 -> {
                x2_2.q(
                    arg0 as AppLovinAdViewEventListener?,
                    arg1 as AppLovinAd?,
                    arg2 as AppLovinAdView?,
                    arg3 as AppLovinAdViewDisplayErrorCode?
                )
            }
            19 -> {
                // The map and list are star-projected casts, so their element types are not
                // checked here.
                UserMetadata.c(
                    arg0 as UserMetadata?,
                    arg1 as String?,
                    arg2 as Map<*, *>?,
                    arg3 as List<*>?
                )
            }
            20 -> {
                Ba.c(
                    arg0 as Ba?,
                    arg1 as J2_2?,
                    arg2 as d3_2?,
                    arg3 as Long?
                )
            }
            21 -> {
                // The method belongs to Va, while arg0 must be an Sc.
                Va.f(
                    arg0 as Sc?,
                    arg1 as LevelPlayReward?,
                    arg2 as String?,
                    arg3 as V0.a_2?
                )
            }
            22 -> {
                LevelPlayNativeAd.b(
                    arg0 as LevelPlayNativeAd?,
                    arg1 as AdapterNativeAdData?,
                    arg2 as AdapterNativeAdViewBinder?,
                    arg3 as AdInfo?
                )
            }
            23 -> {
                w2_2.a(
                    arg0 as w2_2?,
                    arg1 as Context?,
                    arg2 as String?,
                    arg3 as HistoryStateHolder?
                )
            }
            24 -> {
                // The else branch calls this method name again with a File first; the cast types
                // choose between the two overloads, so the slot layout differs between the two
                // branches.
                com.vungle.ads.internal.load.c_2.a(
                    arg0 as com.vungle.ads.internal.downloader.k?,
                    arg1 as com.vungle.ads.internal.load.g_2?,
                    arg2 as com.vungle.ads.internal.load.c_2?,
                    arg3 as com.vungle.ads.internal.downloader.b_2?
                )
            }
            else -> {
                // Every opcode without its own branch ends here: arg1 holds the c_2 that opcode 24
                // reads from arg2, and arg2 holds the k that opcode 24 reads from arg0.
                com.vungle.ads.internal.load.c_2.a(
                    arg0 as File?,
                    arg1 as com.vungle.ads.internal.load.c_2?,
                    arg2 as com.vungle.ads.internal.downloader.k?,
                    arg3 as com.vungle.ads.internal.load.g_2?
                )
            }
        }
    }
}
