/*
 * Wraps a rendered ad's view in a container sized by the ad and returns it as a load success.
 * createAdView first requires a running, initialized runtime, then builds the container on the
 * main thread, switching to the SDK main context when the caller is elsewhere.
 */
package ads.bridge

import ads_mobile_sdk.AdContainerView
import ads_mobile_sdk.AttachedAd
import ads_mobile_sdk.RenderedAd
import ads_mobile_sdk.SdkComponent
import ads_mobile_sdk.SdkRuntime

import android.os.Looper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

import outcome.LoadSuccess

/**
 * Wraps the view of a [RenderedAd] in a container view.
 */
class AdViewFactory {

  suspend fun createAdView(ad: RenderedAd): LoadSuccess {
    if (SdkRuntime.isStopped) {
      throw IllegalStateException(
        "The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again."
      )
    }
    // Read before the thread check, so an uninitialized runtime throws even when the caller is
    // already on the main thread.
    val mainContext =
      (SdkRuntime.component.requireInitialized(
        "MobileAds.initialize must be called before using the Google Mobile Ads SDK."
      ) as SdkComponent)
        .mainContext
        .get() as CoroutineContext

    val parentView =
      when {
        // Building the container and adding the view must happen on the main thread; this branch
        // skips the context switch when the caller is already there.
        Looper.getMainLooper() == Looper.myLooper() -> {
          val adSize = ad.adSize()
          AdContainerView(ad.view.context, adSize)
            .apply { addView(ad.view) }
        }
        else -> {
          withContext(mainContext) {
            val adSize = ad.adSize()
            AdContainerView(ad.view.context, adSize)
              .apply { addView(ad.view) }
          }
        }
      }

    return LoadSuccess(AttachedAd(ad, parentView))
  }
}
