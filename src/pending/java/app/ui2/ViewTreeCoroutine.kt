package app.ui2

import android.view.View
import android.view.ViewGroup
import app.sequences.Flow

// Emits the view itself, then all of its descendants when it is a ViewGroup.
public suspend fun Flow.viewTreeCoroutine(view: View) {
    // The view is emitted before any of its descendants.
    emit(view)
    // A view that is not a ViewGroup emits only itself.
    if (view is ViewGroup) {
        emitAll(
            ViewFlowCollector(
                ViewGroupWrapper(view),
                ViewGroupCaster
            )
        )
    }
}
