package app.paywall

import ads.manager.AdUtils
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.monetization.MonetizationConfigStore
import app.paywall.placement.PaywallPlacement
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import products.DiscountPlacement

/** Opens the paywall of a placement, for users who have not bought premium. */
object AppRatingHelper {

    /** Not premium, the placement offers SKUs and its display setting allows it now. */
    fun isPaywallDue(activity: Activity, placement: PaywallPlacement): Boolean {
        val config = MonetizationConfigStore.getPlacement(placement)
        // Premium users and placements without SKUs never get a paywall, whatever the display
        // setting.
        if (AdUtils.isPremium(activity) || config.skus.isEmpty()) return false
        // For SPLASH the answer is that of a_2.M; for any other placement, any display value but 0
        // allows it.
        return when (placement) {
            PaywallPlacement.SPLASH ->
                android.support.v4.media.session.a_2.M(activity, DiscountPlacement.SPLASH_PAYWALL, config.display)
            else -> config.display != 0
        }
    }

    fun canShow(activity: Activity, placement: PaywallPlacement): Boolean = isPaywallDue(activity, placement)

    /**
     * Starts PaywallHostActivity; with a result launcher it returns to the caller when closed.
     * interAdConfig names the interstitial shown when a splash paywall closes.
     * @return false when the user is premium or the placement has no SKUs.
     */
    fun openPaywall(
        activity: Activity,
        placement: PaywallPlacement,
        fromSplash: Boolean,
        showSplashInterOnClose: Boolean = false,
        interAdConfig: Enum<*>? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
    ): Boolean {
        // Unlike isPaywallDue, this does not check the display setting.
        if (AdUtils.isPremium(activity) || MonetizationConfigStore.getPlacement(placement).skus.isEmpty()) return false
        // The inter flag is true only when an interAdConfig is given, so the host never gets the
        // flag without the config's name.
        val intent = Intent(activity, PaywallHostActivity::class.java)
            .putExtra("paywall_type", placement.name)
            .putExtra("from_splash", fromSplash)
            .putExtra("show_splash_inter_on_close", showSplashInterOnClose && interAdConfig != null)
            .putExtra("return_to_caller", resultLauncher != null)
        interAdConfig?.let { intent.putExtra("splash_inter_ad_config", it.name) }
        // With a launcher, closing the paywall returns a result to the caller; otherwise it is
        // started with no result.
        if (resultLauncher != null) resultLauncher.launch(intent) else activity.startActivity(intent)
        return true
    }

    /**
     * This passes no splash inter options, so no interstitial follows when the paywall closes.
     */
    fun open(
        activity: Activity,
        placement: PaywallPlacement,
        fromSplash: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>?,
    ): Boolean = openPaywall(activity, placement, fromSplash, resultLauncher = resultLauncher)

    /** The MAIN paywall, opened by the user (Scan tab crown, locked features). */
    fun show(activity: AppCompatActivity): Boolean = openPaywall(activity, PaywallPlacement.MAIN, false)
}
