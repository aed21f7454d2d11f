package app.ads.dispatch

import kotlinx.coroutines.CoroutineScope

// Suspends until the controller's tracker has finished syncing.
fun syncTrackerBlock(controller: RefreshController): suspend CoroutineScope.() -> Unit = {
    controller.tracker.sync()
}
