/*
 * Runs one action, chosen by an integer kind, against a target object. Each branch casts the
 * target to the type its kind expects, so pairing a kind with a target of another type fails with
 * ClassCastException. Branches share no state with each other; whatever they change lives on the
 * target, such as a lock-guarded pending counter (9), a task queue drained under its own monitor
 * (15), or activity recreation that takes a different route per API level (10). Any kind without
 * its own branch falls to the last one.
 */
package app.callbacks

// Moved aside, lines unchanged, from app/callbacks/ActionRunnable.kt: its imports and the kinds
// that no code of the app selects (it selects 4, 5, 7, 11, 17, 21 and 24): those of the InMobi,
// Cronet, Guava and app-open SDK code and of copied library internals (Material's dropdown and
// text field, an activity recreate helper), and 8, 12, 18 to 20 and 22, whose classes
// (InterstitialTimer, ShowBookInfoSuspend, DialogUtils, SettingsActions) no file here holds.
import interstitial.InterstitialTimer
import interstitial.InterstitialAdHolder
import net.ShowBookInfoSuspend
import net.AdStateChecker
import net.SerialExecutor
import ads.manager.RewardedAdManager
import ads.manager.RewardedInterstitialManager
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.P_2
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Aq
import com.inmobi.media.C0_2
import com.inmobi.media.Ej
import com.inmobi.media.Jj
import com.inmobi.media.W2_2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsHomeFragment
import java.util.concurrent.RejectedExecutionException
import ads.bridge.AppOpenWrapper
import compat.ActivityRestarter
import compat.RecreationCallbacks
import dialogs.DialogUtils
import events.EventAction
import flush.FlushTracker
import loading.LoadCounter
import requests.CallbackTask
import settings.SettingsActions
import tasks.TaskController
import tracing.TraceSection
import work.WorkerQueue

            0 -> (target as BrowserSignals).setActive(true)
            1 -> {
                val owner = target as DropdownIconDelegate
                // The popup state is read once, so the icon's checked state and popupDirty are
                // always set from the same value.
                val showing = owner.autoCompleteView.isPopupShowing
                owner.setIconChecked(showing)
                owner.popupDirty = showing
            }

            2 -> (target as TextInputLayout).e.requestLayout()
            3 -> {
                // Kind 11 is posted, not run inline. The cast requires the controller's queue to
                // be a WorkerQueue.
                val owner = target as TaskController
                (owner.queue as WorkerQueue).post(DispatchTask(owner, 11))
            }

            6 -> {
                val owner = target as AppOpenWrapper
                // The event is sent, stamped with eventTime(), before the listeners are released.
                owner.sendEvent(owner.eventTime(), 1028, EventAction(11))
                owner.listeners.release()
            }

            8 -> {
                val owner = target as InterstitialTimer
                // Once at least 300000 has accumulated, the holder is flagged for reload and the
                // counter drops back to 0, so the flag is not set again until a full interval
                // builds up. adHolderRef.value must be non-null, or the cast fails.
                if (owner.elapsedMs >= 300000L) {
                    (owner.adHolderRef.value as InterstitialAdHolder).needsReload = true
                    owner.elapsedMs = 0L
                }
            }

            9 -> {
                val owner = target as FlushTracker
                synchronized(owner.lock) {
                    // After shutdown, decrements are ignored entirely.
                    if (!owner.isShutdown) {
                        owner.pendingCount -= 1
                        // For example, a count of 1 drops to 0 and onFlushed runs, still inside
                        // the lock. A count of 0 drops to -1, and an IllegalStateException is
                        // stored as pendingError instead of being thrown.
                        if (owner.pendingCount <= 0) {
                            if (owner.pendingCount < 0) {
                                owner.pendingError = IllegalStateException()
                            } else {
                                owner.onFlushed()
                            }
                        }
                    }
                }
            }

            10 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (activity.isFinishing) {
                    return
                }
                val sdk = Build.VERSION.SDK_INT
                // From API 28 on, plain recreate() is used with no reflection.
                if (sdk >= 28) {
                    activity.recreate()
                    return
                }
                // API 26/27 relaunch through the activity thread; other versions recreate while the callbacks watch
                val needsRelaunch = sdk == 26 || sdk == 27
                val relaunch = ActivityRestarter.relaunchMethod
                // The reflective route needs the relaunch method on 26/27, and on every version at
                // least one of the two stop-activity handles. Otherwise control drops to the plain
                // recreate at the end.
                if ((!needsRelaunch || relaunch != null) &&
                    (ActivityRestarter.stopActivity2 != null || ActivityRestarter.stopActivity3 != null)
                ) {
                    try {
                        // Token and main thread are read reflectively. If either is null, no
                        // callbacks are registered and the plain recreate below runs.
                        val token = ActivityRestarter.tokenField.get(activity)
                        val thread = if (token != null) ActivityRestarter.mainThreadField.get(activity) else null
                        if (token != null && thread != null) {
                            val application = activity.application
                            val callbacks = RecreationCallbacks(activity)
                            // The callbacks are registered before the relaunch or recreate, so
                            // they are in place when the new instance comes up.
                            application.registerActivityLifecycleCallbacks(callbacks)
                            val handler = ActivityRestarter.mainHandler
                            handler.post(P_2(2, callbacks, token))
                            try {
                                if (needsRelaunch) {
                                    relaunch.invoke(thread, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // This post sits in finally, so it is queued even when the
                                // relaunch throws.
                                handler.post(P_2(3, application, callbacks))
                            }
                            return
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // Also reached when anything in the reflective block throws, including after the
                // callbacks were registered, because that Throwable is swallowed.
                activity.recreate()
            }

            12 -> (target as ShowBookInfoSuspend).callCount += 1
            13 -> {
                val owner = target as CallbackTask
                TraceSection.begin("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback")
                // A trace section is opened and must be closed exactly once on both paths.
                try {
                    owner.run()
                } catch (exception: Throwable) {
                    // If ending the section also fails, that failure is attached to the callback's
                    // exception as suppressed, and the original is rethrown.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        exception.addSuppressed(suppressed)
                    }
                    throw exception
                }
                Trace.endSection()
            }

            14 -> {
                val owner = target as AdStateChecker
                // Only RuntimeException is caught and logged; other Throwables propagate to the
                // caller.
                try {
                    owner.reporter.sink.log(owner.reporter.sourceId, owner.buildTrafficInfo())
                } catch (exception: RuntimeException) {
                    Log.i("a0", "Error while trying to log CronetTrafficInfo: ", exception)
                }
            }

            15 -> {
                val owner = target as SerialExecutor
                var task: Runnable? = null
                synchronized(owner.tasks) {
                    // A drain already in progress owns the queue, so this call leaves without
                    // running anything.
                    if (owner.isRunning) {
                        return
                    }
                    // isRunning becomes true only when a task was actually taken; an empty queue
                    // leaves it false.
                    task = owner.tasks.pollFirst() as Runnable?
                    owner.isRunning = task != null
                }
                while (true) {
                    val current = task ?: break
                    try {
                        // Tasks run outside the monitor, so they can enqueue more work without
                        // blocking.
                        current.run()
                    } catch (exception: Throwable) {
                        // On failure, the running flag is cleared and a fresh drain is scheduled
                        // so the remaining tasks still run. A rejected schedule is ignored, and
                        // the task's exception is rethrown.
                        synchronized(owner.tasks) {
                            owner.isRunning = false
                            try {
                                owner.executor.execute(owner.drainTask)
                            } catch (ignored: RejectedExecutionException) {
                            }
                        }
                        throw exception
                    }
                    synchronized(owner.tasks) {
                        // The loop ends only when the queue is empty, and at that moment isRunning
                        // is reset to false.
                        task = owner.tasks.pollFirst() as Runnable?
                        owner.isRunning = task != null
                    }
                }
            }

            16 -> {
                val owner = target as LoadCounter
                owner.pendingCount -= 1
                // Reaching 0 fires onComplete. Dropping below 0, e.g. to -1, makes check throw
                // IllegalStateException with message "-1" before the listener is called.
                if (owner.pendingCount <= 0) {
                    check(owner.pendingCount >= 0) { owner.pendingCount.toString() }
                    owner.listener.onComplete()
                }
            }

            18 -> {
                val owner = target as RewardedAdManager
                DialogUtils.dismissSafely(owner.currentDialog)
                // Clearing the field after dismissal keeps a later call from dismissing the same
                // dialog again.
                owner.currentDialog = null
            }

            19 -> {
                val owner = target as RewardedInterstitialManager
                DialogUtils.dismissSafely(owner.loadingDialog)
                owner.loadingDialog = null
            }

            20 -> SettingsActions.perform(target as SettingsActivity)
            22 -> {
                // requireActivity throws if the fragment is detached. A host that is not an
                // AppCompatActivity is skipped silently.
                val activity = (target as SettingsHomeFragment).requireActivity()
                (activity as? AppCompatActivity)?.let { SettingsActions.perform(it) }
            }

            23 -> InMobiAudio.a(target as InMobiAudio)
            25 -> Aq.a(target as Aq)
            26 -> C0_2.a(target as C0_2)
            27 -> Ej.a(target as Ej)
            28 -> Jj.a(target as Jj)
            else -> W2_2.a(target as W2_2)
