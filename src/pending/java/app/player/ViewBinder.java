/*
 * Callback that receives a PlayerView together with its surface view.
 */
package app.player;

import android.view.View;

public interface ViewBinder {
    void onBind(PlayerView playerView, View surface);
}
