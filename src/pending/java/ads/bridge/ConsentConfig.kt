/*
 * Builds JSON default values for two consent flags and reads each flag through FlagReader, so a
 * configured flag value can replace the built default. Each builder fills a fresh
 * SignalCollectionConfig with RequestParameters entries, serializes it with toString, passes that
 * string as the default to readFlag and casts the result to String.
 */
package ads.bridge

import ads_mobile_sdk.ConsentValueType
import ads_mobile_sdk.FlagReader

import jsondata.RequestParameters
import jsondata.SignalCollectionConfig

/**
 * Reads consent-related flags whose defaults are built as JSON strings.
 */
class ConsentConfig(consentManager: AdsConsentManager) :
  FlagReader(consentManager) {

  /**
   * Builds a JSON array listing standard TCF, GPP and other consent keys with their value
   * types, and uses it as the default of the flag that is returned.
   */
  fun buildConsentJson(): String {
    val collectionConfig = SignalCollectionConfig()
    // Each entry pairs one stored consent key with the value type used to read it; the list is
    // rebuilt on every call.
    val keysToCollect =
      listOf(
        buildConsentEntry("IABTCF_AddtlConsent", ConsentValueType.STRING),
        buildConsentEntry("IABConsent_CMPPresent", ConsentValueType.BOOLEAN),
        buildConsentEntry("IABTCF_CmpSdkID", ConsentValueType.NUMBER),
        buildConsentEntry("IABConsent_ConsentString", ConsentValueType.STRING),
        buildConsentEntry("IABTCF_gdprApplies", ConsentValueType.NUMBER),
        buildConsentEntry("IABGPP_HDR_GppString", ConsentValueType.STRING),
        buildConsentEntry("IABGPP_GppSID", ConsentValueType.STRING),
        buildConsentEntry("gad_has_consent_for_cookies", ConsentValueType.NUMBER),
        buildConsentEntry("IABConsent_ParsedPurposeConsents", ConsentValueType.STRING),
        buildConsentEntry("personalized_ad_status", ConsentValueType.STRING),
        buildConsentEntry("IABTCF_PolicyVersion", ConsentValueType.NUMBER),
        buildConsentEntry("IABUSPrivacy_String", ConsentValueType.STRING),
        buildConsentEntry("IABTCF_PurposeConsents", ConsentValueType.STRING),
        buildConsentEntry("gad_rdp", ConsentValueType.NUMBER),
        buildConsentEntry("IABConsent_SubjectToGDPR", ConsentValueType.STRING),
        buildConsentEntry("IABTCF_TCString", ConsentValueType.STRING),
        buildConsentEntry("IABConsent_ParsedVendorConsents", ConsentValueType.STRING),
        buildConsentEntry("UMP_eids", ConsentValueType.STRING),
      )
    for (entry in keysToCollect) {
      collectionConfig.add(entry)
    }

    // The serialized config is only the default; the cast assumes a STRING_FLAG_TYPE read yields a
    // String, and a ClassCastException follows otherwise.
    return readFlag(
        "gads:sp:json_string",
        collectionConfig.toString(),
        FlagReader.STRING_FLAG_TYPE
      ) as String
  }

  /**
   * Builds the default list of consent keys and the values that count as consent.
   */
  fun buildConsentCheckMap(): String {
    // Two check entries: gad_has_consent_for_cookies matches the value 0 and IABTCF_gdprApplies
    // matches 1, both with value type code 1.
    val collectionConfig = SignalCollectionConfig()
    collectionConfig.add(
      RequestParameters().apply {
        addString("consent_key", "gad_has_consent_for_cookies")
        addString("consent_value_match", "0")
        // addNumber takes the value before the key, the reverse of addString's argument order.
        addNumber(1, "consent_value_type")
      }
    )
    collectionConfig.add(
      RequestParameters().apply {
        addString("consent_key", "IABTCF_gdprApplies")
        addString("consent_value_match", "1")
        addNumber(1, "consent_value_type")
      }
    )
    // Same pattern as buildConsentJson: the built map is the default for this string flag.
    return readFlag(
        "gads:full_consent_check_map",
        collectionConfig.toString(),
        FlagReader.STRING_FLAG_TYPE
      ) as String
  }

  companion object {
    @JvmStatic
    fun buildConsentEntry(
      entry: String,
      type: ConsentValueType,
    ): RequestParameters {
      // Both bk and sk get the same key name and type gets the enum's numeric code; for example
      // buildConsentEntry("gad_rdp", NUMBER) yields bk and sk set to gad_rdp plus NUMBER's code.
      return RequestParameters().apply {
        addString("bk", entry)
        addString("sk", entry)
        addNumber(type.code, "type")
      }
    }
  }
}
