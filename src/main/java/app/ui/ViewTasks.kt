package app.ui

import android.view.View

/** Runs work on a view's thread once it is attached. */
object ViewTasks {
    fun post(view: View, action: Runnable) {
        // View.post queues the action. Before the view is attached, it runs once the view
        // attaches.
        view.post(action)
    }
}
