/*
 * Receiver for a single mute state change, on or off.
 */
package app.player;

public interface MuteListener {
    void setMuted(boolean muted);
}
