/*
 * Declares a source that supplies an ad request and suspends to load an ad from it; the optional
 * hooks default to disabled, no key, a no-op and itself.
 */
package ads.bridge

import ads_mobile_sdk.AdLoadContext
import ads_mobile_sdk.AdRequestInfo
import ads_mobile_sdk.SdkInternalException

interface AdRequestSource {
  
  fun getAdRequest(): AdRequestInfo

  @Throws(SdkInternalException::class)
  suspend fun loadAd(event: AdLoadContext, adUnitMap: MutableMap<String, Any?>): Any

  fun isEnabled(): Boolean = false

  fun getAdKey(): String? = null

  fun onAdKeySet(adKey: String) {}

  fun asSelf(): AdRequestSource = this
}
