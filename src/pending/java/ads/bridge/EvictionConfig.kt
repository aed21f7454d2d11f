package ads.bridge

import ads_mobile_sdk.FlagReader

/**
 * Reads the flag that controls evicting an ad on impression.
 */
class EvictionConfig(consentManager: AdsConsentManager) :
  FlagReader(consentManager) {
  fun shouldEvictOnImpression(): Boolean {
    // Defaults to false, so the flag must be set to turn this on.
    return readFlag(
      "gads:pc:evict_ad_on_impression",
      false,
      FlagReader.BOOLEAN_FLAG_TYPE
    ) as Boolean
  }
}
