package ads.manager

import callbacks.InitCallback

internal class AdInitCoroutine(
    private val onReady: InitCallback?
){
    suspend fun start() {
        // Set first so whenAdReady calls made during the steps below fire directly instead of
        // queuing.
        AdConfigProvider.isPaused = true
        onReady?.invoke()
        AdConfigProvider.runPendingActions()
        notifyPendingAdLoaders()
    }
}
