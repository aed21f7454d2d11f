// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named builder of a native
// ad load; it keeps the request and format handed in and builds the load (gk2).
package ads_mobile_sdk;

public final class od0 {
    private Object request;
    private dr2 format;

    public od0(Object component) {}

    public od0 a(Object value) {
        if (value instanceof dr2) format = (dr2) value;
        else if (value instanceof P3.p_2) request = value;
        return this;
    }

    public od0 b(boolean value) {
        return this;
    }

    public od0 a() {
        return this;
    }

    public gk2 b() {
        return new gk2(request, format);
    }
}
