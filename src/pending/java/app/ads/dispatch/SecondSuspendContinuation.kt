package app.ads.dispatch

import kotlinx.coroutines.CoroutineScope

// Suspends until the controller has refreshed.
fun refreshBlock(controller: RefreshController): suspend CoroutineScope.() -> Unit = {
    controller.refresh()
}
