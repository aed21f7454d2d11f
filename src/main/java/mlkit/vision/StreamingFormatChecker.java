/*
 * Logs a format warning when callers repeatedly pass frames whose format is -1. The warning is
 * emitted at most once every five seconds.
 */
package mlkit.vision;

import android.os.SystemClock;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import com.google.mlkit.vision.common.InputImage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final GmsLogger LOGGER = new GmsLogger("StreamingFormatChecker", "");
    /**
     * A value of -1 means no warning has been logged yet.
     */
    public long lastWarningTime = -1;
    /**
     * Holds up to five arrival times, oldest first. Frames of any other format are never recorded.
     */
    public final LinkedList timestamps = new LinkedList();

    public final void checkFrame(InputImage frame) {
        if (frame.getFormat() == -1) {
            long uptimeMillis = SystemClock.elapsedRealtime();
            LinkedList list = this.timestamps;
            list.add(Long.valueOf(uptimeMillis));
            if (list.size() > 5) {
                list.removeFirst();
            }
            // Warns only when five such frames arrived within five seconds. For example, frames at
            // 0, 1000, 2000, 3000 and 4000 ms give 4000 - 0 < 5000, so a warning is logged.
            if (list.size() == 5 && uptimeMillis - Preconditions.checkNotNull((Long) list.peekFirst()).longValue() < 5000) {
                long j = this.lastWarningTime;
                if (j == -1 || uptimeMillis - j >= TimeUnit.SECONDS.toMillis(5L)) {
                    this.lastWarningTime = uptimeMillis;
                    LOGGER.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
                }
            }
        }
    }
}
