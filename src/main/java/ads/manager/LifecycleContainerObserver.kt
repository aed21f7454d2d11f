/*
 * Clears a FrameLayout and detaches an observer when its k callback runs; h, e, a, d and l do
 * nothing.
 */
package ads.manager

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.e_2
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class LifecycleContainerObserver(
    private val container: FrameLayout?,
    private val observerRef: Ref.ObjectRef<LifecycleObserver>,
    private val owner: LifecycleOwner
) : e_2 {

    override fun h(owner: LifecycleOwner) {}

    override fun e(owner: LifecycleOwner) {}

    override fun a(owner: LifecycleOwner) {}

    override fun d(owner: LifecycleOwner) {}

    override fun l(owner: LifecycleOwner) {}

    override fun k(owner: LifecycleOwner) {
        container?.removeAllViews()
        observerRef.element?.let {
            // Uses the owner passed to the constructor rather than the callback's parameter, and
            // skips removal when observerRef holds null.
            this.owner.lifecycle.removeObserver(it)
        }
    }
}
