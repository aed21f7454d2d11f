// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named check result.
package ads_mobile_sdk;

public abstract class pt0 {}
