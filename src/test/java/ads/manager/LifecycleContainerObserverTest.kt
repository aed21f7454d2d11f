/*
 * Drives a bare LifecycleOwner from RESUMED to DESTROYED and checks that
 * LifecycleContainerObserver empties the container on destroy and unregisters itself from that
 * owner.
 */
package ads.manager

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LifecycleContainerObserverTest {
    /**
     * A minimal owner, so the test can set states directly on its registry without an activity.
     */
    private class Screen : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun destroyedScreenEmptiesItsAdContainerAndStopsObserving() {
        val screen = Screen()
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        container.addView(View(container.context))
        // Wired as AdUtils' observeLifecycle wires it.
        val ref = Ref.ObjectRef<LifecycleObserver>()
        // The observer is handed the ref that will hold it, so ref.element must be assigned before
        // addObserver registers that same instance.
        ref.element = LifecycleContainerObserver(container, ref, screen)
        screen.registry.addObserver(ref.element)

        screen.registry.currentState = Lifecycle.State.RESUMED
        // Resuming leaves the child in place; only the destroy event empties the container.
        assertEquals(1, container.childCount)
        screen.registry.currentState = Lifecycle.State.DESTROYED

        assertEquals(0, container.childCount)
        assertEquals(0, screen.registry.observerCount)
    }
}
