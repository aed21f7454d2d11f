/*
 * Handles clicks on the result sheet's controls, chosen by type. Type 0 prints the scanned value
 * and 1 forwards a toolbar menu item. Type 2 handles the back button, with an optional rating
 * prompt. Any other value logs the click and opens the note dialog.
 */
package app.result

import android.support.v4.media.session.a_2
import android.view.View
import app.analytics.Analytics
import events.EventFactory
import logging.AnalyticsLogger
import mlkit.vision.DBUtil as RatingDialogs
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.config.ViewUtils
import app.actions.ResultAction
import app.actions.action
import com.shared.utils.TinyDB
import kotlin.collections.mapOf

class ResultFragmentClickListener(
    private val fragment: ActionsSheet,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val act : ActionsSheet = fragment
        when (type) {
            0 -> {
                val scanResult = act.resultModel
                // The text and format are stored on ResultAction.PRINT before its action is read.
                // Either value may be null when resultModel is null, and a null action makes the
                // click do nothing.
                ResultAction.PRINT.payload = Pair(scanResult?.formattedValues?.text, act.resultModel?.format)
                val print = ResultAction.PRINT.action

                if (print != null) {
                    val context = act.requireContext()
                    print.invoke(context)
                } else {
                    return
                }
            }

            1 -> {
                val menu = act.requireBinding().toolbar.menu
                if (menu != null) {
                    val menuItem =
                        menu.findItem(2131296562)
                    if (menuItem != null) {
                        // Forwarding the found item reuses the sheet's own menu handling; a
                        // missing menu or item is ignored.
                        act.onOptionsItemSelected(menuItem)
                    }
                }
            }

            2 -> {
                // Back button pressed:
                val backPressedEvent = EventFactory.build(
                    EventType.BACK_PRESS,
                    mapOf(
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
                Analytics.log(backPressedEvent)

                val ctx = act.context
                if (ctx != null) {
                    // An unset ratingDone counts as not rated. The dialog is then offered only
                    // while a_2.n is false.
                    val shouldAskReview = !TinyDB.getInstance(ctx).getBoolean("ratingDone", false)
                    val reviewResult = if (shouldAskReview && !a_2.n) {
                        // The dialog is given a callback that runs ActionCallback type 3 on the
                        // sheet.
                        act.activity?.let { parent ->
                            RatingDialogs.showRatingDialog(
                                parent,
                                { ActionCallback(act, 3)() }
                            )
                        }
                    } else {
                        act.actionItems.clear()
                        act.actionsListAdapter.notifyDataSetChanged()
                        a_2.u?.invoke()
                    }
                    // A non-null result from either branch ends the handler. For example, with no
                    // parent activity, or with a null a_2.u, the result is null and the code below
                    // runs.
                    if (reviewResult != null) return
                }

                // Reached when there is no context or nothing was shown or requested above
                act.actionItems.clear()
                act.actionsListAdapter.notifyDataSetChanged()
                val requestInterstitial = a_2.u
                requestInterstitial?.invoke()
            }

            else -> {
                val context = act.context
                if (context != null) {
                    AnalyticsLogger.logEvent(context, "result_screen_add_note_click")
                }

                val clickedEvent = EventFactory.build(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.ADD_NOTE,
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
                Analytics.log(clickedEvent)

                val ctx = act.context
                if (ctx != null) {
                    // The entered note comes back through ResultCallback type 1, which stores it
                    // on the sheet, shows the note section and sets its text.
                    ViewUtils.showNoteDialog(
                        ctx,
                        act.note,
                        act.viewModel,
                        null,
                        act.resultModel,
                        ResultCallback(act, 1)
                    )
                }
            }
        }
    }
}
