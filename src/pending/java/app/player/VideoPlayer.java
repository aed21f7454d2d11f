/*
 * Control and query contract for video playback, covering lifecycle, seeking, state and position
 * reads, volume, and links to a PlayerView, a SeekController and a SurfaceTexture.
 */
package app.player;

import android.graphics.SurfaceTexture;

public interface VideoPlayer {
    void prepare();

    void play();

    void pause();

    void stopPlayback();

    void release();

    void seekToPosition(long ms);

    boolean isReady();

    boolean isPlaying();

    boolean isBuffering();

    long getDuration();

    long getPosition();

    long getBufferedPosition();

    int getRotation();

    PlayerView getPlayerView();

    media.Renderer getMetrics();

    /**
     * Both this setter and setVolume report their outcome as a boolean.
     */
    boolean setCallback(com.bykv.vk.openvk.pcc.pcc.pcc.gm.a_2 videoAdInteractionListener);

    boolean setVolume(float volume);

    int getCurrentState();

    void setController(SeekController controller);

    void setSurface(SurfaceTexture surface);

    void showError(boolean isError, String message);
}
