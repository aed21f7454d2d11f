/*
 * Handles a failed ad load. It logs a name_type_failed event, resets the loader's loading state
 * and dialog, reports the error message through liveData and records the failure with the
 * analytics tracker. When this load was not itself a fallback and the config has a fallbackConfig,
 * it then starts a new load at once. Otherwise it stops there. A failure with fallback already
 * true therefore never starts another retry from here.
 */
package ads.manager

import ads.bridge.StringFormat
import P3.w_2 as ErrorResponse
import android.util.Log
import androidx.lifecycle.H_2
import app.update.AdPreferences

class AdFailedAction(
    val manager: FullScreenAdLoader,
    val error: ErrorResponse,
    val fallback: Boolean,
    val liveData: H_2<String>?,
) : () -> Any {

    override operator fun invoke(): Any {
        Log.d(
            "fdlsfsf897fjskf",
            "hre is called onAdFailedToLoad  " + manager.loadOnCounter + " "
        )
        val adName: String = manager.adConfig.adName
        val adType: String = manager.adConfig.adType
        val context = manager.application
        AdUtils.logEvent(
            context,
            StringFormat.concat(adName, "_", adType, "_failed")
        )
        manager.adConfig.adName
        manager.adConfig.adType
        AdUtils.log(
            error.toString()
        )

        val liveData = liveData
        // With fallback false and a fallbackConfig present, the retry runs; with fallback true,
        // the else branch runs even when a fallbackConfig exists.
        return if (!fallback && manager.adConfig.fallbackConfig != null) {
            // retry with the fallback configuration
            val action = manager
            // Both branches reset the same fields before deciding, so a retry starts from a
            // cleared loader with loadOnCounter at 0 and isLoading false.
            action.loadedAd = null
            action.isLoading = false
            liveData?.i(error.getMessage())
            AdPreferences.runOnDialog(action.dialog)
            action.dialog = null
            action.loadOnCounter = 0
            action.analyticsTracker.trackAdLoadFailed()
            // The two trailing true flags mark this load as the fallback attempt, unlike the
            // reload after a show, which passes false for both.
            action.loadAd(
                action.adConfigManager,
                action.loadStateEvent, action.impressionEvent,
                null, true, true
            )
            Unit
        } else {
            val action = manager
            action.loadedAd = null
            action.isLoading = false
            liveData?.i(error.getMessage())
            AdPreferences.runOnDialog(action.dialog)
            action.dialog = null
            action.loadOnCounter = 0
            action.analyticsTracker.trackAdLoadFailed()
            // adConfig must be initialised before the failure is reported
            action.adConfig
            Log.i(
                "AdEventsManager",
                "TAG triggerAdFailed: null"
            )
            Unit
        }
    }
}
