/*
 * Wraps a target and a mode as a Runnable whose run performs one action tied to that mode, mostly
 * a static or instance call on the cast target. The target's runtime type must match the mode,
 * because each branch casts it and a mismatch throws ClassCastException. Mode 3 updates lifecycle
 * flags inline. Mode 28 reports success to a WebView startup callback. Every mode outside 0 to 28
 * runs a held pending runnable.
 */
package app.callbacks2

import ads_mobile_sdk.fh2
import ads_mobile_sdk.h02
import ads_mobile_sdk.jt1
import ads_mobile_sdk.ls0
import ads_mobile_sdk.sh3
import ads_mobile_sdk.vj3

import android.net.Uri

import androidx.lifecycle.M_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.n_2
import androidx.webkit.WebViewCompat

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.AFLogger
import com.google.firebase.installations.FirebaseInstallations
import com.inmobi.media.e5_2
import com.inmobi.media.p2_2
import com.inmobi.media.r6_2
import com.inmobi.media.v9
import com.mbridge.msdk.config.component.common.network.connect.socket.c_2
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.properties.SdkProperties

import deferred.PendingRunnableHolder

import java.net.HttpURLConnection

import kotlin.jvm.functions.Function1

class RunnableDispatcher(
  val target: Any,
  val mode: Int,
) : Runnable {
  override fun run() {
    when (mode) {
      0 -> e5_2.a(target as e5_2)
      1 -> p2_2.a(target as p2_2)
      2 -> v9.a(target as r6_2)
      3 -> {
        val handler = target as M_2
        // When b is 0, this sets c and emits ON_PAUSE. The second check then sees c set, so with a
        // and b both 0 one run emits ON_PAUSE and then ON_STOP.
        if (handler.b == 0) {
          handler.c = true
          handler.f.e(n_2.ON_PAUSE)
        }
        // c may still be true from an earlier run, so ON_STOP can fire here even when b is
        // currently nonzero.
        if (handler.a == 0 && handler.c) {
          handler.f.e(n_2.ON_STOP)
          handler.d = true
        }
      }
      4 -> (target as fh2).c()
      5 -> (target as h02).c()
      6 -> jt1.a(target as jt1)
      7 -> (target as ls0).b()
      // Mode 8 only closes the connection and does nothing else.
      8 -> (target as HttpURLConnection).disconnect()
      9 -> (target as sh3).a()
      10 -> (target as vj3).d()
      11 -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity)
      12 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
      13 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
      14 -> com.applovin.impl.sdk.g_2.a(target as com.applovin.impl.sdk.g_2)
      15 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
      16 -> MaxNativeAdView.c(target as MaxNativeAdView)
      17 -> MaxAdPlacer.c(target as MaxAdPlacer)
      18 -> AFLogger.b(target as Function1<*, *>)
      19 -> FirebaseInstallations.d(target as FirebaseInstallations)
      20 -> com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2)
      21 -> c_2.a(target as c_2)
      22 -> com.mbridge.msdk.config.component.info.provider.subprovider.b_2.a(
        target as com.mbridge.msdk.config.component.info.provider.subprovider.b_2
      )
      23 -> com.mbridge.msdk.config.component.status.b_2.a(
        target as com.mbridge.msdk.config.component.status.b_2
      )
      24 -> StyleCpt.g(target as StyleCpt)
      25 -> MoreOfferContainerView.b(target as MoreOfferContainerView)
      26 -> UnityAdsImplementation.a(target as InternalLoadListener)
      27 -> SdkProperties.e(target as InitializationListener)
      28 -> {
        // The static WebViewCompat.a is read before the callback is told of success with a new Y_2
        // built from 10.
        val uri: Uri = WebViewCompat.a
        (target as WebViewCompat.WebViewStartUpCallback).onSuccess(Y_2(10))
      }
      else -> {
        // Runs the pending runnable once and clears it.
        val holder = target as PendingRunnableHolder
        val pending = holder.pendingRunnable
        if (pending != null) {
          pending.run()
          // The holder is cleared only after run returns normally. If the runnable throws, it
          // stays set and a later run calls it again. A null holder value does nothing.
          holder.pendingRunnable = null
        }
      }
    }
  }
}
