package app.paywall

import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import common.showToast
import events.EventFactory.createEvent
import sheets.ActionSheetDialog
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
                Analytics.track(
                    createEvent(
                        EventType.ACTION_STATUS,
                        mapOf(
                            EventParam.SCREEN_NAME to PurchaseScreen.SCREEN,
                            EventParam.ACTION to EventValue.PURCHASE,
                            EventParam.STATUS to EventValue.PURCHASED,
                        ),
                    ),
                )
                // Action 0 tracks the purchase, confirms it with a toast and closes the sheet.
                val context: Context = sheet.activity as AppCompatActivity
                showToast(context, context.getString(2131821285))
                (sheet.dialog as ActionSheetDialog).dismiss()
            }
            1 -> {
                // Action 1 only shows a message. Purchasing state and the sheet are left
                // unchanged.
                val context: Context = sheet.activity as AppCompatActivity
                showToast(context, context.getString(2131821052))
            }
            else -> {
                // Clears the in-progress flag so the sheet can start another purchase. The sheet
                // closes only when dismissOnFinish is set.
                sheet.isPurchasing = false
                if (sheet.dismissOnFinish) {
                    (sheet.dialog as ActionSheetDialog).dismiss()
                }
            }
        }
    }
}
