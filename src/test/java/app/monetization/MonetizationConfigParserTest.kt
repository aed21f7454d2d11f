/*
 * Passes JSON objects to MonetizationConfigParser.parseMonetizationConfig together with
 * DEFAULT_CONFIG's value and checks the resulting config placement by placement. The first test
 * covers well-formed input, including how display values convert and how SKU lists are filtered
 * and cut. The second shows that missing keys keep the default. It also shows that wrongly typed
 * or out-of-range values fall back either to the default or to a fixed lowest value.
 */
package app.monetization

import android.app.Application
import app.paywall.placement.PaywallPlacement
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonetizationConfigParserTest {

    private val default = MonetizationConfigParser.DEFAULT_CONFIG.value

    @Test
    fun parsesPlacementsSkusAndPopups() {
        val json = JSONObject(
            """
            {"paywalls": {
               "onboarding": {"display": true, "paywall_layout_variant": 2, "theme_variant": 2,
                 "skus": [{"sku_id": " weekly ", "badge": 1}, {"sku_id": "yearly", "badge": 9},
                          {"sku_id": ""}, {"sku_id": "monthly"}, {"sku_id": "lifetime"}],
                 "highlighted_sku": "yearly", "close_button_delay_seconds": 3,
                 "discount_popup": {"display": 2.7, "countdown_sec": 60}},
               "main": {"display": false, "paywall_layout_variant": 3,
                 "skus": [{"sku_id": "weekly"}, {"sku_id": "yearly"}], "highlighted_sku": "yearly"}},
             "remove_ads": {"display": 1, "layout_variant": 4, "sku_id": "remove_ads"},
             "exit_discount_popup": {"display": true, "countdown_sec": 30, "sku_id": "yearly_offer"}}
            """
        )
        // As the checks show, a display of true parses to -1 and false to 0. The fractional 2.7
        // inside discount_popup becomes 2.
        val config = MonetizationConfigParser.parseMonetizationConfig(json, default)

        val onboarding = config.placement(PaywallPlacement.ONBOARDING)
        assertEquals(-1, onboarding.display)
        // paywall_layout_variant 2 gives SLIDER here, 3 gives FEATURE_HIGHLIGHTING and, for
        // remove_ads, layout_variant 4 gives FULL_SCREEN_NO_AD.
        assertEquals(PaywallLayout.SLIDER, onboarding.layout)
        assertEquals(2, onboarding.themeVariant)
        // The padded id is trimmed, the empty id is dropped and the list stops at three ids, so
        // lifetime is lost. Badge 1 becomes MOST_POPULAR, and the unknown 9 leaves no badge.
        assertEquals(listOf("weekly", "yearly", "monthly"), onboarding.skus.map { it.skuId })
        assertEquals(SkuBadge.MOST_POPULAR, onboarding.skus[0].badge)
        assertNull(onboarding.skus[1].badge)
        assertEquals("yearly", onboarding.highlightedSku)
        assertEquals(3L, onboarding.closeButtonDelaySeconds)
        assertEquals(2, onboarding.discountPopup.display)
        assertEquals(60L, onboarding.discountPopup.countdownSec)

        val main = config.placement(PaywallPlacement.MAIN)
        assertEquals(0, main.display)
        assertEquals(PaywallLayout.FEATURE_HIGHLIGHTING, main.layout)
        // With FEATURE_HIGHLIGHTING only the first SKU is kept. The configured yearly is then no
        // longer listed, and the highlight moves to weekly.
        assertEquals(listOf("weekly"), main.skus.map { it.skuId })
        assertEquals("weekly", main.highlightedSku)

        // Splash is absent from the JSON, so the default splash placement comes back equal and
        // unchanged.
        assertEquals(default.splash, config.placement(PaywallPlacement.SPLASH))
        assertEquals(RemoveAdsLayout.FULL_SCREEN_NO_AD, config.removeAds.layout)
        assertEquals("remove_ads", config.removeAds.skuId)
        assertEquals(-1, config.exitDiscount.display)
        assertEquals("yearly_offer", config.exitDiscount.skuId)
    }

    @Test
    fun missingAndOutOfRangeValuesFallBack() {
        // An empty object leaves the whole config equal to the default.
        val empty = MonetizationConfigParser.parseMonetizationConfig(JSONObject("{}"), default)
        assertEquals(default, empty)

        // Every splash value here has the wrong type or lies outside its range, and both
        // remove_ads variants are 0.
        val json = JSONObject(
            """
            {"paywalls": {"splash": {"display": "yes", "theme_variant": 7, "paywall_layout_variant": 9,
               "cta_trial_variant": 6, "close_button_delay_seconds": -5, "skus": "none",
               "highlighted_sku": "unknown"}},
             "remove_ads": {"layout_variant": 0, "theme_variant": 0}}
            """
        )
        val splash = MonetizationConfigParser.parseMonetizationConfig(json, default).splash
        // A display given as a string is ignored and the default kept. Theme 7 and CTA 6 fall back
        // to 1, layout 9 to FREE_VS_PAID, and the delay of -5 to 0.
        assertEquals(default.splash.display, splash.display)
        assertEquals(1, splash.themeVariant)
        assertEquals(PaywallLayout.FREE_VS_PAID, splash.layout)
        assertEquals(1, splash.ctaTrialVariant)
        assertEquals(0L, splash.closeButtonDelaySeconds)
        // skus given as a string keeps the default list, and a highlighted id that names no listed
        // SKU becomes empty rather than the default's.
        assertEquals(default.splash.skus, splash.skus)
        assertEquals("", splash.highlightedSku)
        assertEquals(default.splash.discountPopup, splash.discountPopup)

        val removeAds = MonetizationConfigParser.parseMonetizationConfig(json, default).removeAds
        // Zero layout and theme variants fall back to POPUP_WITH_AD and 1.
        assertEquals(RemoveAdsLayout.POPUP_WITH_AD, removeAds.layout)
        assertEquals(1, removeAds.themeVariant)
    }
}
