/*
 * Adds a callback to the dispatcher's observer list when the lifecycle reaches lifecycleState. It
 * removes the callback again on the event that androidx.lifecycle.l.a gives for that state, and
 * unregisters it through removeObserver on ON_DESTROY. onChanged runs after each add and after
 * each plain removal.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleObserverBinding(
    val callbackDispatcher: ObservableState,
    val lifecycleState: Lifecycle.State,
    val callback: LifecycleCallback
) : LifecycleEventObserver {

    public override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Event that brings the lifecycle up to lifecycleState
        val target: Lifecycle.Event?
        when (this.lifecycleState.ordinal) {
            2 -> target = Lifecycle.Event.ON_CREATE
            3 -> target = Lifecycle.Event.ON_START
            4 -> target = Lifecycle.Event.ON_RESUME
            else -> {
                // Any other state leaves target null, which never equals a real event, so the add
                // branch cannot run.
                target = null
            }
        }
        val onChanged: Runnable = this.callbackDispatcher.onChanged
        val observers: CopyOnWriteArrayList<LifecycleCallback> = this.callbackDispatcher.observers
        val registeredCallback: LifecycleCallback = this.callback
        if (event == target) {
            // CopyOnWriteArrayList.add does not check for an existing entry, so a second target
            // event with no removal in between stores the callback twice.
            observers.add(registeredCallback)
            onChanged.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.callbackDispatcher.removeObserver(this.callback)
        } else if (event == androidx.lifecycle.l.a(this.lifecycleState)) {
            observers.remove(this.callback)
            onChanged.run()
        }
    }
}
