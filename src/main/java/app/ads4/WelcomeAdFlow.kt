/*
 * Suspends the caller while AdManager.loadAdSimple runs for the activity's dispatcher. It hands
 * over three callbacks that each hold the continuation, and the kind 0 ResumeCallback resumes with
 * false.
 */
package app.ads4

import ads.loadAdSimple
import ads.manager.AdManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback.WelcomeBackActivity
import kotlinx.coroutines.suspendCancellableCoroutine

class WelcomeAdFlow(val activity: WelcomeBackActivity) {
    suspend fun run(): Any = suspendCancellableCoroutine { continuation ->
            AdManager.instance.loadAdSimple(
                activity,
                activity.dispatcher,
                ResumeFlag(continuation, 0),
                ResumeCallback(continuation, 0),
                ResumeFlag(continuation, 1),
            )
        }
}
