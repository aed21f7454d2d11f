/*
 * Returns the platform extension version that SdkExtensions reports for one fixed extension id.
 */
package app.intsource;

import android.os.ext.SdkExtensions;

public final class FirstIntSource {
    public static final FirstIntSource INSTANCE = new FirstIntSource();

    public static int version() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
