/*
 * Loads a mediation adapter by class name through its no-argument constructor, then picks a
 * wrapper from the interfaces the instance implements. It returns null when no wrapper fits or
 * construction fails. The rtb flag and the requested ad format decide the choice, and the branches
 * are checked in a fixed order.
 */
package ads.bridge

import ads_mobile_sdk.AdRequestType
import ads_mobile_sdk.MediationAdapterWrapper
import ads_mobile_sdk.RtbAdapterWrapper
import ads_mobile_sdk.UnifiedAdapterWrapper
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdapter
import com.google.android.gms.ads.mediation.MediationBannerAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter
import com.google.android.gms.ads.mediation.MediationNativeAdapter
import com.google.android.gms.ads.mediation.rtb.RtbAdapter

class AdapterFactory {
  fun createAdapter(
    adapterClassName: String,
    rtb: Boolean = false,
    checkType: Boolean = true,
    requestType: AdRequestType = AdRequestType.UNKNOWN
  ): AdapterWrapper? {
    return try {
      // Instantiate the adapter reflectively and wrap it according to the interfaces it implements.
      val adapterInstance = Class.forName(adapterClassName)
        .getDeclaredConstructor()
        .newInstance()
      when {
        // When rtb is set, only an RtbAdapter qualifies; any other instance yields null without
        // trying the later branches.
        rtb -> if (adapterInstance is RtbAdapter) RtbAdapterWrapper(adapterInstance) else null
        // Requires checkType and a format match, e.g. BANNER with MediationBannerAdapter; UNKNOWN
        // never matches, so such an adapter falls through to the Adapter check.
        adapterInstance is MediationAdapter && checkType && ((requestType == AdRequestType.BANNER &&
          adapterInstance is MediationBannerAdapter) ||
          (requestType == AdRequestType.INTERSTITIAL && adapterInstance is MediationInterstitialAdapter) ||
          (requestType == AdRequestType.NATIVE && adapterInstance is MediationNativeAdapter))
          -> MediationAdapterWrapper(adapterInstance)
        adapterInstance is Adapter -> UnifiedAdapterWrapper(adapterInstance)
        else -> null
      }
    } catch (e: Exception) {
      // Covers a missing class, a missing no-argument constructor and exceptions thrown by the
      // constructor.
      null
    }
  }
}
