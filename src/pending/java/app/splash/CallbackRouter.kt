package app.splash

import ads.AdPlacement
import android.os.Bundle
import android.view.View
import callbacks.PendingCall
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B6_2
import com.inmobi.media.Ej
import com.inmobi.media.Hg
import com.inmobi.media.Kb
import com.inmobi.media.Of
import com.inmobi.media.S5_2
import com.inmobi.media.U7_2
import com.inmobi.media.X_2
import com.inmobi.media.a0_2
import com.inmobi.media.df
import com.inmobi.media.f3_2
import com.inmobi.media.hc
import com.inmobi.media.hg
import com.inmobi.media.ib
import com.inmobi.media.ic
import com.inmobi.media.r6_2
import com.inmobi.media.sm
import com.inmobi.media.t2
import com.inmobi.media.ub
import com.inmobi.media.uf
import com.inmobi.media.v6_2
import com.inmobi.media.w6_2
import com.inmobi.media.xd
import com.ironsource.sdk.controller.v_2
import com.ironsource.w8_2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import events.EventFactory as Helpers
import app.create.TaskRunnable as FragmentTask
import dispatch.AdConfigProvider
import dispatch.AdViewRemover
import dispatch.DatabaseConfig
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.languagepicker.LanguageModel
import app.update.AdPreferences
import logging.Logger
import org.json.JSONObject
import sqlite.SqlDatabase
import app.analytics.Analytics as Tracker

/**
 * Runs the one-argument callback picked by [selector] on the object held as [target].
 */
class CallbackRouter(@JvmField val target: Any?, @JvmField val selector: Int) : Function1<Any?, Any?> {

    /**
     * Each selector fixes the runtime types of both target and param; a mismatch fails with
     * ClassCastException at the cast, not later. Returns Unit for the app-side cases and the
     * callee's result for the rest.
     */
    override fun invoke(param: Any?): Any? = when (selector) {
        0 -> {
            val error = param as String
            Logger.log("Interstitial and its fallback failed to load", "Splash")
            Logger.trace("Splash inter + fallback failed: $error")
            val activity = target as SplashActivity
            // Set before the pending action runs, so that action already sees the failed-ads
            // state.
            activity.adsFailed = true
            // The pending action is cleared before it runs, so a re-entrant failure callback
            // cannot run the same action twice.
            val pending = activity.pendingAction
            if (pending != null) {
                activity.pendingAction = null
                pending.invoke()
            }
            Unit
        }
        1 -> {
            val action = param as CreateActions
            val fragment = target as CreateItemsFragment
            // The action is queued with the fragment rather than handled here, so the queue
            // decides when it runs.
            fragment.actionQueue.submit(FragmentTask(1, fragment, action))
            Unit
        }
        2 -> {
            val text = param as String
            val activity = target as QRCreatedActivity
            // The label is stored on the activity first, and the shown text is read back from that
            // stored value.
            activity.label = text
            activity.binding.labelTitle.visibility = View.VISIBLE
            activity.binding.labelText.visibility = View.VISIBLE
            activity.binding.labelTitle.visibility = View.VISIBLE
            activity.binding.labelText.text = activity.label
            Unit
        }
        3 -> { val db = param as SqlDatabase; (target as AdConfigProvider).database = db; Unit }
        4 -> { val config = param as DatabaseConfig; (target as AdViewRemover).configure(config) }
        5 -> {
            val language = param as LanguageModel
            val activity = target as LanguageActivity
            // The locale is applied before the UI state changes, so views rebuilt from the new
            // state use the chosen language.
            AdPreferences.setAppLocale(activity, language.languageAbbr)
            val uiState = activity.viewModel.uiState
            // The state is replaced with a copy rather than mutated in place, so observers of the
            // state receive a new value.
            uiState.value = uiState.value.copy(selectedCode = language.languageAbbr)
            // The same screen value fills both the screen name and the action fields of the event.
            val screen = EventValue.LANGUAGE
            Tracker.track(
                Helpers.withParams(
                    Helpers.buildEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to screen,
                            EventParam.ACTION to screen,
                            EventParam.STATUS to EventValue.SELECTED
                        )
                    ),
                    mapOf(EventParam.GENERIC_PARAM to language.languageAbbr)
                )
            )
            Unit
        }
        6 -> {
            val text = param as String
            val activity = target as ScanResultActivity
            activity.label = text
            // The container is made visible before its text is set; both read from the stored
            // label.
            activity.binding.labelSection.labelContainer.visibility = View.VISIBLE
            activity.binding.labelSection.labelText.text = activity.label
            Unit
        }
        // param is ignored; this case only forwards to the held call.
        7 -> (target as PendingCall).invoke()
        8 -> {
            val error = param as String
            Logger.traceFailure("QR_SCAN_V71 failed ($error)")
            // The orchestrator is resumed only when this placement has no fallback; with a
            // fallback configured, this failure does not advance the preload here.
            if (AdPlacement.QR_SCAN_V71.config().fallbackConfig == null) {
                (target as PreloadOrchestrator).invoke()
            }
            Unit
        }
        9 -> { val cleared = param as Boolean; Ej.a(target as Ej, cleared) }
        10 -> Kb.a(target as Kb, param as f3_2)
        11 -> S5_2.a(target as S5_2, param as Throwable)
        12 -> U7_2.a(target as Hg, param as Ej)
        13 -> a0_2.a(target as a0_2, param as X_2)
        14 -> { val value = param as Short; df.a(target as uf, value) }
        15 -> hc.a(target as ic, param as X_2)
        16 -> hg.a(target as hg, param as Throwable)
        17 -> ib.a(target as ib, param as B6_2)
        18 -> r6_2.a(target as r6_2, param as JSONObject)
        19 -> sm.a(target as sm, param as f3_2)
        20 -> t2.a(target as t2, param as B6_2)
        21 -> ub.a(target as ub, param as Of)
        22 -> v6_2.a(target as v6_2, param as String)
        23 -> w6_2.a(target as w6_2, param as JSONObject)
        // Here the target is an IntArray, not an instance of the callee's own class.
        24 -> xd.a(target as IntArray, param as f3_2)
        25 -> v_2.a(target as v_2, param as w8_2)
        26 -> AndroidFullscreenWebViewAdPlayer.b(target as AndroidFullscreenWebViewAdPlayer, param as Throwable)
        27 -> AndroidAppSetIdDataSource.b(target as AndroidAppSetIdDataSource, param as AppSetIdInfo)
        28 -> CachedFIdDataSource.a(target as CachedFIdDataSource, param as Throwable)
        else -> MaxAdRevenueListener.a(target as Bundle, param as String)
    }
}
