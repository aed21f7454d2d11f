package androidx.datastore.preferences.protobuf;

import android.util.Log;

/**
 * The app's merged string helpers in this package: the concatenations and the error log that
 * many screens share.
 */
public final class Y_2 {

    private Y_2() {}

    /** Joins two strings. */
    public static String D(String first, String second) {
        // By Java concatenation, a null argument joins as the text "null".
        return first + second;
    }

    /** Joins two strings. */
    public static String o(String first, String second) {
        return first + second;
    }

    /** Joins three strings: {@code first + separator + last}. */
    public static String p(String first, String separator, Object last) {
        return first + separator + last;
    }

    /** Text followed by a number. */
    public static String j(int number, String text) {
        // The text comes first despite the parameter order: j(3, "Page ") gives "Page 3".
        return text + number;
    }

    /** Logs {@code prefix + message} as an error under the tag. */
    public static void z(String prefix, String message, String tag) {
        // Always logged at error level, whatever the message.
        Log.e(tag, prefix + message);
    }

    /** Appends two strings to the builder and gives its text. */
    public static String q(StringBuilder builder, String first, String second) {
        // The builder keeps the appended text after the call.
        return builder.append(first).append(second).toString();
    }

    /** A builder holding {@code first + a + middle + b + last}. */
    public static StringBuilder t(int a, int b, String first, String middle, String last) {
        // t(2, 5, "a", "-", "b") builds "a2-5b".
        StringBuilder builder = new StringBuilder(first);
        builder.append(a);
        builder.append(middle);
        builder.append(b);
        builder.append(last);
        return builder;
    }

    /** Appends four strings to the builder. */
    public static void C(StringBuilder builder, String a, String b, String c, String d) {
        // Returns nothing; the builder holds the result.
        builder.append(a).append(b).append(c).append(d);
    }

    /** One step of a hash: {@code (hash + text.hashCode()) * factor}. */
    public static int e(int hash, int factor, String text) {
        // Overflow wraps as int arithmetic, with no exception; a null text throws
        // NullPointerException.
        return (hash + text.hashCode()) * factor;
    }
}
