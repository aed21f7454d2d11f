/*
 * Builds a BillingSession for the remove_ads product on a plain activity, where the store is not
 * available. It checks that no SKU or products load, that a purchase launch returns false and
 * leaves nothing pending, and that a restore reports false. The main looper is idled after the
 * setup and after the restore so queued callbacks run before the checks.
 */
package app.billing

import ads.manager.AdUtils
import android.app.Activity
import android.os.Looper
import iap.IapBilling
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J20: purchases go through the real Play Billing, which finds no Play Store here. */
@RunWith(RobolectricTestRunner::class)
class BillingSessionTest {
    @Test
    fun withoutPlayNothingLoadsNoSheetOpensRestoreFindsNothingAndTheUserStaysUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val session = BillingSession(activity, "remove_ads")
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(session.sku)
        assertTrue(IapBilling.products.value.isEmpty())
        assertFalse(session.launchPurchase(activity))
        assertFalse(session.purchasePending)

        var restored: Boolean? = null
        // The restore runs in IapBilling's scope, and its callback sets restored only once the
        // looper is idled. A null left in restored would mean it never called back.
        IapBilling.scope.launch { IapBilling.restorePurchases { restored = it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, restored)
        assertFalse(AdUtils.isPremium(activity))
        assertFalse(AdUtils.isAdsRemoved(activity))
    }
}
