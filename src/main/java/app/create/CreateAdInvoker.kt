/*
 * Works as a callable that, for kind 0, loads ads into a create-items fragment. It first loads the
 * between-items native ad into the fragment's adContainer. Then, if both main ad frames are still
 * hidden, it loads either the main banner or the main native placement. Failures of those main
 * placements are handed to CreateBannerAction. The fragment's adLoaded flag is the state shared
 * between this invoker, the ad callbacks and later calls.
 */
package app.create

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ads.AdPlacement
import ads.loadAndShowNativeAd2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import ads.manager.AdManager
import ads.manager.AdUtils

// kind 0 loads the create-screen ads; any other kind marks the native ad as loaded
class CreateAdInvoker(
    val fragment: CreateItemsFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Runs only while the fragment is attached and shown, so requireActivity below
                // does not throw and no ad is requested for a hidden screen.
                if (fragment.isAdded && fragment.isVisible) {
                    val activity = fragment.requireActivity() as AppCompatActivity
                    // adLoaded stops a repeat invocation from requesting the between ad again once
                    // one has loaded; the onFailed callback clears it, so a later call retries.
                    if (!AdUtils.hasNoAds(activity) && !fragment.adLoaded) {
                        val adContainer = fragment.adContainer
                        // With no container the between ad is skipped, but the main ad step below
                        // still runs.
                        if (adContainer != null) {
                            AdManager.instance.loadAndShowNativeAd2(
                                activity,
                                AdPlacement.CREATE_NATIVE_BETWEEN_V71,
                                adContainer,
                                onFailed = {
                                    fragment.adLoaded = false
                                    adContainer.visibility = View.GONE
                                },
                                onLoaded = { fragment.adLoaded = true }
                            )
                        }
                    }
                    // With ads turned off, both ad areas are hidden and the main banner or
                    // native step is skipped.
                    if (AdUtils.hasNoAds(fragment.requireActivity() as AppCompatActivity)) {
                        fragment.binding.nativeAdCreate.visibility = View.GONE
                        fragment.binding.adFrameCreateTop.visibility = View.GONE
                        return
                    }
                    // Both frames being GONE means no main ad is showing yet; if either is visible
                    // this step is skipped, so repeated calls do not stack ads.
                    if (fragment.binding.adFrameCreate.visibility == View.GONE &&
                        fragment.binding.adFrameCreateTop.visibility == View.GONE
                    ) {
                        val mStartBannerAd = AdPlacement.CREATE_MAIN_BANNER_V71
                        // The banner placement's isAdShow picks the branch, and loadAd supplies
                        // the container; a failed banner passes kind 0 to CreateBannerAction, a
                        // failed native passes kind 1.
                        if (mStartBannerAd.adConfig().isAdShow) {
                            val bannerActivity = fragment.requireActivity() as AppCompatActivity
                            AdManager.instance.loadAndShowNativeAd2(
                                bannerActivity,
                                mStartBannerAd,
                                fragment.loadAd(mStartBannerAd),
                                onFailed = { CreateBannerAction(fragment, bannerActivity, 0).invoke() }
                            )
                        } else {
                            val nativeActivity = fragment.requireActivity() as AppCompatActivity
                            val mNativeAd = AdPlacement.CREATE_MAIN_NATIVE_V71
                            AdManager.instance.loadAndShowNativeAd2(
                                nativeActivity,
                                mNativeAd,
                                fragment.loadAd(mNativeAd),
                                onFailed = { CreateBannerAction(fragment, nativeActivity, 1).invoke() }
                            )
                        }
                    }
                }
            }
            else -> fragment.adLoaded = true
        }
    }
}
