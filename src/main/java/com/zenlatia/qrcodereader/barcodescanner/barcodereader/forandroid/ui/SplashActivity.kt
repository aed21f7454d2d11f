/*
 * Runs the launch screen, which either leaves at once for Home or steps through a remote-config
 * wait, an optional early paywall, ad consent, ad SDK readiness and a progress timer, then hands
 * the configured onboarding steps to the shared step runner. onCreate builds the layout, records
 * the launch and either exits offline or waits for remote config. continueAfterUpdateCheck leads
 * to checkPaywallWithin2Sec, which opens a paywall or calls gatherConsent, and every path of
 * gatherConsent ends in nowCallSplash. Public mutable flags on the activity, read and set by the
 * helper objects built with `this`, make each stage run once and hold work while the screen is
 * paused.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui

import app.ui.binding.FragmentClipboardBinding
import views.ViewFinder as ViewLookup
import app.splash.SplashStepAction
import app.splash.SplashCallbackHandler
import app.splash.SplashConsentHelper
import app.splash.SplashWatchdogTask
import app.splash.StepCallback
import app.splash.BackPressCallback
import app.splash.ConsentFormListener
import app.splash.ConsentTimeoutAction
import app.splash.LoadingLayoutListener
import app.splash.ActionRunnable
import app.splash.DeferredActionTask
import app.splash.PlanSelectionReference
import app.splash.flow.SplashFlowV
import app.splash.handlers.StepHandlers
import app.callbacks.AnimationUpdateListener
import app.callbacks.AnimatorEventListener
import ads.manager.AdUtils
import ads.manager.AdManager
import ads.manager.ConsentManager
import ads.AdPlacement
import ads.manager.AdManager.isInterstitialReady
import ads.manager.AdManager.showInterstitial
import app.config.AdConfig2
import app.config.ViewUtils
import app.core.IncludedLayoutBinding
import app.consent.ConsentErrorListener
import app.analytics.Analytics
import events.EventFactory as EventBuilder
import analytics.EventType
import analytics.EventParam
import analytics.EventValue
import tracking.AdDisplayState
import logging.AnalyticsLogger
import app.paywall.AppRatingHelper
import app.monetization.MonetizationConfigStore
import app.paywall.placement.PaywallPlacement
import androidx.fragment.app.T_2
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.SplashFlowVariant
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.shared.utils.TinyDB

/**
 * Tag passed to ViewUtils.logTagged for every tagged log line of this screen.
 */
private const val SPLASH_TAG = "Splash"

/**
 * Keeps the whole splash state in public fields, so the helper callbacks created with `this` can
 * read and change it; the lifecycle methods and the main-looper handler all touch it on the main
 * thread.
 */
class SplashActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContentView and before any early return, so every later
     * method can read it.
     */
    lateinit var binding: FragmentClipboardBinding
    /**
     * Set when gatherConsent starts the consent form and cleared by resetSplashTimer.
     */
    var consentRequested = false
    /**
     * Guard that lets the body of nowCallSplash run only once per activity instance, however many
     * paths reach it.
     */
    var nowCallSplashCalled = false
    /**
     * The last posted watchdog runnable, kept so resetSplashTimer can remove it before posting a
     * new one, leaving at most one pending.
     */
    var watchdogTask: SplashWatchdogTask? = null
    /**
     * Set by done(); once true, onPause, onResume and startSplashTimer no longer pause or resume
     * the animator.
     */
    var splashFinished = false
    /**
     * Null until startSplashTimer runs; advance uses that null check to choose between starting
     * the timer and leaving the splash.
     */
    var valueAnimator: ValueAnimator? = null
    var backPressed = false

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Default for returning users; onCreate replaces it after the offline check, so an offline
     * launch keeps this value.
     */
    var adPlacement: AdPlacement = AdPlacement.SPLASH_AD_RETURNING_V71
    /**
     * Starts true; onPause clears it and onResume sets it, and startSplashTimer reads it to pause
     * a timer that starts while the screen is hidden.
     */
    var screenResumed = true

    var stepCallback: StepCallback? = null
    /**
     * These two flags pick the branch in runInterstitialStep: requested but not loaded waits,
     * loaded shows, anything else skips.
     */
    var interstitialRequested = false
    var interstitialLoaded = false
    /**
     * Set to true just before each interstitial show call in this class.
     */
    var isBusy = false
    /**
     * Start of the watchdog window, captured when the activity object is created and restarted by
     * resetSplashTimer.
     */
    var splashStartTime = SystemClock.elapsedRealtime()

    var isConsentGathering = false
    /**
     * onResume runs pendingCallback only while this flag is true, and clears both before the call.
     */
    var hasPendingCallback = false
    var activityLaunched = false
    var pendingCallback: Function0<*>? = null

    /**
     * Guard so the early paywall check and the consent flow it starts run only once.
     */
    var paywallChecked = false

    // Set when the splash interstitial has been shown or given up; the remote config arms the
    // splash-time watchdog; the ads-ready step may hold the flow for the splash banner.
    var interstitialDone = false
    var watchdogArmed = false
    var waitingForBanner = false

    /** The binding, in the form the splash helpers call it. */
    fun binding() = binding

    /** Moves the splash on: starts its timer once ads are ready, or leaves once the timer has run. */
    fun advance(via: String) {
        // Cleared first, so a banner wait that was in progress never blocks a later step once the
        // flow moves on.
        waitingForBanner = false
        // Example: the first call, made when ads are ready and valueAnimator is still null, starts
        // the timer; a later call, made when the timer ends, goes to callActivity, which guards
        // against a second launch through activityLaunched.
        if (valueAnimator == null) startSplashTimer() else callActivity(via)
    }

    /** After the remote config (and a mandatory update, if any): the paywall check, then consent. */
    fun continueAfterUpdateCheck() = checkPaywallWithin2Sec()

    /**
     * Registered with onBackPressedDispatcher in onCreate, tied to this activity's lifecycle.
     */
    val backCallback = BackPressCallback(true, 0)

    /**
     * Runs the watchdog and the interstitial wait timeout on the main thread; onDestroy, and the
     * opening of the early paywall, remove everything posted to it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Both lazies run their SplashStepAction initializer on the first read of flowVariant or
     * stepList and then return the cached result; the getters below cast that untyped value.
     */
    val flowVariantLazy = lazy(SplashStepAction(this, 13))
    val stepListLazy = lazy(SplashStepAction(this, 14))

    val flowVariant: SplashFlowVariant
        get() = flowVariantLazy.value as SplashFlowVariant

    @Suppress("UNCHECKED_CAST")
    val stepList: List<OnboardingStep>
        get() = stepListLazy.value as List<OnboardingStep>

    /**
     * Both launchers are registered while the activity object is constructed, as
     * registerForActivityResult requires before the activity is started; paywallLauncher is passed
     * to AppRatingHelper.open.
     */
    val paywallLauncher =
        registerForActivityResult(T_2<Intent, androidx.activity.result.ActivityResult>(3), SplashCallbackHandler(this, 1))
    val adLauncher =
        registerForActivityResult(T_2<androidx.activity.result.IntentSenderRequest, androidx.activity.result.ActivityResult>(4), SplashCallbackHandler(this, 2))

    /**
     * Shows the splash interstitial for the given placement unless the activity is being destroyed
     * or finishing, passing AdManager three SplashStepAction continuations that carry the flow on
     * after the ad.
     */
    fun showSplashInterAd(placement: AdPlacement) {
        ViewUtils.log("showSplashInterAd() called for $placement")

        if (isDestroyed || isFinishing) {
            ViewUtils.logTagged("Activity destroyed or finishing — skipping ad show", SPLASH_TAG)
            return
        }

        // Marked before the show call, so the flag is already set when any continuation runs.
        isBusy = true
        ViewUtils.breadcrumb("Splash inter show called (pre-ad loader starts)")

        AdManager.showInterstitial(
            this@SplashActivity,
            placement,
            SplashStepAction(this, 4),
            SplashStepAction(this, 5),
            SplashStepAction(this, 6)
        )
    }

    /**
     * True only when the variant contains an interstitial step and that step comes first; e.g.
     * [INTERSTITIAL, PAYWALL] gives true, while [PAYWALL, INTERSTITIAL] gives false.
     */
    fun isStarted(): Boolean {
        return flowVariant.hasStep(OnboardingStep.INTERSTITIAL) &&
            stepList.firstOrNull() == OnboardingStep.INTERSTITIAL
    }

    /**
     * Starts the progress timer; when it ends, the animator listener carries the flow on.
     */
    fun startSplashTimer() {
        ViewUtils.logTagged("startSplashTimer() called", SPLASH_TAG)

        // The skip label is refreshed each time the timer starts, so it shows only when a splash
        // interstitial could follow.
        updateSkipVisibility()
        binding.progressBar.show()

        // Example: a free, online user with splashTime 5 gets a 5000 ms timer; a premium or
        // offline user always gets a fixed 3000 ms.
        val splashAdTime: Long = if (!AdUtils.isPremium(this) && ViewUtils.isOnline(this)) {
            val seconds = flowVariant.splashTime
            ViewUtils.log("Ad splash timing with internet: ${seconds}s")
            (seconds * 1000L)
        } else {
            ViewUtils.logTagged("No internet/premium — splashAdTime = 3000ms", SPLASH_TAG)
            3000L
        }

        ViewUtils.breadcrumb("Splash progress timer started (${splashAdTime}ms)")
        val animator = ValueAnimator.ofFloat(0f, 100f)
        valueAnimator = animator
        animator.duration = splashAdTime
        animator.addUpdateListener(AnimationUpdateListener(this, 1))
        animator.addListener(AnimatorEventListener(this, 1))
        animator.start()
        // If the screen went to the background before the timer started, it is paused at once;
        // onResume resumes it.
        if (!screenResumed && !splashFinished) pauseValueAnimator()
    }

    /**
     * Posts the watchdog for whatever remains of the splashTime window, never less than 500 ms;
     * e.g. splashTime 8 and 3200 ms elapsed gives 4800 ms, while 9000 ms elapsed gives -1000,
     * raised to 500.
     */
    fun scheduleWatchdog() {
        val maxMs: Long = flowVariant.splashTime * 1000L
        val elapsed = SystemClock.elapsedRealtime() - splashStartTime
        val remaining = (maxMs - elapsed).coerceAtLeast(500L)
        watchdogTask = SplashWatchdogTask(0, maxMs, this)
        handler.postDelayed(watchdogTask!!, remaining)
    }

    /**
     * Starts a fresh watchdog window: the pending watchdog is removed first so two never run, then
     * the clock restarts from now.
     */
    fun resetSplashTimer() {
        consentRequested = false
        watchdogTask?.let { handler.removeCallbacks(it) }
        splashStartTime = SystemClock.elapsedRealtime()
        scheduleWatchdog()
    }

    fun updateSkipVisibility() {
        // All four conditions must hold: an interstitial step comes first, an ad is loaded for the
        // current placement, the user is not premium and the device is online.
        val canShowInter = this.isStarted() &&
            AdManager.isInterstitialReady(adPlacement) &&
            !AdUtils.isPremium(this) &&
            ViewUtils.isOnline(this)
        binding.txtSkip.visibility = if (canShowInter) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counted first, so that every first-launch check of this launch answers for it.
        TinyDB.getInstance(this).run { putInt("app_session_count", getInt("app_session_count", 0) + 1) }
        // Launch order: count the session, build the layout, log the screen, reset the shared
        // display state, then exit offline or wait for remote config.
        ViewUtils.breadcrumb("Splash onCreate start (firstTime=${AnalyticsLogger.isFirstTime(this)}, premium=${AdUtils.isPremium(this)})")
        ViewUtils.logTagged("SplashActivity onCreate() - START", SPLASH_TAG)
        this@SplashActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this@SplashActivity)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflated without a parent, so the root gets no layout params until setContentView
        // attaches it.
        val rootView = layoutInflater.inflate(2131492899, null, false)

        // Every view of the layout must be present, as a generated binding requires.
        fun requireChild(id: Int): View {
            val child: View? = ViewLookup.findChildViewById(id, rootView)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }

        requireChild(2131296704)
        requireChild(2131296705)
        requireChild(2131296829)
        // The included layout is bound only to verify its own required views; the result is not
        // kept.
        IncludedLayoutBinding.bind(requireChild(2131296893))
        val firstFrame = requireChild(2131297227) as FrameLayout
        val secondFrame = requireChild(2131297228) as FrameLayout
        val progressBar = requireChild(2131297319) as LinearProgressIndicator
        val txtSkip = requireChild(2131297666) as TextView
        requireChild(2131297690)
        requireChild(2131297854)
        // Only the two frames, the progress bar and the skip label are kept in the binding; the
        // other looked-up views are only checked for presence.
        binding = FragmentClipboardBinding(
            rootView as ConstraintLayout, firstFrame, secondFrame, progressBar, txtSkip, 0
        )
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SplashCallbackHandler(this, 0))

        // 12 dp converted to pixels with the display density, e.g. 24 px at density 2.0, handed to
        // the layout listener.
        val dpToPx = 12 * resources.displayMetrics.density
        binding.root.addOnLayoutChangeListener(LoadingLayoutListener(this, dpToPx))

        onBackPressedDispatcher.addCallback(this, backCallback)

        ViewUtils.breadcrumb("Splash layout set")

        // App-open ads are turned off while the splash is shown; onStart turns them off again and
        // onDestroy turns them back on.
        Analytics.setAppOpenAdEnabled(this, false)
        Analytics.logEvent(
            EventBuilder.build(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.SPLASH))
        )
        val isFirstTime = AnalyticsLogger.isFirstTime(this)
        // AdDisplayState is shared, so its clock, first-time flag and step history are reset here
        // before the first transition of this launch is logged.
        AdDisplayState.startTime = SystemClock.elapsedRealtime()
        AdDisplayState.isFirstTime = isFirstTime
        AdDisplayState.steps.clear()
        AdDisplayState.lastStep = null
        AdDisplayState.onScreen(EventValue.SPLASH)

        val prefs = TinyDB.getInstance(this)
        // Counts splash launches until the isFirstTimeStart flag is set on exit; e.g. a third
        // launch that has never reached an exit logs "3".
        if (!prefs.getBoolean("isFirstTimeStart")) {
            val attempt = prefs.getInt("first_splash_attempts", 0) + 1
            prefs.putInt("first_splash_attempts", attempt)
            firebaseAnalytics.logEvent("first_splash_activity_start", Bundle().apply {
                putString("generic_param", attempt.toString())
            })
        }

        // Offline launches skip placement choice, remote config and consent, and still mark
        // isFirstTimeStart so later launches stop counting attempts.
        if (!ViewUtils.isOnline(this@SplashActivity)) {
            ViewUtils.logTagged("No internet - going straight to Home", SPLASH_TAG)
            ViewUtils.breadcrumb("Splash offline - straight to Home")
            TinyDB.getInstance(this).putBoolean("isFirstTimeStart", true)
            logSplashExit("offline", EventValue.HOME)
            openHome()
            return
        }

        adPlacement = if (AnalyticsLogger.isFirstTime(this@SplashActivity)) {
            ViewUtils.logTagged("First time user → INTER_SPLASH_AD", SPLASH_TAG)
            AdPlacement.SPLASH_AD_FIRST_V71
        } else {
            ViewUtils.logTagged("Returning user → INTER_SPLASH_SECOND_AD", SPLASH_TAG)
            AdPlacement.SPLASH_AD_RETURNING_V71
        }

        ViewUtils.breadcrumb("Splash waiting for remote config")
        // Runs at once when remote config is ready, otherwise queued until it is.
        val onConfigReady = SplashStepAction(this, 11)
        if (AdConfig2.initialized) {
            onConfigReady.invoke()
            return
        }
        AdConfig2.pendingCallbacks.add(onConfigReady)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.logTagged("onDestroy() called — cleaning resources", SPLASH_TAG)
        // Passing null removes every runnable and message posted to this handler, including the
        // watchdog and the interstitial wait, so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
        try {
            valueAnimator?.let {
                ViewUtils.logTagged("Cancelling valueAnimator", SPLASH_TAG)
                it.cancel()
                // Listeners are removed after cancelling, so the animator holds no callback into
                // this activity afterwards.
                it.removeAllUpdateListeners()
                it.removeAllListeners()
            }
            Analytics.setAppOpenAdEnabled(this, true)
        } catch (e: Exception) {
            Log.e("TAG", "onDestroy: exception => ${e.message}")
        }
        ViewUtils.logTagged("onDestroy complete", SPLASH_TAG)
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.logTagged("onPause() called", SPLASH_TAG)
        try {
            // Recorded before pausing, so a timer that starts while the screen is hidden sees it
            // and pauses too.
            screenResumed = false
            if (!splashFinished) pauseValueAnimator()
        } catch (e: Exception) {
            ViewUtils.log("onPause exception: ${e.message}")
        }
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.logTagged("onResume()", SPLASH_TAG)
        AdDisplayState.onScreen(EventValue.SPLASH)
        try {
            screenResumed = true
            if (hasPendingCallback) {
                // Both fields are cleared before the call, so a callback that stores a new
                // pendingCallback keeps it for a later resume.
                hasPendingCallback = false
                pendingCallback?.let {
                    pendingCallback = null
                    it.invoke()
                }
            }
            // Resumes only a timer that a pause stopped and only while the splash has not
            // finished; done() leaves it paused for good.
            if (!splashFinished && valueAnimator?.isPaused == true) {
                ViewUtils.logTagged("Resuming valueAnimator", SPLASH_TAG)
                valueAnimator?.resume()
            }
        } catch (e: Exception) {
            ViewUtils.log("onResume exception: ${e.message}")
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen comes to the front, turning app-open ads off again.
        Analytics.setAppOpenAdEnabled(this, false)
    }

    /**
     * Logs the splash-to-consent transition; without a status the result is ads_allowed or
     * ads_blocked from canRequestAds, and a duration is logged only when startTime is given, e.g.
     * start 1000 and now 2500 gives 1500 ms.
     */
    fun logConsentState(startTime: Long? = null, status: String? = null, c: EventValue) {
        val prefs = ConsentManager.getInstance(this)
        val canRequest = prefs.consentInformation.canRequestAds()
        AdDisplayState.logTransition(EventValue.SPLASH, EventValue.CONSENT, c,
            status ?: (if (canRequest) "ads_allowed" else "ads_blocked"),
            startTime?.let { SystemClock.elapsedRealtime() - it })
    }

    /**
     * Logs the splash exit with its reason, the next screen and the time since AdDisplayState was
     * started in onCreate.
     */
    fun logSplashExit(reason: String, c: EventValue) {
        AdDisplayState.logTransition(EventValue.SPLASH, EventValue.SPLASH_EXIT, c, reason, AdDisplayState.elapsed())
    }

    fun nowCallSplash() {
        ViewUtils.logTagged("nowCallSplash invoked", SPLASH_TAG)
        if (nowCallSplashCalled) {
            ViewUtils.logTagged("Splash already called, returning", SPLASH_TAG)
            return
        }
        nowCallSplashCalled = true

        val isPremium = AdUtils.isPremium(this)
        val isOnline = ViewUtils.isOnline(this)

        // Three outcomes: premium users go straight to Home; free online users wait for the ad
        // SDK; anyone else, such as a user who went offline after onCreate, gets the fixed-length
        // timer.
        if (isPremium) {
            ViewUtils.logTagged("Premium user - going straight to Home", SPLASH_TAG)
            TinyDB.getInstance(this).putBoolean("isFirstTimeStart", true)
            logSplashExit("premium", EventValue.HOME)
            openHome()
            return
        } else if (!isPremium && isOnline) {
            val application = application as AppDelegate
            // The ad SDK is initialised here only when no earlier request was made.
            if (!Analytics.adsInitRequested) {
                application.initAds(true)
            }
            // Continues once the ad SDK is ready, queued otherwise.
            val onAdsReady = SplashStepAction(this, 1)
            // The continuation is invoked directly when the app is initialized or the ad SDK is
            // ready; otherwise it is queued on AdManager.pendingActions.
            if (application.initialized) {
                onAdsReady.invoke()
            } else if (AdManager.isSdkReady) {
                onAdsReady.invoke()
            } else synchronized(AdManager.pendingActions) {
                if (AdManager.isSdkReady) onAdsReady.invoke()
                else AdManager.pendingActions.add { onAdsReady() }
            }
        } else {
            startSplashTimer()
        }
    }

    /**
     * Decides whether the consent form must run before ads; every branch that does not start the
     * form calls nowCallSplash.
     */
    fun gatherConsent() {
        if (AdUtils.isPremium(this@SplashActivity)) {
            ViewUtils.breadcrumb("Splash consent skipped (premium)")
            nowCallSplash()
            return
        }

        val prefs = ConsentManager.getInstance(this@SplashActivity)
        val info = prefs.consentInformation

        // A form is needed only when ads cannot be requested yet and no consent was saved before.
        if (!info.canRequestAds() && !AdConfig2.hasSavedConsent(this@SplashActivity)) {
            // When this remote flag is on, the form is left for Home and the splash goes on
            // without consent.
            if (FirebaseRemoteConfig.getInstance().getBoolean("consent_on_home")) {
                AdConfig2.logDebug("consent_on_home: skipping consent on splash")
                ViewUtils.breadcrumb("Splash consent deferred to Home (consent_on_home)")
                logConsentState(c = EventValue.DEFERRED)
                nowCallSplash()
                return
            }

            ViewUtils.breadcrumb("Splash consent gathering started")
            consentRequested = true
            // One start time goes to both the form listener and the timeout action, so each
            // outcome can log how long gathering took.
            val t = SystemClock.elapsedRealtime()
            prefs.gatherConsentWithTimeout(
                this@SplashActivity,
                ConsentFormListener(prefs, this@SplashActivity, t),
                ConsentTimeoutAction(this@SplashActivity, t)
            )
        } else {
            AdConfig2.logDebug("consent already obtained, refreshing in background")
            ViewUtils.breadcrumb(if (info.canRequestAds()) "Splash consent already valid" else "Splash consent saved, skipping")
            logConsentState(c = EventValue.ALREADY_VALID, status = if (info.canRequestAds()) "ads_allowed" else "saved")
            // The background refresh is not awaited: nowCallSplash runs right after the request is
            // sent.
            val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
            val consentInfo = UserMessagingPlatform.getConsentInformation(this@SplashActivity)
            consentInfo.requestConsentInfoUpdate(this@SplashActivity, params,
                SplashConsentHelper(applicationContext),
                ConsentErrorListener(1)
            )
            nowCallSplash()
        }
    }

    override fun onBackPressed() {
    }

    fun runInterstitialStep(next: List<OnboardingStep>) {
        // Example: requested but not yet loaded, on a live screen, waits; loaded, on a live
        // screen, shows the ad; otherwise the step is skipped and the flow goes on.
        if (interstitialRequested && !interstitialLoaded && !isDestroyed && !isFinishing) {
            ViewUtils.breadcrumb("Step interstitial waiting for load")
            binding.progressBar.show()
            binding.txtSkip.visibility = View.VISIBLE
            val stepCb = StepCallback(this, next, 1)
            stepCallback = stepCb
            // The wait is bounded: after 5000 ms the posted runnable gets the same callback and
            // the remaining steps; onDestroy's handler clear drops it if the screen goes first.
            handler.postDelayed(ActionRunnable(this, stepCb, next, 0), 5000L)
        } else if (interstitialLoaded && !isDestroyed && !isFinishing) {
            isBusy = true
            ViewUtils.breadcrumb("Step interstitial show called")
            AdManager.showInterstitial(this@SplashActivity, adPlacement,
                SplashStepAction(this, 10),
                StepCallback(this, next, 2),
                StepCallback(this, next, 3)
            )
        } else {
            ViewUtils.logTagged("Interstitial step skipped (not loaded, or activity finishing)", SPLASH_TAG)
            // The first failing condition names the reason; e.g. requested and not loaded on a
            // finishing screen reports "not_loaded", not "screen_closing".
            adPlacement.trackEvent(
                EventValue.AD_SKIPPED,
                if (!interstitialRequested) "not_requested"
                else if (!interstitialLoaded) "not_loaded"
                else "screen_closing"
            )
            // The remaining steps still run, so a skipped ad never halts the onboarding flow.
            runSteps(next)
        }
    }

    fun runSteps(stepList: List<OnboardingStep>) {
        // Hands the steps to SplashFlowV with handlers for the paywall, interstitial and language
        // steps, plus a fourth action.
        SplashFlowV.runSteps(
            stepList,
            StepHandlers(
                PlanSelectionReference(1, this, SplashActivity::class.java, "runPaywallStep",
                    "runPaywallStep(Ljava/util/List;)V", 0, 0),
                PlanSelectionReference(1, this, SplashActivity::class.java, "runInterstitialStep",
                    "runInterstitialStep(Ljava/util/List;)V", 0, 1),
                PlanSelectionReference(1, this, SplashActivity::class.java, "goToLanguage",
                    "goToLanguage(Ljava/util/List;)V", 0, 2),
                SplashStepAction(this, 3)
            )
        )
    }

    fun openHome() {
        ViewUtils.breadcrumb("Splash opening Home")

        // Clears is_user_first only for first-time users, before Home starts.
        if (AnalyticsLogger.isFirstTime(this)) {
            TinyDB.getInstance(this).putBoolean("is_user_first", false)
        }

        // CLEAR_TOP, followed by finish(), leaves no splash behind Home, so back from Home does
        // not return here.
        startActivity(Intent(this, HomeActivity::class.java)
            .putExtra("from_splash", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    fun checkPaywallWithin2Sec() {
        if (paywallChecked) return
        paywallChecked = true

        // Offline users never see the early paywall and go straight to consent.
        if (!ViewUtils.isOnline(this)) {
            gatherConsent()
            return
        }

        val isFirstTime = AnalyticsLogger.isFirstTime(this)

        val placement = if (isFirstTime) PaywallPlacement.ONBOARDING else PaywallPlacement.SPLASH
        // The paywall opens only when the placement's config enables showWithin2Sec and
        // AppRatingHelper allows it; if open returns false, consent runs as usual.
        if (MonetizationConfigStore.getPlacement(placement).showWithin2Sec &&
            AppRatingHelper.canShow(this, placement)
        ) {
            val p: PaywallPlacement = if (isFirstTime) PaywallPlacement.ONBOARDING else PaywallPlacement.SPLASH
            val opened = AppRatingHelper.open(
                this, p, true, paywallLauncher
            )
            if (opened) {
                ViewUtils.log("Paywall within 2 sec ($p)")
                ViewUtils.breadcrumb("Splash paywall within 2 sec opened ($p)")
                // Clears all pending handler work, including the watchdog, so nothing fires while
                // the paywall is on top; the flow then waits on pendingCallback.
                handler.removeCallbacksAndMessages(null)
                pendingCallback = DeferredActionTask(0, this, SplashActivity::class.java, "continueAfterPaywall",
                    "continueAfterPaywall()V", 0, 0)
                TinyDB.getInstance(this).putBoolean("isFirstTimeStart", true)
                return
            }
        }
        gatherConsent()
    }

    fun done() {
        ViewUtils.logTagged("done() called — splash done", SPLASH_TAG)
        // Paused before the flag is set, because pauseValueAnimator acts only on a running
        // animator, and the flag then stops onResume from resuming it.
        pauseValueAnimator()
        splashFinished = true
    }

    fun callActivity(via: String) {
        ViewUtils.logTagged("callActivity() called", SPLASH_TAG)

        try {
            // Marked before anything else, so repeated calls from the timer, the watchdog or
            // advance launch the next screen only once.
            if (activityLaunched) {
                ViewUtils.logTagged("Activity already launched — skipping", SPLASH_TAG)
                return
            }
            activityLaunched = true

            valueAnimator?.let {
                ViewUtils.logTagged("Cancelling valueAnimator", SPLASH_TAG)
                it.cancel()
                it.removeAllUpdateListeners()
                it.removeAllListeners()
            }
            TinyDB.getInstance(this).putBoolean("isFirstTimeStart", true)
        } catch (e: Exception) {
            ViewUtils.log("callActivity exception: ${e.message}")
            return
        }

        try {
            // A leading interstitial step is dropped because the splash itself covers it; e.g.
            // [INTERSTITIAL, LANGUAGE_SELECTION, PAYWALL] runs [LANGUAGE_SELECTION, PAYWALL] and
            // logs LANGUAGE as the next screen.
            val remainingSteps = if (stepList.firstOrNull() == OnboardingStep.INTERSTITIAL) {
                stepList.drop(1)
            } else {
                stepList
            }
            ViewUtils.log("callActivity - remaining steps: $remainingSteps")
            ViewUtils.breadcrumb("Splash done, next steps: $remainingSteps")

            val next = remainingSteps.firstOrNull()
            val nextScreen = when (next) {
                OnboardingStep.PAYWALL -> EventValue.PAYWALL
                OnboardingStep.INTERSTITIAL -> EventValue.INTERSTITIAL
                OnboardingStep.LANGUAGE_SELECTION -> EventValue.LANGUAGE
                else -> EventValue.HOME
            }

            logSplashExit(via, nextScreen)
            runSteps(remainingSteps)
        } catch (e: Exception) {
            ViewUtils.log("callActivity exception: ${e.message}")
        }
    }

    companion object {
        // Read by the splash helpers only to load this class.
        @JvmField var startMode = 0
        @JvmField var SHARED_STATE = 0
    }

    /**
     * Null-safe and acts only on a running animator, so it can be called at any stage, even before
     * the timer starts.
     */
    fun pauseValueAnimator() {
        val s = valueAnimator
        if (s != null && s.isRunning) {
            ViewUtils.logTagged("Pausing valueAnimator", SPLASH_TAG)
            s.pause()
        }
    }

}
