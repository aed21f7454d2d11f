// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named request check codes.
package ads_mobile_sdk;

public enum fb1 { INVALID_REQUEST }
