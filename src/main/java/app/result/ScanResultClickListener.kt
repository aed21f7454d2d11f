/*
 * Dispatches clicks on the scan result screen by a numeric action code given at construction. Code
 * 0 logs and tracks the add-note click, then opens the note dialog. Code 1 goes back through the
 * back-press dispatcher. Code 2 hands the result's text and format to the print action. Any other
 * code opens the history menu item as if it were picked from the toolbar.
 */
package app.result

import android.view.View
import app.actions.ResultAction
import app.actions.handler
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.config.ViewUtils
import app.analytics.Analytics
import events.EventFactory
import logging.AnalyticsLogger
import app.splash.CallbackRouter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

class ScanResultClickListener(
    private val activity: ScanResultActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                AnalyticsLogger.logEvent(activity, "result_screen_add_note_click")
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.ADD_NOTE,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )
                // The note dialog gets the updated result model when one exists, and otherwise
                // falls back to the original resultModel.
                ViewUtils.showNoteDialog(
                    activity,
                    activity.userNotes,
                    activity.viewModel,
                    null,
                    activity.updatedResultModel ?: activity.resultModel,
                    CallbackRouter(
                        activity,
                        6
                    )
                )
            }
            1 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                // The text and format are stored on the shared PRINT constant before its handler
                // runs. The handler is skipped when none is set.
                ResultAction.PRINT.pair = Pair(
                    activity.resultModel.formattedValues?.text,
                    activity.resultModel.format
                )
                ResultAction.PRINT.handler?.invoke(activity)
            }
            else -> {
                // Nothing happens when the toolbar has no menu or the menu lacks the history item.
                activity.binding.toolbar.menu?.findItem(R.id.historyFragment)?.let {
                    activity.onOptionsItemSelected(it)
                }
            }
        }
    }
}
