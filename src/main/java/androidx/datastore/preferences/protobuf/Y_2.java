package androidx.datastore.preferences.protobuf;

/** The app's merged string helpers under this name. */
public final class Y_2 {

    private Y_2() {}

    /** Joins two strings, as the input screens build their links ("whatsapp://send?phone=" + number). */
    public static String D(String first, String second) {
        return first + second;
    }
}
