package app.config

import ads.AdPlacement
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.util.Date

/**
 * The Home screen's and the ad loaders' handle on the helpers in ViewUtils.kt (logging, network,
 * dates, sizes, ad preloading), under the names they call.
 */
object RemoteConfigHolder {
    /** Cleared each time Home is created. */
    var launchHandled = false

    /**
     * Each method only forwards; the behaviour lives in ViewUtils.
     */
    fun log(step: String) = ViewUtils.logStartupStep(step)

    fun logWarning(message: String, tag: String) = ViewUtils.logMessage(message, tag)

    /**
     * hasInternet is an extension declared in ViewUtils, so with(ViewUtils) brings it into scope
     * for the call on context.
     */
    fun isNetworkAvailable(context: Context): Boolean = with(ViewUtils) { context.hasInternet() }

    fun preloadAd(activity: AppCompatActivity, placement: AdPlacement) = ViewUtils.preloadAd(activity, placement)

    fun dpToPx(dp: Int): Int = ViewUtils.dpToPx(dp)

    fun currentDate(): Date = ViewUtils.nowDate()
}
