package tasks

import app.home.HomeNavigation

/** Work Home posts for later; kind 1, after a tab switch has settled, frees the launch guard again. */
class DeferredTask(private val kind: Int) : Runnable {
    override fun run() {
        // Clears the guard so that the next launch from Home can go through.
        HomeNavigation.launchGuard.set(false)
    }
}
