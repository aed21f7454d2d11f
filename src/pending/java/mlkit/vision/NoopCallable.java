/*
 * Task run once the shared model has loaded. It does no work and returns null, so it serves only
 * to trigger the load.
 */
package mlkit.vision;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.concurrent.Callable;

public final class NoopCallable implements Callable {
    public static final NoopCallable INSTANCE = new NoopCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        GmsLogger logger = MobileVisionBase.LOGGER;
        return null;
    }
}
