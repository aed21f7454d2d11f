/*
 * Shows a welcome-back screen while ad-related work runs in a coroutine, and closes itself with no
 * transition animation. onCreate inflates the layout, picks an edge-to-edge helper by API level,
 * registers a back-press callback, records a start time and launches SplashDelayWaiter in
 * lifecycleScope, keeping its Job. closeActivity and onDestroy both cancel that Job.
 * checkAfterDelay reports whether an ad for this screen's placement is ready, waiting on
 * WelcomeAdFlow only when none is yet available.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.welcomeback

import windowhelper.WindowInsetsHelper as c_2
import windowinsets.EdgeToEdgeBase as C0_2
import windowinsets.EdgeToEdgeApi26 as D0_2
import windowinsets.EdgeToEdgeApi30 as E0_2
import windowinsets.EdgeToEdgeApi35 as F0_2
import ads.manager.AdManager
import ads.AdPlacement
import ads.isAdAvailable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.splash.BackPressCallback
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import databinding.ActionItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ads4.SplashDelayWaiter
import app.ads4.WelcomeAdFlow
import app.ads4.WelcomeBackAdManager
import kotlin.time.Duration.Companion.milliseconds

class WelcomeBackActivity : BaseActivity() {

    val dispatcher: AdPlacement = WelcomeBackAdManager.placement
    private lateinit var binding: ActionItemBinding

    private var job: Job? = null

    var finishRequested = false

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * An ad already available short-circuits to true; otherwise the flow's result is cast to
         * Boolean? and a null result becomes false.
         */
        suspend fun checkAfterDelay(context: WelcomeBackActivity) : Boolean {
            val isAvailable = AdManager.instance.isAdAvailable(context.dispatcher)

            return if (isAvailable) {
                true
            } else {
                // Waits at most 10 seconds; a timeout counts as false
                withTimeoutOrNull(10000L.milliseconds) { WelcomeAdFlow(context).run() } as Boolean? ?: false
            }
        }
    }

    fun closeActivity() {
        // The flag makes repeat calls return at once, so the job is cancelled and finish runs only
        // once.
        if (finishRequested) return
        finishRequested = true

        job?.cancel()
        // Skipping finish when the activity is already finishing avoids a second finish request.
        if (!isFinishing) finish()
        // Zero animation resources remove the exit transition that finish would otherwise show.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val keyboardController = c_2(binding.root)
        val sdkInt = Build.VERSION.SDK_INT
        // Newest matching level wins, e.g. SDK 33 fails the 35 check and gets E0_2.
        val insetsController = if (sdkInt >= 35) {
            F0_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            E0_2(window, keyboardController)
        } else if (sdkInt >= 26) {
            D0_2(window, keyboardController)
        } else {
            C0_2(window, keyboardController)
        }
        insetsController.setLightStatusBars(true)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true, 1))

        // elapsedRealtime is monotonic, so wall-clock changes do not skew the time the waiter
        // measures from.
        val startTime = SystemClock.elapsedRealtime()

        // Keeping the Job lets closeActivity stop the waiter before lifecycleScope itself is
        // cancelled.
        job = lifecycleScope.launch { SplashDelayWaiter(this@WelcomeBackActivity, startTime).run() }
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }
}
