// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named banner controller,
// which a banner view holds; nothing ever fills here, so it holds nothing.
package a8;

public final class l {
    /** Releases the banner; nothing is held here. */
    public void destroy() {}
}
