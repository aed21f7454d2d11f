/*
 * Passes every failed connection result from the Google API client straight to the static mc.a
 * handler, keeping no state of its own.
 */
package app.callbacks2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.mc;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        mc.a(result);
    }
}
