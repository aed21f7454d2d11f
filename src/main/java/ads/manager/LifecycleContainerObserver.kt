package ads.manager

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.e_2
import androidx.lifecycle.w_2
import kotlin.jvm.internal.Ref

class LifecycleContainerObserver(
    private val container: FrameLayout?,
    private val observerRef: Ref.ObjectRef<LifecycleObserver>,
    private val owner: w_2
) : e_2 {

    override fun h(owner: w_2) {}

    override fun e(owner: w_2) {}

    override fun a(owner: w_2) {}

    override fun d(owner: w_2) {}

    override fun l(owner: w_2) {}

    /**
     * Clears the container's views and unregisters the observer held in the shared reference, so
     * this cleanup runs at most once per registration.
     */
    override fun k(owner: w_2) {
        container?.removeAllViews()
        observerRef.element?.let {
            this.owner.lifecycle.removeObserver(it)
        }
    }
}
