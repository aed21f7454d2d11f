// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named ad choices corner.
package P3;

public enum c_2 { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
