// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named full-screen content
// error.
package P3;

public final class s_2 {
    public final String message;

    public s_2(String message) {
        this.message = message;
    }
}
