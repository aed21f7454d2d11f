/*
 * Stateless singleton that logs any failure of the preload task started by a detector constructor,
 * at error level with the exception.
 */
package mlkit.vision;

import com.google.android.gms.tasks.OnFailureListener;

public final class PreloadFailureListener implements OnFailureListener {
    public static final PreloadFailureListener INSTANCE = new PreloadFailureListener();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        MobileVisionBase.LOGGER.e("MobileVisionBase", "Error preloading model resource", exc);
    }
}
