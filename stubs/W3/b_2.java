// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named native ad types.
package W3;

public enum b_2 { NATIVE, CUSTOM_NATIVE, BANNER }
