/*
 * Seek operations: reset, jump or schedule a jump with a mode, or a range.
 */
package app.player;

public interface SeekController {
    void reset();

    void seekTo(long positionMs, int mode);

    void seekRange(long startMs, long endMs);

    void scheduleSeek(long positionMs, int mode);
}
