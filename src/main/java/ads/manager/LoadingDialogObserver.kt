/*
 * Ties the pre-ad loading dialog and its animator to the activity lifecycle: pause and resume
 * follow the activity. On destroy, it clears the shown flag, strips the update listeners,
 * dismisses a visible dialog and drops the reference.
 */
package ads.manager

import android.app.Dialog
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import helpers.LoadingAnimationHolder
import kotlin.jvm.internal.Ref

internal class LoadingDialogObserver(
    private val animatorRef: Ref.ObjectRef<LoadingAnimationHolder?>,
    private val activity: AppCompatActivity,
    private val dialogRef: Ref.ObjectRef<Dialog?>
): DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        Analytics.setInterAdShown(activity, false)
        animatorRef.element?.animator?.removeAllUpdateListeners()
        dialogRef.element?.let { dialog ->
            if (dialog.isShowing) {
                // A failed dismiss is logged instead of thrown, so teardown still clears the
                // reference.
                runCatching { dialog.dismiss() }
                    .onFailure { e -> Log.w("AdLogs-->", "dialog dismiss skipped: ${e.message}") }
            }
        }
        dialogRef.element = null
    }

    override fun onResume(owner: LifecycleOwner) {
        animatorRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        animatorRef.element?.animator?.pause()
    }
}
