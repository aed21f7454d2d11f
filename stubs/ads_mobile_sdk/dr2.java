// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named ad format.
package ads_mobile_sdk;

public enum dr2 { BANNER, NATIVE, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, APP_OPEN }
