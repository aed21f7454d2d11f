// Stand-in for the next-gen Google Mobile Ads SDK (not served): its R8-named load error; Z() is
// its message.
package P3;

public final class w_2 {
    public final v_2 a;
    private final String message;
    public final Object b;

    public w_2(v_2 code, String message, Object cause) {
        a = code;
        this.message = message;
        b = cause;
    }

    public String getMessage() {
        return message;
    }

    public String Z() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + a + ", message=" + message + ")";
    }
}
