/*
 * Runs one detection for a frame on the detector's shared resource, wrapped in a scope object from
 * zzkl.zze. The scope is opened before detect and closed on both success and failure. The detect
 * result is returned unchanged.
 */
package mlkit.vision;

import com.google.android.gms.internal.mlkit_vision_common.zzkl;

import detector.VisionDetector;

import errors.VisionException;

import image.FrameImage;

import java.util.concurrent.Callable;

public final class DetectorTaskCallable implements Callable {
    public final VisionDetector detector;
    public final FrameImage frame;

    public DetectorTaskCallable(VisionDetector detector2, FrameImage frameImage) {
        this.detector = detector2;
        this.frame = frameImage;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws VisionException {
        FrameImage frameImage = this.frame;
        MobileVisionBase visionBase = this.detector;
        final zzkl zze = zzkl.zze("detectorTaskWithResource#run");
        zze.zzb();
        Object e;
        try {
            e = visionBase.detectorHandle.detect(frameImage);
        } catch (Throwable th) {
            // On failure the scope is still closed. If close also throws, that error is attached
            // to the original as suppressed, and the original is rethrown.
            try {
                zze.close();
            } catch (Throwable th2) {
                // attach the close failure to the original error
                try {
                    // If the reflective call fails, the error is ignored, so the original error
                    // still propagates.
                    Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th, new Object[]{th2});
                } catch (Exception unused) {
                }
            }
            throw th;
        }
        zze.close();
        return e;
    }
}
