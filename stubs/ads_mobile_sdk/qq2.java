// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named holder of the request
// configuration that initialisation hands in.
package ads_mobile_sdk;

public final class qq2 {
    public Object configuration;

    public void a(Object requestConfiguration) {
        configuration = requestConfiguration;
    }
}
