/*
 * Base for detectors that share one DetectorResource. The constructor counts this detector as a
 * user and queues a preload on the given executor. close, which also runs on lifecycle destroy,
 * cancels that preload and queues the resource release exactly once.
 */
package mlkit.vision;

import detector.DetectorResource;

import queue.SerialTaskQueue;

import resource.SharedResource;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.P_2;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MobileVisionBase implements Closeable, AutoCloseable, LifecycleObserver {
    public final CancellationTokenSource cancelSource;
    public final DetectorResource detectorHandle;
    public final Executor executor;
    public static final GmsLogger LOGGER = new GmsLogger("MobileVisionBase", "");
    /**
     * Set true on the first close, so later calls to close do nothing.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public MobileVisionBase(DetectorResource detectorHandle, Executor executor) {
        this.detectorHandle = detectorHandle;
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        this.cancelSource = cancellationTokenSource;
        this.executor = executor;
        ((AtomicInteger) detectorHandle.useCount).incrementAndGet();
        // The preload runs NoopCallable after the model loads and can be cancelled through the
        // token. Its failures are only logged.
        detectorHandle.runAfterLoad(executor, NoopCallable.INSTANCE, cancellationTokenSource.getToken()).addOnFailureListener(PreloadFailureListener.INSTANCE);
    }

    @Override
    @KeepForSdk
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public synchronized void close() {
        if (!this.initialized.getAndSet(true)) {
            // Cancels the preload if it has not run yet.
            this.cancelSource.cancel();
            SharedResource sharedResource = this.detectorHandle;
            Executor executor = this.executor;
            // Throws IllegalStateException if no user is registered on the resource.
            Preconditions.checkState(((AtomicInteger) sharedResource.useCount).get() > 0);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            P_2 releaseTask = new P_2(24, sharedResource, taskCompletionSource);
            ((SerialTaskQueue) sharedResource.taskQueue).submit(releaseTask, executor);
            // The task is fetched but not awaited, so close returns without waiting for the
            // release.
            taskCompletionSource.getTask();
        }
    }
}
