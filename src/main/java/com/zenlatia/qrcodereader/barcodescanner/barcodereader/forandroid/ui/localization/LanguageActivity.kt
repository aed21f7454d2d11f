package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization

import ads.AdPlacement
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.create.BackPressHandler
import app.create.TaskRunnable
import app.languagepicker.LanguageAdapter
import app.languagepicker.LanguageViewModel
import app.splash.CallbackRouter
import app.splash.PlanSelectionReference
import app.splash.flow.SplashFlowV
import app.splash.handlers.StepHandlers
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.onboarding.config.OnboardingStep
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import databinding.ActivityLanguageBinding
import events.EventFactory
import kotlinx.coroutines.launch

/**
 * The language picker. From Settings, Done closes it; as the onboarding LANGUAGE step it carries on
 * with the splash's remaining steps (paywall, interstitial) and then opens Home.
 */
class LanguageActivity : BaseActivity() {

    private lateinit var binding: ActivityLanguageBinding

    fun getBinding(): ActivityLanguageBinding = binding

    val viewModel: LanguageViewModel by viewModels()

    var fromSplash = false

    /** The onboarding steps that follow the language step, as the splash handed them on. */
    var onboardingSteps: List<OnboardingStep> = emptyList()

    /** The splash interstitial that the INTERSTITIAL step shows; null shows none. */
    var interAdConfig: AdPlacement? = null

    /** Runs once the onboarding paywall opened through [resultLauncher] closes. */
    var pendingCallback: Function0<*>? = null

    /**
     * Created as a field initialiser, because activity-result launchers must be registered before
     * the activity starts.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        pendingCallback?.let {
            // Cleared before the call, so a callback that sets a new pendingCallback does not have
            // it wiped afterwards.
            pendingCallback = null
            it.invoke()
        }
    }

    private val adapter = LanguageAdapter(CallbackRouter(this, 5))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fromSplash = intent.getBooleanExtra("from_splash", false)
        // Unknown step ids are dropped. A missing extra gives no steps, so Done goes straight on
        // to Home.
        onboardingSteps = intent.getStringArrayListExtra("splash_remaining_steps").orEmpty()
            .mapNotNull { id -> OnboardingStep.entries.firstOrNull { it.id == id } }
        // A missing or unknown placement name gives null, meaning no interstitial. valueOf throws
        // on an unknown name, hence runCatching.
        interAdConfig = intent.getStringExtra("splash_inter_ad_config")
            ?.let { name -> runCatching { AdPlacement.valueOf(name) }.getOrNull() }

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 3))
        Analytics.logEvent(
            EventFactory.createEvent(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.LANGUAGE))
        )

        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.doneButton.setOnClickListener {
            if (fromSplash) continueOnboarding() else finish()
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                adapter.selectedLanguage = state.selectedCode
                adapter.submitList(state.languages)
                // Every row is redrawn, so the selection mark moves even when the list itself has
                // not changed.
                adapter.notifyDataSetChanged()
            }
        }
        // Scrolls the list to the language picked before.
        TaskRunnable(11, viewModel.uiState.value, this).run()
    }

    /** Goes on with the onboarding steps that follow the language step. */
    fun continueOnboarding() = runOnboardingSteps(onboardingSteps)

    /**
     * Runs the steps in order as the splash does: a PAYWALL step offers the onboarding paywall, an
     * INTERSTITIAL step shows the splash interstitial, and Home opens once none is left.
     */
    fun runOnboardingSteps(steps: List<OnboardingStep>) {
        // Each handler receives the steps still left. The recursive lambda keeps going until the
        // list is empty, then openHome runs.
        SplashFlowV.runSteps(
            steps,
            StepHandlers(
                PlanSelectionReference(1, this, LanguageActivity::class.java, "runPaywallStep",
                    "runPaywallStep(Ljava/util/List;)V", 0, 4),
                PlanSelectionReference(1, this, LanguageActivity::class.java, "runInterstitialStep",
                    "runInterstitialStep(Ljava/util/List;)V", 0, 5),
                { next: List<OnboardingStep> -> runOnboardingSteps(next) },
                { openHome() }
            )
        )
    }

    fun openHome() {
        // CLEAR_TOP removes any activities above an existing Home. from_splash tells Home it was
        // opened from onboarding.
        startActivity(Intent(this, HomeActivity::class.java)
            .putExtra("from_splash", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // Finished so that back from Home does not return to the picker.
        finish()
    }
}
