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

    fun log(step: String) = logStartupStep(step)

    fun logWarning(message: String, tag: String) = logMessage(message, tag)

    fun isNetworkAvailable(context: Context): Boolean = context.hasInternet()

    fun preloadAd(activity: AppCompatActivity, placement: AdPlacement) = app.config.preloadAd(activity, placement)

    fun dpToPx(dp: Int): Int = app.config.dpToPx(dp)

    fun currentDate(): Date = nowDate()
}
