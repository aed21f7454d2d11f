// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named media aspect ratio.
package W3;

public enum c_2 { UNKNOWN, ANY, LANDSCAPE, PORTRAIT, SQUARE }
