/*
 * Handles a button press in a dialog about a web page's geolocation permission request by
 * forwarding the permission callback, the requesting origin, the dialog and the pressed button to
 * ij.a or ij.b.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ij;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * Callback and origin belong to the pending permission request and are kept until the user
     * presses a button.
     */
    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0:
                ij.a(this.callback, this.origin, dialog, which);
                return;
            default:
                ij.b(this.callback, this.origin, dialog, which);
        }
    }
}
