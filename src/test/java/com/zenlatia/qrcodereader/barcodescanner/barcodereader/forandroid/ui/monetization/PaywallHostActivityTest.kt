package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization

import android.app.Activity
import android.os.Looper
import androidx.core.view.isVisible
import app.paywall.AppRatingHelper
import app.paywall.PaywallState
import app.paywall.placement.PaywallPlacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J18: the main paywall, opened as the Scan tab's crown opens it. */
@RunWith(RobolectricTestRunner::class)
class PaywallHostActivityTest {
    @Test
    fun opensOnTheConfiguredPlansWaitsForPlayAndClosesOnTheCross() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(AppRatingHelper.openPaywall(caller, PaywallPlacement.MAIN, false))
        // Robolectric records the start instead of launching it, so the paywall is read back from
        // the caller's started intents.
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PaywallHostActivity::class.java.name, intent.component!!.className)

        // Built from that very intent, so the screen gets the placement extras just as openPaywall
        // packed them.
        val paywall = Robolectric.buildActivity(PaywallHostActivity::class.java, intent).setup().get()
        // The close button shows after the placement's delay (3 s in the app's defaults).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Compared as a list, so the plans' order is pinned as well as their ids.
        assertEquals(listOf("weekly_onboarding_sub", "monthly_onboarding_sub"), paywall.viewModel.config.skus.map { it.skuId })
        // Play is absent, so no plan's price loads and the screen stays on its loading state.
        assertEquals(PaywallState.Loading, paywall.viewModel.uiStateFlow.value)
        assertTrue(paywall.binding.btnClose.isVisible)

        // Closing has to work while the state is still Loading, since no price ever arrives here.
        paywall.binding.btnClose.performClick()
        assertTrue(paywall.isFinishing)
    }
}
