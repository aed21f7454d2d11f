/*
 * Runs one of three fixed responses chosen by an integer code given at construction. Each response
 * reads the sheet's activity, dialog view or flags only when invoked, not when the object is
 * built. Because it is a () -> Unit, one instance can be passed anywhere a no-argument callback is
 * expected.
 */
package app.paywall

import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.showToast
import exitoffer.ExitOfferAnalytics
import events.EventFactory.createEvent
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.paywall.ExitOfferDialog as PurchaseSheet
import app.analytics.Analytics

/**
 * Callbacks of [PurchaseSheet]: 0 reports a finished purchase, 1 shows a message,
 * any other value ends the purchase flow.
 */
class PopupAction(
    @JvmField val sheet: PurchaseSheet,
    @JvmField val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // Records the purchased status under the exit-offer screen name before any UI
                // work.
                Analytics.track(
                    createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to ExitOfferAnalytics.screen,
                            EventParam.ACTION to EventValue.PURCHASE,
                            EventParam.STATUS to EventValue.PURCHASED,
                        ),
                    ),
                )
                // The cast throws ClassCastException if the sheet's activity is not an
                // AppCompatActivity, and only its Context role is used afterwards.
                val context: Context = sheet.activity as AppCompatActivity
                context.showToast(context.getString(2131821285))
                (sheet.dialogView as ActionSheetDialog).dismiss()
            }
            1 -> {
                val context: Context = sheet.activity as AppCompatActivity
                context.showToast(context.getString(2131821052))
            }
            else -> {
                // The released flag is cleared in every fallback case. The dialog is dismissed
                // only when mCheckThread is set, and otherwise the sheet stays open.
                sheet.released = false
                if (sheet.mCheckThread) {
                    (sheet.dialogView as ActionSheetDialog).dismiss()
                }
            }
        }
    }
}
