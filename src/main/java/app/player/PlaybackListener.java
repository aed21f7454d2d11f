/*
 * Receiver for start, stop, pause, resume and current-over-total progress events.
 */
package app.player;

public interface PlaybackListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onProgress(long current, long total);
}
