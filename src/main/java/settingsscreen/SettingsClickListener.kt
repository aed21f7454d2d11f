package settingsscreen

import android.content.Intent
import android.view.View
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsActivity
import events.EventFactory

/**
 * Clicks on the Settings screen: kind 0 the back button, 1 the ad container (the click stops
 * there), 2 the language row, which opens the language picker.
 */
class SettingsClickListener(val activity: SettingsActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            // Nothing is done, but the click is still consumed here.
            1 -> Unit
            else -> {
                // Every kind other than 0 and 1 logs the click first and then opens the language
                // picker.
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(EventParam.ELEMENT to EventValue.LANGUAGE, EventParam.SCREEN_NAME to EventValue.SETTINGS)
                    )
                )
                // Settings is not finished, so going back from the language picker returns here.
                activity.startActivity(Intent(activity, LanguageActivity::class.java))
            }
        }
    }
}
