/*
 * Handles the three clickable elements of the exit-offer sheet in one listener class, with the
 * constructor index choosing the branch. Each branch first tracks a CTA_CLICK event naming the
 * purchase screen and the element clicked. Index 0 starts a purchase, index 1 only closes the
 * sheet, and any other index closes the sheet and then runs the dialog's exit callback.
 */
package app.paywall

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics
import events.EventFactory
import app.billing.BillingSession
import app.core.showToast
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.home.HomeActions
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import exitoffer.ExitOfferAnalytics as PurchaseScreens

class PaywallClickListener2(
    val dialog: ExitOfferDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                Analytics.track(EventFactory.build(EventType.CTA_CLICK, mapOf(
                    EventParam.SCREEN_NAME to PurchaseScreens.screen,
                    EventParam.ELEMENT to EventValue.PURCHASE_CTA)))
                val activity = dialog.activity as AppCompatActivity
                // launchPurchase's result is stored in the dialog's released flag. When it returns
                // false, the user is shown a toast instead and the sheet stays open.
                val launched = (dialog.session as BillingSession).launchPurchase(activity)
                dialog.released = launched
                if (!launched)
                    activity.showToast(activity.getString(R.string.success_retrieve))
            }
            1 -> {
                Analytics.track(EventFactory.build(EventType.CTA_CLICK, mapOf(
                    EventParam.SCREEN_NAME to PurchaseScreens.screen,
                    EventParam.ELEMENT to EventValue.CROSS)))
                (dialog.dialogView as ActionSheetDialog).dismiss() // cross close
            }
            else -> {
                Analytics.track(EventFactory.build(EventType.CTA_CLICK, mapOf(
                    EventParam.SCREEN_NAME to PurchaseScreens.screen,
                    EventParam.ELEMENT to EventValue.APP_EXIT)))
                (dialog.dialogView as ActionSheetDialog).dismiss()
                (dialog.onExit as HomeActions).invoke()
            }
        }
    }
}
