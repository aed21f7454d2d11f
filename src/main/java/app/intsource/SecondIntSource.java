/*
 * Returns the platform extension version that SdkExtensions reports for a second fixed id.
 */
package app.intsource;

import android.os.ext.SdkExtensions;

public final class SecondIntSource {
    public static final SecondIntSource INSTANCE = new SecondIntSource();

    public static int version() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
