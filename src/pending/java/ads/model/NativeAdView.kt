package ads.model

import ads_mobile_sdk.do_
import ads_mobile_sdk.jt1
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * Every child-management override below keeps container as the topmost child and prevents its
 * removal.
 */
abstract class NativeAdView(context: Context) : FrameLayout(context) {
  // Overlay layer that is kept in front of every other child.
  val container = FrameLayout(context).apply { layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }.also { addView(it) }

  /**
   * Each asset's getter and setter must pass the same key string, or the setter's view is never
   * found.
   */
  val nativeAdViewContainer = jt1(this, container)

  /**
   * Gets a reference to the [AdChoicesView] assigned to the ad choices asset.
   */
  fun getAdChoicesView(): AdChoicesView? =
    nativeAdViewContainer.b("3011") as? AdChoicesView

  /**
   * Sets an [AdChoicesView] to the ad choices asset.
   */
  fun setAdChoicesView(adChoicesView: AdChoicesView?) {
    nativeAdViewContainer.a(adChoicesView, "3011")
  }

  /**
   * Gets a reference to the [View] assigned to the call to action asset.
   */
  fun getCallToActionView(): View? = nativeAdViewContainer.b("3002")

  /**
   * Sets a [View] to the call to action asset.
   */
  fun setCallToActionView(callToActionView: View?) {
    nativeAdViewContainer.a(callToActionView, "3002")
  }

  /**
   * Gets a reference to the [View] assigned to the headline asset.
   */
  fun getHeadlineView(): View? = nativeAdViewContainer.b("3001")

  /**
   * Sets a [View] to the headline asset.
   */
  fun setHeadlineView(headlineView: View?) {
    nativeAdViewContainer.a(headlineView, "3001")
  }

  /**
   * Gets a reference to the [View] assigned to the icon asset.
   */
  fun getIconView(): View? = nativeAdViewContainer.b("3003")

  /**
   * Sets a [View] to the icon asset.
   */
  fun setIconView(iconView: View?) {
    nativeAdViewContainer.a(iconView, "3003")
  }

  /**
   * Gets a reference to the [View] assigned to the star rating asset.
   */
  fun getStarRatingView(): View? = nativeAdViewContainer.b("3009")

  /**
   * Sets a [View] to the star rating asset.
   */
  fun setStarRatingView(starRatingView: View?) {
    nativeAdViewContainer.a(starRatingView, "3009")
  }

  final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    super.addView(child, index, params)
    // Re-raising the container after each add keeps new children beneath the overlay.
    super.bringChildToFront(container)
  }

  final override fun bringChildToFront(child: View?) {
    super.bringChildToFront(child)
    // Any other child brought forward is immediately covered again by the container.
    if (container != child) {
      super.bringChildToFront(container)
    }
  }

  final override fun removeView(view: View?) {
    // The container cannot be removed through removeView.
    if (container == view) {
      return
    }
    super.removeView(view)
  }

  final override fun removeAllViews() {
    super.removeAllViews()
    // The container is added back after clearing so the overlay survives removeAllViews.
    super.addView(container)
  }

  final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val adViewContainer = nativeAdViewContainer
    // Reads and the tracker update happen under the container's lock.
    synchronized(adViewContainer) {
      if (!adViewContainer.d.get()) {
        val internalAd = adViewContainer.i
        if (internalAd != null) {
          val touchTracker = internalAd.q
          if (touchTracker != null) {
            val flags = internalAd.t
            // Reporting on intercept stays off unless this flag is enabled.
            if (flags.a("gads:report_touch_event_on_intercept_touch:enabled", false, do_.b_4) as Boolean) {
              touchTracker.a(adViewContainer.b_4, ev)
            }
            val currentAd = adViewContainer.i
            if (currentAd != null) {
              // Unlike the flag above, this one defaults to true.
              if (
                currentAd.t.a("gads:native_ad_view:on_intercept_touch_event:enabled", true, do_.b_4) as Boolean &&
                  touchTracker.e() != 0
              ) {
                touchTracker.f = WeakReference(this)
                adViewContainer.g?.onTouchEvent(ev)
              }
            }
          }
        }
      }
    }
    // Always false, so touches are observed here but still reach the children.
    return false
  }
}
