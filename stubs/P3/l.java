// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named paid ad value, which
// the app's event callbacks receive; no ad is ever paid for here.
package P3;

public final class l {}
