package app.create

import androidx.fragment.app.Fragment

/** Runs the Create tab's cell tasks on the main thread, once the current frame is done. */
class ActionQueue(private val fragment: Fragment) {
    fun submit(task: Runnable) {
        // Dropped silently when the fragment has no view, before it is created or after it is
        // destroyed.
        fragment.view?.post(task)
    }
}
