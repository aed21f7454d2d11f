/*
 * Holds several one-argument callbacks in one class: the selector fixed at construction picks
 * which body runs, and that body casts both the stored target and the incoming param to the
 * concrete types it expects. Selector 0 handles a failed splash interstitial load by clearing the
 * request flag and releasing any waiting step. Selector 1 passes a create action to the fragment's
 * task queue. Selectors 2 and 6 store note text on a screen and show it. Selector 5 applies a
 * picked language, updates the screen state and records an analytics event.
 */
package app.splash

import ads.AdPlacement
import android.view.View
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.SplashActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import events.EventFactory as Helpers
import app.create.TaskRunnable as FragmentTask
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.languagepicker.LanguageModel
import app.update.AdPreferences
import app.config.ViewUtils as Logger
import org.json.JSONObject
import app.analytics.Analytics as Tracker

/**
 * Runs the one-argument callback picked by [selector] on the object held as [target].
 */
class CallbackRouter(@JvmField val target: Any?, @JvmField val selector: Int) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit, and a selector with no branch does nothing; a mismatched selector
     * and target or param type fails with a ClassCastException at the casts.
     */
    override fun invoke(param: Any?): Any? = when (selector) {
        0 -> {
            val error = param as String
            Logger.log("Interstitial and its fallback failed to load", "Splash")
            Logger.breadcrumb("Splash inter + fallback failed: $error")
            val activity = target as SplashActivity
            activity.interstitialRequested = false
            // The callback is cleared before it is invoked, so the pending step runs at most once
            // even if another failure arrives or the step re-enters this path.
            val pending = activity.stepCallback
            if (pending != null) {
                activity.stepCallback = null
                pending.invoke()
            }
            Unit
        }
        1 -> {
            val action = param as CreateActions
            val fragment = target as CreateItemsFragment
            // The action is not handled here; it is wrapped in a task with selector 1 and queued,
            // so it runs in order with the fragment's other queued work.
            fragment.actionQueue.submit(FragmentTask(1, fragment, action))
            Unit
        }
        2 -> {
            val text = param as String
            val activity = target as QRCreatedActivity
            activity.userNotes = text
            activity.binding.tvNotesTitle.visibility = View.VISIBLE
            activity.binding.tvNotes.visibility = View.VISIBLE
            activity.binding.tvNotesTitle.visibility = View.VISIBLE
            // The text is read back from the field just set, so the notes shown always match the
            // stored userNotes.
            activity.binding.tvNotes.text = activity.userNotes
            Unit
        }
        5 -> {
            val language = param as LanguageModel
            val activity = target as LanguageActivity
            // The locale is applied before the state change, so observers reacting to selectedCode
            // see the new locale already set.
            AdPreferences.setAppLocale(activity, language.languageAbbr)
            val uiState = activity.viewModel.uiState
            // copy keeps every other field of the current state and replaces only selectedCode.
            uiState.value = uiState.value.copy(selectedCode = language.languageAbbr)
            val screen = EventValue.LANGUAGE
            // The screen value serves as both screen name and action, with status SELECTED, and
            // the language code is added on top as the generic parameter.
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
            activity.binding.notesSection.notesContainer.visibility = View.VISIBLE
            // The label is stored first and then displayed, so later reads of label match the
            // visible note.
            activity.binding.notesSection.notesText.text = activity.label
            Unit
        }
        else -> Unit
    }
}
