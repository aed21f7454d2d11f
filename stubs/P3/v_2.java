// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named load error codes.
package P3;

public enum v_2 { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }
