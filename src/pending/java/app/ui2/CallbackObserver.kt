/*
 * Lifecycle observer whose behaviour is chosen by kind, with target and payload cast to the types
 * that kind needs.
 */
package app.ui2

import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.BackCallbackHelper
import app.activity.BackPressDispatcher

// kind 0 unregisters a callback on destroy; any other kind attaches the activity's back invoker on create.
class CallbackObserver(
    val kind: Int,
    val target: Any,
    val payload: Any
) : LifecycleEventObserver {

    public override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (this.kind) {
            0 -> {
                // Every other event is ignored, and the casts run only on ON_DESTROY.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (this.target as ObservableState).removeObserver(this.payload as LifecycleCallback)
                }
            }
            else -> {
                // Both casts run on every event, not just ON_CREATE, so a target or payload of the
                // wrong type throws ClassCastException at the first event.
                val dispatcher: BackPressDispatcher = this.target as BackPressDispatcher
                val activity: ComponentActivity = this.payload as ComponentActivity
                if (event == Lifecycle.Event.ON_CREATE) {
                    val invoker: OnBackInvokedDispatcher = BackCallbackHelper.getOnBackInvokedDispatcher(activity)
                    dispatcher.invoker = invoker
                    dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks)
                }
            }
        }
    }
}
