/*
 * Drives HomeActivity's back press under Robolectric and checks which bottom sheet it shows. The
 * remote config names an exit product and a SKU is set on exitDiscountAd, the offer appears.
 * Without one, the rating sheet appears. Once ratingDone is stored, an exit sheet with Cancel and
 * Exit appears, and in the last test it also shows a native ad. After each step the tests idle the
 * main looper so dialogs and callbacks settle, then read the latest dialog through ShadowDialog.
 * backOnHome bundles the shared start-and-press steps.
 */
package app.paywall

import ads.manager.AdUtils
import ads.manager.goOnline
import ads_mobile_sdk.StandInLoad
import ads_mobile_sdk.hr1
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shared.utils.TinyDB
import com.willy.ratingbar.BaseRatingBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import iap.model.ProductSku
import iap.model.SubscriptionPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** J19: back on Home offers the exit discount when the config names one and its product is for sale, else asks for a rating. */
@RunWith(RobolectricTestRunner::class)
class ExitOfferTest {
    /**
     * Its two prices, 9.99 and 4.99, fit the sheet's Save 50% and $4.99 checks: 4.99 is about half
     * of 9.99.
     */
    private val sku = ProductSku("exit_weekly", false, "$9.99", 9.99, "USD", SubscriptionPeriod.WEEKLY, "P1W", 0, "$4.99", 4.99, "token")

    @Test
    fun backOnHomeShowsTheOfferWhoseButtonBuysNothingWithoutPlay() {
        // The app sets its remote defaults at start on a background thread; the config served
        // here replaces them once they are in.
        val remote = FirebaseRemoteConfig.getInstance()
        // Waits up to 200 ticks of 10 ms, about two seconds, for MONETIZATION_ON to read
        // non-empty, then 100 ms more before the test's own defaults are set.
        for (tick in 0 until 200) if (remote.getString("MONETIZATION_ON").isEmpty()) Thread.sleep(10)
        Thread.sleep(100)
        // Only the exit_discount_popup block is served: display -1, a 60-second countdown, and the
        // exit_weekly id that matches sku.
        remote.setDefaultsAsync(mapOf("iap_plan_config_v2" to
            """{"exit_discount_popup": {"display": -1, "countdown_sec": 60, "sku_id": "exit_weekly"}}"""))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Play is absent here, so the product is handed over as a store listing would load it.
        home.exitDiscountAd!!.selectedSku = sku

        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test unless the latest dialog is a BottomSheetDialog.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // All texts in the sheet are gathered recursively, so the checks do not depend on view
        // ids, and the whole list is printed if a check fails.
        val texts = sheet.window!!.decorView.let { root ->
            ArrayList<String>().also { collectTexts(root, it) }
        }
        assertTrue(texts.toString(), texts.contains("Save 50%"))
        assertTrue(texts.toString(), texts.any { it.contains("$4.99") })

        // Tapping the buy view starts no purchase and grants no premium, and the sheet stays open.
        sheet.findViewById<TextView>(R.id.tv_exit_six)!!.performClick()
        assertFalse(home.exitDiscountAd!!.purchasePending)
        assertFalse(AdUtils.isPremium(home))
        assertTrue(sheet.isShowing)

        // The cross closes the offer and leaves the user on Home.
        sheet.findViewById<android.view.View>(R.id.iv_exit_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        assertFalse(home.isFinishing)
        controller.destroy()
    }

    @Test
    fun withNoProductForSaleBackOnHomeAsksForARatingAndFiveStarsOpenTheStorePage() {
        val (controller, sheet) = backOnHome()
        val home = controller.get()
        // The rating is set from code before the message view is tapped. With five stars, the tap
        // starts a view intent for the store page, stores ratingDone as true and closes the sheet.
        sheet.findViewById<BaseRatingBar>(R.id.exit_rating_bar)!!.rating = 5f
        sheet.findViewById<TextView>(R.id.exit_message)!!.performClick()

        // nextStartedActivity returns the intent Robolectric recorded when Home started an
        // activity.
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.zenlatia.qrcodereader.barcodescanner.barcodereader", store.dataString)
        assertTrue(TinyDB.getInstance(home).getBoolean("ratingDone", false))
        assertFalse(sheet.isShowing)
        controller.destroy()
    }

    @Test
    fun theRatingSheetClosesWhenTheScanTabStartsScanningAgain() {
        val (controller, sheet) = backOnHome()

        // Calling resumeScanning on the single ScannerFragment among Home's fragments closes the
        // sheet without any back press.
        controller.get().supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single().resumeScanning()
        assertFalse(sheet.isShowing)
        controller.destroy()
    }

    /** Starts Home and presses back on it, with no product for sale: Home and the sheet it shows. */
    private fun backOnHome(): Pair<ActivityController<HomeActivity>, BottomSheetDialog> {
        // The looper is idled after setup and again after the press, so the sheet is showing
        // before it is read.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        return controller to sheet
    }

    @Test
    fun withTheRatingStoredCancelKeepsHomeAndExitLeavesIt() {
        // With ratingDone already stored, back shows the exit sheet instead of the rating request.
        TinyDB.getInstance(RuntimeEnvironment.getApplication()).putBoolean("ratingDone", true)
        val (controller, first) = backOnHome()
        val home = controller.get()
        // Cancel only closes the sheet and Home keeps running, so a second back press opens a new
        // sheet.
        first.findViewById<TextView>(R.id.exit_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Leaving already?", sheet.findViewById<TextView>(R.id.exit_dialog_title)!!.text.toString())
        val exit = sheet.findViewById<TextView>(R.id.exit_message)!!
        assertEquals("Exit", exit.text.toString())
        // Exit on that sheet finishes Home.
        exit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
        controller.destroy()
    }

    /** J17, J21: online, with a rating stored, the exit sheet shows a native ad that fills. */
    @Test
    fun withTheRatingStoredTheExitSheetShowsItsNativeAd() {
        val app = RuntimeEnvironment.getApplication()
        // goOnline runs before setup so that Home starts the ad SDK, as the comment below notes.
        goOnline(app)
        TinyDB.getInstance(app).putBoolean("ratingDone", true)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Home starts the ad SDK (online, consent not required); its ready callback runs here.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // This fill is queued before the back press so the sheet's ad load receives it. Stay a
        // while is the text later read from ad_headline.
        StandInLoad.fillNext(hr1("Stay a while", "A sample ad", "Install", null))
        controller.get().onBackPressedDispatcher.onBackPressed()
        // Twenty steps of 200 ms of looper time, each with a 10 ms real sleep, let the ad load and
        // fill before the sheet is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(10) }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Leaving already?", sheet.findViewById<TextView>(R.id.exit_dialog_title)!!.text.toString())
        assertEquals("Stay a while", sheet.findViewById<TextView>(R.id.ad_headline)?.text?.toString())
        controller.destroy()
    }

    /**
     * A depth-first walk that appends the text of every TextView, buttons included since they
     * extend TextView, in child order.
     */
    private fun collectTexts(view: android.view.View, into: MutableList<String>) {
        if (view is TextView) into.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
