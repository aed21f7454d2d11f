package M;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The app's merged permission check: a() gives PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
public final class c_2 {

    /**
     * Holds only the static check; no instances.
     */
    private c_2() {}

    /**
     * Compare the result with PERMISSION_GRANTED. It is an int code, and 0 means granted.
     */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
