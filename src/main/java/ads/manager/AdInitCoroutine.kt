package ads.manager

import app.startup.InitCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class AdInitCoroutine(
    private val onReady: InitCallback?
){
    suspend fun start() {
        // Set first so whenAdReady calls made during the steps below fire directly instead of
        // queuing.
        AdConfigProvider.isSdkReady = true
        onReady?.invoke()
        AdConfigProvider.runPendingActions()
        notifyPendingAdLoaders()
    }

    /** Runs [start] on the main thread, where the SDK reports that initialisation completed. */
    fun launch() {
        MainScope().launch { start() }
    }
}
