/*
 * Translates this SDK's request models into the Google mediation types an adapter expects:
 * per-adapter extras, server parameters as a Bundle, NativeAdOptions and the max ad content
 * rating. toBundle and getMaxAdContentRating split the server data, so the rating is read apart
 * from the other parameters.
 */
package ads.bridge

import ads.model.AdChoicesPlacement
import ads.model.BaseRequest
import ads.model.RequestConfiguration
import ads.nativead.ClickGestureDirection
import ads.nativead.MediaAspectRatio
import ads.nativead.NativeAdRequest
import android.os.Bundle
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.nativead.NativeAdOptions
import j5.t_2

object RequestUtils {
  /**
   * Extras are keyed by the adapter's fully qualified runtime class name. A missing or null entry
   * gives a new empty Bundle, while a value that is not a Bundle throws ClassCastException.
   */
  fun getMediationExtras(baseRequest: BaseRequest, adapter: MediationExtrasReceiver) =
  baseRequest.mediationExtras[adapter.javaClass.name] as Bundle? ?: Bundle()

  fun toBundle(serverParameterData: t_2) =
    Bundle().also { bundle ->
      for (key in serverParameterData.a.keys) {
        // Only the failing key is dropped; every other key is still copied as a string.
        try {
          val value = serverParameterData.t(key).l()
          bundle.putString(key, value)
        } catch (e: IllegalStateException) {
          // skip values that cannot be read as a string.
          continue
        }
      }
      // The returned Bundle never carries the rating, since getMaxAdContentRating reads it on its
      // own.
      bundle.remove("max_ad_content_rating")
    }

  fun buildNativeAdOptions(nativeRequest: NativeAdRequest) = NativeAdOptions.Builder().apply {
    setMediaAspectRatio(
      when (nativeRequest.mediaAspectRatio) {
        MediaAspectRatio.ASPECT_RATIO_UNKNOWN -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
        MediaAspectRatio.ASPECT_RATIO_ANY -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
        MediaAspectRatio.ASPECT_RATIO_LANDSCAPE -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
        MediaAspectRatio.ASPECT_RATIO_PORTRAIT -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
        MediaAspectRatio.ASPECT_RATIO_SQUARE -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE
      }
    )
    setAdChoicesPlacement(
      when (nativeRequest.adChoicesPlacement) {
        AdChoicesPlacement.TOP_LEFT -> NativeAdOptions.ADCHOICES_TOP_LEFT
        AdChoicesPlacement.TOP_RIGHT -> NativeAdOptions.ADCHOICES_TOP_RIGHT
        AdChoicesPlacement.BOTTOM_RIGHT -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
        AdChoicesPlacement.BOTTOM_LEFT -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
      }
    )
    enableCustomClickGestureDirection(
      when (nativeRequest.clickGestureDirection) {
        // Directions map to the single bits 1, 2, 4 and 8; any other direction gives 0.
        ClickGestureDirection.POSITION_RIGHT -> 1
        ClickGestureDirection.POSITION_LEFT -> 2
        ClickGestureDirection.POSITION_UP -> 4
        ClickGestureDirection.POSITION_DOWN -> 8
        else -> 0
      }, nativeRequest.customClickTapsAllowed
    )
    setRequestCustomMuteThisAd(nativeRequest.customMuteThisAdRequested)
    // Video options are set only when present; otherwise the builder keeps its default.
    nativeRequest.videoOptions?.let {
      setVideoOptions(
        VideoOptions.Builder().setStartMuted(it.startMuted).setClickToExpandRequested(
          it.clickToExpandRequested
        ).setCustomControlsRequested(it.customControlsRequested).build()
      )
    }
  }.build()


  fun getMaxAdContentRating(
    serverParameterData: t_2,
    requestConfiguration: RequestConfiguration
  ) = if ("max_ad_content_rating" in serverParameterData.a) {
    // Example: server data holding max_ad_content_rating returns that string even when the request
    // configuration sets another rating; without the key, the configuration's value is used.
    serverParameterData.t("max_ad_content_rating").l()
  } else {
    requestConfiguration.maxAdContentRating.value
  }
}
