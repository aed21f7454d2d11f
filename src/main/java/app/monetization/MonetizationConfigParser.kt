/*
 * Builds a MonetizationConfig from remote JSON by laying each field over a supplied default
 * config. parseMonetizationConfig reads three placements from the "paywalls" object through
 * parsePaywallPlacement, plus the remove-ads and exit-discount sections. Every section reads its
 * "display" key through parseDisplay. Missing keys keep the default's value. Out-of-range variants
 * fall back to 1, and unknown layout ids fall back to a fixed enum entry rather than to the
 * default.
 */
package app.monetization

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.DiscountPopupConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.ExitDiscountConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.MonetizationConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallPlacementConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuEntry

import org.json.JSONObject

object MonetizationConfigParser {

    // Fallback configuration used when the remote value is missing or invalid
    val DEFAULT_CONFIG: Lazy<MonetizationConfig> = lazy { MonetizationConfig() }

    /**
     * Returns default untouched when json is null, which is the case when "paywalls" or this
     * placement's key is absent.
     */
    fun parsePaywallPlacement(json: JSONObject?, default: PaywallPlacementConfig): PaywallPlacementConfig {
        if (json == null) return default
        val display = parseDisplay(json, default.display)
        // A value outside 1..2 becomes 1, not default.themeVariant; for example 3 gives 1.
        val themeVariant = json.optInt("theme_variant", default.themeVariant).takeIf { it in 1..2 } ?: 1
        // Non-object elements are skipped and entries whose trimmed sku_id is blank are dropped.
        // If nothing survives, or the array is missing, default.skus is used; for example
        // [{"sku_id":" a "},{"sku_id":""},5] gives [SkuEntry("a", null)].
        val skus = json.optJSONArray("skus")?.let { arr ->
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { o ->
                    val skuId = o.optString("sku_id").trim()
                    val badge = if (o.has("badge")) {
                        // optInt yields 0 for a non-numeric badge, and an id matching no SkuBadge
                        // gives a null badge instead of failing.
                        val id = o.optInt("badge")
                        SkuBadge.entries.find { it.id == id }
                    } else null
                    SkuEntry(skuId, badge)
                }
            }.filter { it.skuId.isNotEmpty() }
        }.orEmpty().ifEmpty { default.skus }
        val layoutId = json.optInt("paywall_layout_variant", default.layout.id)
        // An unknown layout id falls back to FREE_VS_PAID, not to default.layout.
        val layout = PaywallLayout.entries.find { it.id == layoutId } ?: PaywallLayout.FREE_VS_PAID
        // Trimming runs after the default fallback, so default SKUs are also cut to one for
        // FEATURE_HIGHLIGHTING and to three otherwise.
        val normalizedSkus = when (layout) {
            PaywallLayout.FEATURE_HIGHLIGHTING -> skus.take(1)
            else -> skus.take(3)
        }
        // The highlighted SKU must be one of the kept SKUs, otherwise it is the first kept one, or
        // "" when none remain. For example, FEATURE_HIGHLIGHTING with skus [a,b] and highlighted
        // "b" keeps [a] and highlights "a".
        val highlighted = json.optString("highlighted_sku").trim().takeIf { it in normalizedSkus.map { s -> s.skuId } }
            ?: normalizedSkus.firstOrNull()?.skuId ?: ""
        val ctaTrial = json.optInt("cta_trial_variant", default.ctaTrialVariant).takeIf { it in 1..5 } ?: 1
        val ctaNoTrial = json.optInt("cta_no_trial_variant", default.ctaNoTrialVariant).takeIf { it in 1..3 } ?: 1
        val showWithin2Sec = json.optBoolean("show_within_2_sec", default.showWithin2Sec)
        // Negative delays are clamped to 0; the same clamp applies to the countdowns.
        val closeDelaySec = json.optLong("close_button_delay_seconds", default.closeButtonDelaySeconds).coerceAtLeast(0L)
        val fullScreenClickable = json.optBoolean("full_screen_clickable", default.fullScreenClickable)
        // A present discount_popup object builds a new popup, with each missing field taken from
        // default.discountPopup. An absent object keeps the default popup whole.
        val discountPopup = json.optJSONObject("discount_popup")?.let { p ->
            val d = parseDisplay(p, default.discountPopup.display)
            val countdown = p.optLong("countdown_sec", default.discountPopup.countdownSec).coerceAtLeast(0L)
            val sku = p.optString("sku_id", default.discountPopup.skuId).trim()
            DiscountPopupConfig(d, countdown, sku)
        } ?: default.discountPopup
        return PaywallPlacementConfig(
            display = display,
            layout = layout,
            themeVariant = themeVariant,
            ctaTrialVariant = ctaTrial,
            ctaNoTrialVariant = ctaNoTrial,
            showWithin2Sec = showWithin2Sec,
            closeButtonDelaySeconds = closeDelaySec,
            fullScreenClickable = fullScreenClickable,
            skus = normalizedSkus,
            highlightedSku = highlighted,
            discountPopup = discountPopup
        )
    }

    /**
     * true maps to -1 and false to 0. A number is truncated by toInt, so 2.7 gives 2. Strings,
     * null or a missing key give default.
     */
    fun parseDisplay(json: JSONObject, default: Int): Int = when (val v = json.opt("display")) {
        is Boolean -> if (v) -1 else 0
        is Number -> v.toInt()
        else -> default
    }

    fun parseMonetizationConfig(json: JSONObject, default: MonetizationConfig): MonetizationConfig {
        val paywalls = json.optJSONObject("paywalls")
        val onboarding = parsePaywallPlacement(paywalls?.optJSONObject("onboarding"), default.onboarding)
        val splash = parsePaywallPlacement(paywalls?.optJSONObject("splash"), default.splash)
        val main = parsePaywallPlacement(paywalls?.optJSONObject("main"), default.main)
        val removeAds = json.optJSONObject("remove_ads")?.let { r ->
            val display = parseDisplay(r, default.removeAds.display)
            val layoutId = r.optInt("layout_variant", default.removeAds.layout.id)
            // An unknown remove-ads layout id falls back to POPUP_WITH_AD.
            val layout = RemoveAdsLayout.entries.find { it.id == layoutId } ?: RemoveAdsLayout.POPUP_WITH_AD
            val skuId = r.optString("sku_id", default.removeAds.skuId).trim()
            // As in placements, a theme variant outside 1..2 becomes 1 regardless of the default.
            val themeVariant = r.optInt("theme_variant", default.removeAds.themeVariant).takeIf { it in 1..2 } ?: 1
            RemoveAdsConfig(display, layout, skuId, themeVariant)
        } ?: default.removeAds
        val exitDiscount = json.optJSONObject("exit_discount_popup")?.let { e ->
            val display = parseDisplay(e, default.exitDiscount.display)
            val countdown = e.optLong("countdown_sec", default.exitDiscount.countdownSec).coerceAtLeast(0L)
            val skuId = e.optString("sku_id", default.exitDiscount.skuId).trim()
            val themeVariant = e.optInt("theme_variant", default.exitDiscount.themeVariant).takeIf { it in 1..2 } ?: 1
            ExitDiscountConfig(display, countdown, skuId, themeVariant)
        } ?: default.exitDiscount
        return MonetizationConfig(onboarding, splash, main, removeAds, exitDiscount)
    }
}
