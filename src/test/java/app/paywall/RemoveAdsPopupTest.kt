/*
 * Checks the remove-ads popup in Robolectric from two sides. An ActionCallback either runs its
 * continuation at once or hands it to RemoveAdsSession, and a RemoveAdsPopup built by hand shows a
 * product and closes. The first test counts how often the continuation runs, and it sets the
 * shared RemoveAdsSession.removeAdsManager slot, reached through the type, then clears it. The
 * second test wires the popup in order: content, content view, dismiss listener, show. Then it
 * clicks the purchase and close buttons.
 */
package app.paywall

import ads.manager.AdUtils
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingSession
import app.create.ActionCallback
import app.history.DismissActionListener
import app.support.RemoveAdsSession
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import iap.model.ProductSku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J19: the remove-ads popup that follows the scan interstitial. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPopupTest {
    /**
     * A fixed product whose price string "$2.99" is what the popup test looks for in the plan
     * price text.
     */
    private val sku = ProductSku("remove_ads", true, "$2.99", 2.99, "USD", null, null, 0, null, null, null)

    @Test
    fun withoutAProductOrWhenItsDisplayRuleSaysNeverTheCallerGoesOnAtOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each invoke that starts no session must add exactly one, so the count tracks how many
        // continuations ran.
        var done = 0
        // Play is absent and the app's defaults name no product: no session starts.
        ActionCallback(15, activity, { done += 1 }).invoke()
        assertEquals(1, done)
        // A product shown for sale is not enough: the defaults' remove_ads display is 0 (never).
        RemoveAdsSession.removeAdsManager = BillingSession(activity, "remove_ads").apply { selectedSku = sku }
        // With a product set, the count still reaches 2, so the continuation ran without waiting
        // for a popup.
        ActionCallback(15, activity, { done += 1 }).invoke()
        assertEquals(2, done)
        // Nothing was left on the session to run later.
        assertNull(RemoveAdsSession.pendingAction)
        // Cleared because the slot is reached through the type and would stay set for later tests.
        RemoveAdsSession.removeAdsManager = null
    }

    @Test
    fun thePopupShowsItsProductBuysNothingWithoutPlayAndClosesOnTheCross() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val session = BillingSession(activity, "remove_ads")
        var dismissed = false
        // The trailing lambda is the dismissal callback whose flag is checked at the end.
        val popup = RemoveAdsPopup(activity, RemoveAdsLayout.POPUP_NO_AD, sku, session, false) { dismissed = true }
        popup.setupContent()
        // The content is set up before its root becomes the dialog's content view, and the dismiss
        // listener is attached before showing, so the close click reaches it.
        popup.dialog.setContentView(popup.binding.root)
        popup.dialog.setOnDismissListener(DismissActionListener(popup, 4))
        popup.showDialog()
        assertTrue(popup.dialog.isShowing)
        assertTrue(popup.binding.tvPlanPrice.text.contains("$2.99"))

        // Without Play, the purchase button starts no purchase and ads stay on.
        popup.binding.btnCta.performClick()
        assertFalse(session.purchasePending)
        assertFalse(AdUtils.isAdsRemoved(activity))

        popup.binding.btnClose.performClick()
        // Dialog dismiss listeners run from a message on the main looper, so the looper is drained
        // before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.dialog.isShowing)
        assertTrue(dismissed)
    }
}
