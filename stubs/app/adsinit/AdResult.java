// Stand-in for the next-gen Google Mobile Ads SDK (not served): its initialisation config, which
// the app names AdResult; b is the request configuration it hands to the SDK.
package app.adsinit;

public final class AdResult {
    public Object b;
}
