/*
 * The static initializer builds an ML Kit logger tagged MLKitImageUtils, then creates the shared
 * instance.
 */
package mlkit.vision;

import com.google.android.gms.common.internal.GmsLogger;

public final class ImageUtilsHolder {
    public static final ImageUtilsHolder INSTANCE;

    static {
        new GmsLogger("MLKitImageUtils", "");
        INSTANCE = new ImageUtilsHolder();
    }
}
