// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named paid ad value.
package P3;

public final class l {
    public final long valueMicros;
    public final String currencyCode;

    public l(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }
}
