/*
 * Shows a full-screen paywall whose content block is chosen from the view model's config: slider,
 * plain free-vs-paid, seasonal free-vs-paid, or one of two feature-highlighting variants. onCreate
 * reads the launch extras and restyles the shared close button, CTA and footer texts for that
 * layout. It then wires the listeners, reveals the close button after the configured delay, logs
 * the show events, and starts the state and event observers. For single-SKU configs,
 * updatePlansLayout, updateSliderState and adjustSliderHeight run in that order and resize the
 * slider once the views are laid out. Closing goes through showDiscountPopup, which either builds
 * a discount dialog from the DiscountSession's loaded sku or falls through to leavePaywall, and
 * leavePaywall routes by the intent flags.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization

import ads.AdPlacement
import ads.showInterstitialAd
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import tracking.AdDisplayState as ScreenTracker
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics as AppController
import app.billing.BillingSession as DiscountSession
import app.create.BackPressHandler
import app.create.TaskRunnable as DelayedAction
import com.airbnb.lottie.LottieAnimationView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import ads.manager.AdManager
import databinding.ActivityPaywallHostBinding
import app.history.DismissActionListener as DismissListener
import events.EventFactory
import app.splash.DeferredActionTask as BoundMethodRef
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import navigation.ExitNavigator
import app.paywall.revealWhenStarted
import app.paywall.startPulse
import paywall.DiscountCountdown
import app.paywall.RemoveAdsDialog as DiscountDialog
import app.paywall.PurchaseCompleteAction as DiscountDialogCallback
import app.paywall.PaywallClickListener as DiscountDialogClick
import paywall.DiscountSheet
import app.paywall.HeroLottieReadyListener
import app.paywall.InsetsListener
import app.paywall.LottieFailureListener
import app.paywall.FrameCounterBinder as LottieMarkerTextSync
import app.paywall.PaywallClickListener3 as PaywallClickListener
import app.paywall.PaywallEventObserver
import app.paywall.PaywallHostAction
import app.paywall.PaywallReady as PaywallLoadedState
import app.paywall.PaywallStateObserver
import app.paywall.SlideAdapter as ProductImageLoader
import app.paywall.PurchaseViewModel
import app.paywall.autoScrollLauncher
import app.paywall.PaywallPageChangeCallback as SliderPageCallback
import app.paywall.ThemeVariant
import app.paywall.placement.PaywallPlacement
import iap.model.SubscriptionPeriod as BillingPeriod
import products.DiscountPlacement
import utils.AppUtils

/**
 * Most members read `binding`, `placement` or `viewModel.config`, so they can only be used once
 * onCreate has inflated the binding and parsed the placement.
 */
class PaywallHostActivity : AppCompatActivity() {

    lateinit var binding: ActivityPaywallHostBinding
    /**
     * Parsed from the "paywall_type" extra in onCreate. It picks the analytics event prefix, the
     * screen value and the discount placement, and each `when` over it covers all three
     * placements.
     */
    lateinit var placement: PaywallPlacement
    /**
     * Set from the "from_splash" extra. leavePaywall uses it to choose between a plain finish and
     * the splash exit routes, and onResume uses it to report the screen to ScreenTracker.
     */
    var fromSplash = false
    var showSplashInterOnClose = false
    /**
     * When true, onDestroy skips turning open-app ads back on, and leavePaywall finishes instead
     * of using ExitNavigator when the splash interstitial flag is off.
     */
    var returnToCaller = false
    /**
     * Stays null unless the discount popup config has a non-blank skuId and a non-zero display
     * value. While it is null, showDiscountPopup always leaves the paywall directly.
     */
    var discountSession: DiscountSession? = null
    var isLeaving = false
    /**
     * One-shot guard for updateSliderState, so the adapter mode switch and the height measuring
     * run at most once per activity instance.
     */
    var sliderAdapterSet = false
    /**
     * Holds the elapsedRealtime value at which the loading event was logged. It stays 0 when the
     * state was already loaded or when the activity was recreated.
     */
    var loadingShownAt = 0L
    /**
     * The viewModel getter casts this lazy value to PurchaseViewModel, so the first config read in
     * onCreate is what creates it.
     */
    val screenState: Lazy<Any?> = lazy(PaywallHostAction(this, 2))
    /**
     * dispatchTouchEvent casts this value to Boolean and the next field's value to
     * GestureDetector.
     */
    val gestureEnabled: Lazy<Any?> = lazy(PaywallHostAction(this, 3))
    val gestureDetector: Lazy<Any?> = lazy(PaywallHostAction(this, 4))
    var sliderPosition = -1
    val pendingDotViews = ArrayList<(Boolean) -> Unit>()
    /**
     * Registered in onCreate with this activity as the lifecycle owner, so the dispatcher drops it
     * when the activity is destroyed.
     */
    val backPressedCallback = BackPressHandler(this, 4)

    /**
     * Sizes the slider pager to its tallest slide. If the tallest slide does not fit,
     * the adapter drops its full content instead.
     */
    fun adjustSliderHeight(adapter: ProductImageLoader, singlePlan: Boolean) {
        val slider = binding.sliderBackdrop
        val sliderPager = slider.sliderPager
        // A single detached holder is rebound to each position and measured, so measuring never
        // touches the pager's live views.
        val holder = ProductImageLoader.createHolder(sliderPager)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(sliderPager.width, View.MeasureSpec.EXACTLY)
        // The width is fixed to the pager's current width and the height is UNSPECIFIED, so each
        // slide reports its natural height. This needs a laid-out pager, which is why it only runs
        // from the layout callbacks.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Needs at least one item, because maxOf on an empty range throws. Example: slides
        // measuring 300, 420 and 380 px give 420.
        val maxHeight = (0 until adapter.items.size).maxOf { position ->
            adapter.bind(holder, position)
            holder.itemView.measure(widthSpec, heightSpec)
            holder.itemView.measuredHeight
        }
        // Example: a tallest slide of 420 px in a 400 px pager turns off full content and returns,
        // leaving the pager's size and the spacers as they were.
        if (maxHeight > sliderPager.height) {
            if (adapter.showFullContent) {
                adapter.showFullContent = false
                adapter.notifyDataSetChanged()
            }
            return
        }
        // Setting weight to 0 makes the fixed height win over the weight-based stretching that the
        // pager had before.
        sliderPager.updateLayoutParams<LinearLayout.LayoutParams> {
            height = maxHeight
            weight = 0f
        }
        // With a single plan only the two spacers are shown, and the slider root keeps its layout
        // params.
        if (singlePlan) {
            slider.sliderTopSpacer.isVisible = true
            slider.sliderSpacer.isVisible = true
            return
        }
        // With several plans the slider root wraps its content, and plansGap becomes visible to
        // separate it from the plan cards.
        slider.root.updateLayoutParams<LinearLayout.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            weight = 0f
        }
        binding.plansGap.isVisible = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event before normal dispatch, but its return value is ignored,
        // so it never consumes a touch.
        if (gestureEnabled.value as Boolean) {
            (gestureDetector.value as GestureDetector).onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** @return true if the plan cards were collapsed and the trial text moved above the CTA. */
    fun updatePlansLayout(): Boolean {
        val b = binding
        // Example: a SLIDER config with one sku gives singlePlanOnly true; the same config with
        // two skus gives false. FEATURE_HIGHLIGHTING never qualifies, and onCreate does not call
        // this method for it.
        val isSlider = getPaywallLayout() == PaywallLayout.SLIDER
        // Plan cards are only collapsed for a single SKU on the slider / free-vs-paid layouts
        val singlePlanOnly =
            viewModel.config.skus.size == 1 && (isSlider || isFreeVsPaidLayout || isSeasonalVariant)

        b.plansContainer.isVisible = !singlePlanOnly

        // Multi-SKU path: the trial texts move above plansGap only on the slider, free-vs-paid and
        // seasonal layouts, and only the latter two get the extra CTA top margin.
        if (!singlePlanOnly) {
            if (isSlider || isFreeVsPaidLayout || isSeasonalVariant) {
                reorderTrialText(b.plansGap)
            }
            if (isFreeVsPaidLayout || isSeasonalVariant) {
                val ctaContainer = b.btnCta.parent as View
                ctaContainer.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = getDimenPx(2131101631) }
            }
            return false
        }
        // Switches the slider adapter into single-plan mode, which also schedules the height
        // adjustment after layout.
        if (isSlider) {
            updateSliderState(true)
        }
        if (isFreeVsPaidLayout) {
            val freePaid = b.freePaidVariant
            freePaid.fpAppIcon.isVisible = true
            freePaid.fpTitleSpace.updateLayoutParams { height = getDimenPx(2131101603) }
        }
        // With the plan cards hidden, the trial texts move directly above the CTA container, which
        // then gets a fixed 12 dp gap.
        val ctaContainer = b.btnCta.parent as View
        reorderTrialText(ctaContainer)
        ctaContainer.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = dpToPx(12) }
        return true
    }

    /**
     * Truncates toward zero. Example: 7 dp at density 2.75 gives 19.25, which becomes 19 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun updateSliderState(singlePlan: Boolean) {
        val slider = binding.sliderBackdrop
        if (sliderAdapterSet) return
        // The flag is set before the adapter type check, so a pager without a ProductImageLoader
        // adapter still counts as handled.
        sliderAdapterSet = true
        val adapter = slider.sliderPager.adapter as? ProductImageLoader ?: return
        if (adapter.singlePlanMode != singlePlan) {
            adapter.singlePlanMode = singlePlan
            adapter.notifyDataSetChanged()
        }
        // Full content is turned back on here so that adjustSliderHeight measures full slides;
        // that method may turn it off again if they don't fit.
        if (!adapter.showFullContent) {
            adapter.showFullContent = true
            adapter.notifyDataSetChanged()
        }
        // doOnLayout runs at once if the slider root is already laid out with no pending layout,
        // while the multi-plan case always waits for the next layout pass of paywallBody.
        if (singlePlan) {
            slider.root.doOnLayout { adjustSliderHeight(adapter, singlePlan) }
            return
        }
        binding.paywallBody.doOnNextLayout { adjustSliderHeight(adapter, singlePlan) }
    }

    /**
     * Shared by the screen-shown, loading-shown and CTA-click events and by ScreenTracker, so
     * these always agree on which paywall was shown.
     */
    val currentPaywallScreen: EventValue
        get() = when (placement) {
            PaywallPlacement.ONBOARDING -> EventValue.PAYWALL_ONBOARDING
            PaywallPlacement.SPLASH -> EventValue.PAYWALL_SPLASH
            PaywallPlacement.MAIN -> EventValue.PAYWALL_MAIN
        }

    // The seasonal campaign renders in the free-vs-paid layout, so the plain
    // free-vs-paid variant is off whenever the seasonal one is shown.
    val isFreeVsPaidLayout: Boolean
        get() = getPaywallLayout() == PaywallLayout.FREE_VS_PAID && !isSeasonalVariant

    /**
     * True only for FREE_VS_PAID with the SEASONAL theme. A seasonal FEATURE_HIGHLIGHTING config
     * is detected instead by isHighlightingNonSeasonal being false.
     */
    val isSeasonalVariant: Boolean
        get() = getPaywallLayout() == PaywallLayout.FREE_VS_PAID &&
            ThemeVariant.fromValue(viewModel.config.themeVariant) == ThemeVariant.SEASONAL

    /**
     * Every layout check goes through viewModel, so each one reads the lazily created view model.
     */
    fun getPaywallLayout(): PaywallLayout = viewModel.config.layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws for an empty or unknown name, and runCatching maps both cases to MAIN.
        // Example: "SPLASH" gives SPLASH, and a missing extra becomes "", which gives MAIN.
        placement = runCatching {
            PaywallPlacement.valueOf(intent.getStringExtra("paywall_type") ?: "")
        }.getOrDefault(PaywallPlacement.MAIN)

        // Inflated before any member reads `binding`; the layout checks below need the view model,
        // not the binding.
        binding = ActivityPaywallHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.setupWindow(this, binding.root, false)

        // Apply window insets; the close button keeps its margin plus a layout-specific offset
        val extraTopMargin = if (getPaywallLayout() == PaywallLayout.SLIDER) {
            dpToPx(8)
        } else if (isFreeVsPaidLayout) {
            dpToPx(4)
        } else {
            0
        }
        // These baseline values are captured once here and passed to InsetsListener. Example: a 10
        // px close margin on the slider layout at density 2 gives 10 + 16 = 26 px.
        val bodyPaddingBottom = binding.paywallBody.paddingBottom
        val closeTopMargin =
            (binding.btnClose.layoutParams as FrameLayout.LayoutParams).topMargin + extraTopMargin
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(this, bodyPaddingBottom, closeTopMargin),
        )
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Open-app ads stay off while the paywall is shown; onDestroy turns them back on unless
        // returnToCaller is set.
        AppController.setShowOpenAd(this, false)

        // Read navigation flags
        fromSplash = intent.getBooleanExtra("from_splash", false)
        showSplashInterOnClose = intent.getBooleanExtra("show_splash_inter_on_close", false)
        returnToCaller = intent.getBooleanExtra("return_to_caller", false)

        val b = binding
        // Unlike isFreeVsPaidLayout, this raw check is also true for the seasonal variant. The
        // else-if below only reaches it after the seasonal branch has been ruled out.
        val isFreeVsPaid = getPaywallLayout() == PaywallLayout.FREE_VS_PAID
        val isSlider = getPaywallLayout() == PaywallLayout.SLIDER
        val isHighlighting = getPaywallLayout() == PaywallLayout.FEATURE_HIGHLIGHTING

        // Only the content block of the configured layout is shown
        b.freePaidVariant.root.isVisible = isFreeVsPaidLayout
        b.seasonalVariant.root.isVisible = isSeasonalVariant
        b.sliderBackdrop.root.isVisible = isSlider
        // A highlighting config shows exactly one of its two blocks: the full block for the
        // seasonal theme, the simple block for any other theme.
        b.contentHighlighting.root.isVisible = isHighlighting && !isHighlightingNonSeasonal
        b.contentHighlightingSimple.root.isVisible = isHighlightingNonSeasonal

        val root = b.root
        if (isSlider) {
            root.setBackgroundResource(2131165424)
            val slider = binding.sliderBackdrop
            slider.sliderTitle.text = getString(2131820618)
            // Clipping is turned off on the slider root and the body so that slides can draw
            // outside their bounds.
            slider.root.clipChildren = false
            binding.paywallBody.clipChildren = false
            binding.paywallBody.clipToPadding = false
            val seasonal = ThemeVariant.fromValue(viewModel.config.themeVariant) == ThemeVariant.SEASONAL
            val sliderAdapter = ProductImageLoader(seasonal)
            val sliderPager = slider.sliderPager
            sliderPager.adapter = sliderAdapter

            // One indicator dot per slide
            val dots = ProductImageLoader.SLIDES.indices.map {
                val dot = View(this)
                dot.layoutParams = LinearLayout.LayoutParams(dpToPx(7), dpToPx(7)).apply {
                    marginStart = dpToPx(4)
                    marginEnd = dpToPx(4)
                }
                slider.sliderDots.addView(dot)
                dot
            }
            updateDots(0, dots)
            // The same holder goes to both the page-change callback and autoScrollLauncher, so
            // both work on one timestamp, which starts at the current uptime.
            val lastInteraction = Ref.LongRef()
            lastInteraction.element = SystemClock.uptimeMillis()
            sliderPager.registerOnPageChangeCallback(SliderPageCallback(lastInteraction, dots))
            // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
            lifecycleScope.launch { autoScrollLauncher(this@PaywallHostActivity, lastInteraction, slider, dots) }
        }

        // This check must come before isFreeVsPaid, because the raw free-vs-paid check also
        // matches the seasonal variant.
        if (isSeasonalVariant) {
            val host = binding
            host.root.setBackgroundColor(getColor(2131034595))
            host.plansContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = getDimenPx(2131101648)
            }
            val subtextColor = getColor(2131034606)
            val trialSubtext = host.tvTrialSubtext
            trialSubtext.setTextColor(subtextColor)
            trialSubtext.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = getDimenPx(2131101650) }
            val cta = host.btnCta
            cta.setBackgroundResource(2131165434)
            cta.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131101636))
            cta.setShadowLayer(0.9f, 0f, 0.45f, 0x33000000)
            cta.setPadding(0, 0, 0, dpToPx(2))
            cta.updateLayoutParams { height = getDimenPx(2131101634) }
            val shine = host.ctaShine
            shine.updateLayoutParams { height = getDimenPx(2131101634) }
            shine.isVisible = true
            shine.playAnimation()
            val close = host.btnClose
            close.setBackgroundResource(2131165478)
            close.setImageResource(2131165797)
            close.updateLayoutParams<FrameLayout.LayoutParams> {
                width = dpToPx(32)
                height = dpToPx(32)
                marginEnd = dpToPx(16)
            }
            close.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7))
            host.paywallBody.clipToPadding = false
            val seasonal = host.seasonalVariant
            seasonal.root.updateLayoutParams<LinearLayout.LayoutParams> {
                marginStart = -dpToPx(16)
                marginEnd = -dpToPx(16)
            }
            val tableScroll = seasonal.halTableScroll
            // The table scroll action is posted 900 ms after setup.
            tableScroll.postDelayed(DelayedAction(13, this, tableScroll), 900L)
        } else if (isFreeVsPaid) {
            val host = binding
            host.root.setBackgroundResource(2131165424)
            val close = host.btnClose
            close.setBackgroundResource(2131165478)
            close.setImageResource(2131165797)
            close.updateLayoutParams<FrameLayout.LayoutParams> {
                width = dpToPx(32)
                height = dpToPx(32)
                marginEnd = dpToPx(16)
            }
            close.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7))
            val freePaid = host.freePaidVariant

            // Color the title from its first space onwards
            val title = freePaid.fpTitle
            val titleText = title.text.toString()
            // indexOf returns -1 when there is no space, which makes the start 0 and colors the
            // whole title. Example: "Free vs Paid" has its first space at 4, so "vs Paid" from
            // index 5 is colored.
            val highlightStart = titleText.indexOf(' ') + 1
            val spannable = SpannableString(titleText)
            spannable.setSpan(
                ForegroundColorSpan(getColor(2131035676)),
                highlightStart,
                titleText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            title.text = spannable

            host.plansContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = getDimenPx(2131101648)
            }
            host.tvTrialSubtext.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = getDimenPx(2131101650)
            }
            val cta = host.btnCta
            cta.setBackgroundResource(2131165423)
            cta.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131101636))
            cta.setShadowLayer(0.9f, 0f, 0.45f, 0x33000000)
            cta.setPadding(0, 0, 0, dpToPx(2))
            cta.updateLayoutParams { height = getDimenPx(2131101634) }
            val shine = host.ctaShine
            shine.updateLayoutParams { height = getDimenPx(2131101634) }
            shine.isVisible = true
            shine.playAnimation()
            host.paywallBody.clipToPadding = false
            freePaid.root.updateLayoutParams<LinearLayout.LayoutParams> {
                marginStart = -dpToPx(16)
                marginEnd = -dpToPx(16)
            }
            val tableScroll = freePaid.fpTableScroll
            tableScroll.postDelayed(DelayedAction(13, this, tableScroll), 900L)
        }

        val closeButton = b.btnClose
        val ctaButton = b.btnCta
        if (isHighlighting) {
            if (isHighlightingNonSeasonal) {
                val host = binding
                host.root.setBackgroundResource(2131165496)
                host.bgDoodles.isVisible = true
                val simple = host.contentHighlightingSimple
                val heroLottie = simple.heroLottie
                // The simple block's failure listener gets index 0, and the full block's gets 1.
                heroLottie.setFailureListener(LottieFailureListener(simple, 0))
                val chipText = simple.chipText
                // Each marker name is paired with a string id and passed to LottieMarkerTextSync
                // together with the chip text view.
                val markers = arrayOf(
                    "scan" to 2131821044,
                    "read" to 2131821043,
                    "types" to 2131821049,
                    "barcode" to 2131821039,
                )
                heroLottie.addLottieOnCompositionLoadedListener(LottieMarkerTextSync(markers, heroLottie, chipText))
                heroLottie.setAnimation(2131755508)
                heroLottie.playAnimation()
                val cta = host.btnCta
                cta.setBackgroundResource(2131165423)
                cta.setAllCaps(true)
                cta.letterSpacing = 0.05f
                cta.setShadowLayer(0.9f, 0f, 0.45f, 0x33000000)
                cta.setPadding(0, 0, 0, dpToPx(2))
                cta.updateLayoutParams { height = getDimenPx(2131101634) }
                val shine = host.ctaShine
                shine.updateLayoutParams { height = getDimenPx(2131101634) }
                shine.isVisible = true
                shine.playAnimation()
            } else {
                root.setBackgroundResource(2131165496)
                b.bgDoodles.isVisible = true
                ctaButton.setBackgroundResource(2131165481)
                ctaButton.setAllCaps(true)
                ctaButton.letterSpacing = 0.05f
                val highlighting = binding.contentHighlighting
                val heroLottie = highlighting.heroLottie
                val chipText = highlighting.chipText
                val markers = arrayOf(
                    "scan" to 2131821042,
                    "read" to 2131821041,
                    "types" to 2131821049,
                    "finale" to 2131821040,
                )
                heroLottie.addLottieOnCompositionLoadedListener(LottieMarkerTextSync(markers, heroLottie, chipText))
                heroLottie.setFailureListener(LottieFailureListener(highlighting, 1))
                // The full variant registers two composition-loaded listeners: one for the marker
                // texts and one for HeroLottieReadyListener.
                heroLottie.addLottieOnCompositionLoadedListener(HeroLottieReadyListener(highlighting))
                val shine = binding.ctaShine
                shine.isVisible = true
                shine.playAnimation()

                // Replace the first child of every feature row with an animated check icon
                val featureList = highlighting.featureList
                // Only LinearLayout rows are changed. Each row must have at least one child,
                // because removeViewAt(0) on an empty row throws.
                for (row in featureList.children.filterIsInstance<LinearLayout>()) {
                    row.removeViewAt(0)
                    val icon = LottieAnimationView(this)
                    icon.setAnimation(2131755509)
                    // A repeat count of -1 makes each check icon loop without end.
                    icon.repeatCount = -1
                    icon.playAnimation()
                    row.addView(
                        icon,
                        0,
                        LinearLayout.LayoutParams(getDimenPx(2131101619), getDimenPx(2131101619)),
                    )
                }
            }
            // Both highlighting variants share this close-button styling.
            closeButton.setBackgroundResource(2131165478)
            closeButton.setImageResource(2131165797)
            closeButton.updateLayoutParams<FrameLayout.LayoutParams> {
                width = dpToPx(32)
                height = dpToPx(32)
                marginEnd = dpToPx(16)
            }
            closeButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7))
        }

        val privacyLink = b.tvPrivacy
        val termsLink = b.tvTerms
        for (link in listOf(privacyLink, termsLink)) {
            link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Plan cards are hidden for highlighting. For the other layouts, updatePlansLayout may
        // hide them again later for a single sku.
        b.plansContainer.isVisible = !isHighlighting
        (closeButton.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.END
        b.tvRenewal.setText(2131821386)
        // PaywallClickListener gets a different index for each view: 0 for the CTA, 1 for privacy,
        // 2 for terms and 3 for close.
        privacyLink.setOnClickListener(PaywallClickListener(this, 1))
        termsLink.setOnClickListener(PaywallClickListener(this, 2))
        closeButton.setOnClickListener(PaywallClickListener(this, 3))
        (ctaButton.parent as View).updateLayoutParams<LinearLayout.LayoutParams> {
            marginStart = dpToPx(8)
            marginEnd = dpToPx(8)
        }
        (ctaButton.parent as View).startPulse()
        ctaButton.setOnClickListener(PaywallClickListener(this, 0))

        // The slider close styling runs after the shared steps, so its 28 dp size and 5 dp padding
        // replace anything set earlier.
        if (isSlider) {
            val host = binding
            host.btnClose.setBackgroundResource(2131165477)
            val close = host.btnClose
            close.setImageResource(2131165797)
            close.updateLayoutParams<FrameLayout.LayoutParams> {
                width = dpToPx(28)
                height = dpToPx(28)
                marginEnd = dpToPx(16)
            }
            close.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5))
            val trialSubtext = host.tvTrialSubtext
            trialSubtext.setTextColor(Color.BLACK)
            trialSubtext.typeface = ResourcesCompat.getFont(this, 2131230722)
            val cta = host.btnCta
            (cta.parent as View).updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = getDimenPx(2131101632)
            }
            cta.setBackgroundResource(2131165423)
            cta.setPadding(0, 0, 0, dpToPx(2))
            cta.setShadowLayer(0.9f, 0f, 0.45f, 0x33000000)
            cta.updateLayoutParams { height = getDimenPx(2131101634) }
            val shine = host.ctaShine
            shine.updateLayoutParams { height = getDimenPx(2131101634) }
            shine.isVisible = true
            shine.playAnimation()
            host.plansContainer.updateLayoutParams<LinearLayout.LayoutParams> {
                topMargin = getDimenPx(2131101649)
            }
            trialSubtext.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = getDimenPx(2131101651) }
        }

        // This block runs for every layout after the variant steps. It clears the close-button
        // backgrounds set above, hides the footer links, and its text color overrides the slider's
        // black trial subtext.
        val host = binding
        val textColor = getColor(2131035688)
        host.btnClose.background = null
        host.btnClose.imageTintList = ColorStateList.valueOf(textColor)
        host.footerLinks.isVisible = false
        val renewal = host.tvRenewal
        renewal.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = dpToPx(12) }
        val footnote = host.contentHighlighting.tvFootnote
        val simpleFootnote = host.contentHighlightingSimple.tvFootnote
        for (text in listOf(host.tvTrialSubtext, renewal, footnote, simpleFootnote)) {
            text.setTextColor(textColor)
        }
        // Plan layout changes only apply to the non-highlighting layouts; highlighting keeps its
        // plan cards hidden as set above.
        if (getPaywallLayout() != PaywallLayout.FEATURE_HIGHLIGHTING) {
            updatePlansLayout()
        }

        // The close button appears after the configured delay
        val btnClose = binding.btnClose
        val closeButtonDelaySeconds = viewModel.config.closeButtonDelaySeconds
        val onCloseShown = PaywallHostAction(this, 0)
        // A delay of zero or less shows the button at once and runs the callback synchronously.
        // Example: 3 seconds puts 3000 ms in the holder that revealWhenStarted receives.
        if (closeButtonDelaySeconds <= 0L) {
            btnClose.visibility = View.VISIBLE
            onCloseShown.invoke()
        } else {
            btnClose.visibility = View.INVISIBLE
            val remainingMs = Ref.LongRef()
            remainingMs.element = closeButtonDelaySeconds * 1000
            lifecycleScope.launch { revealWhenStarted(this@PaywallHostActivity, remainingMs, btnClose) { onCloseShown() } }
        }

        // Track paywall shown only on a fresh start, not on recreation
        if (savedInstanceState == null) {
            trackEvent("display")
            AppController.logEvent(
                EventFactory.create(
                    EventType.SCREEN_SHOWN,
                    mapOf(*arrayOf(EventParam.SCREEN_NAME to currentPaywallScreen)),
                ),
            )
            // The loading event and its timestamp are only recorded when the UI state is not
            // already PaywallLoadedState at creation.
            if (viewModel.uiStateFlow.value !is PaywallLoadedState) {
                AppController.logEvent(
                    EventFactory.create(
                        EventType.LOADING_SHOWN,
                        mapOf(*arrayOf(EventParam.SCREEN_NAME to currentPaywallScreen)),
                    ),
                )
                loadingShownAt = SystemClock.elapsedRealtime()
            }
        }

        // Both observers run in lifecycleScope and are cancelled with the activity.
        lifecycleScope.launch { PaywallStateObserver(this@PaywallHostActivity).observe() }
        lifecycleScope.launch { PaywallEventObserver(this@PaywallHostActivity).observe() }

        // Start the discount session if the popup is configured
        val discountPopup = viewModel.config.discountPopup
        // A display value of 0 turns the popup off even when a sku is configured.
        if (discountPopup.skuId.isNotBlank() && discountPopup.display != 0) {
            discountSession = DiscountSession(this, discountPopup.skuId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is released on every destroy, including a recreation.
        discountSession?.release()
        if (!returnToCaller) {
            AppController.setShowOpenAd(this, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only splash launches report the screen, and they do so on every resume, not just the
        // first.
        if (fromSplash) {
            ScreenTracker.onScreen(currentPaywallScreen)
        }
    }

    /**
     * Its only use is to choose between the full and the simple highlighting variants, so it is
     * false for every non-highlighting layout.
     */
    val isHighlightingNonSeasonal: Boolean
        get() = getPaywallLayout() == PaywallLayout.FEATURE_HIGHLIGHTING &&
            ThemeVariant.fromValue(viewModel.config.themeVariant) != ThemeVariant.SEASONAL

    /**
     * The cast fails if the lazy value is not a PurchaseViewModel.
     */
    val viewModel: PurchaseViewModel get() = screenState.value as PurchaseViewModel

    fun goHome() {
        // CLEAR_TOP with "from_splash" set to true opens HomeActivity, and finish then removes
        // this paywall.
        val intent = Intent(this, HomeActivity::class.java).apply {
            putExtra("from_splash", true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    fun showDiscountPopup() {
        // isVisible is true only for VISIBLE, so taps during the close delay, while the button is
        // INVISIBLE, are ignored.
        if (!binding.btnClose.isVisible) return
        trackEvent("cross_clicked")
        AppController.logEvent(
            EventFactory.create(
                EventType.CTA_CLICK,
                mapOf(
                    *arrayOf(
                        EventParam.SCREEN_NAME to currentPaywallScreen,
                        EventParam.ELEMENT to EventValue.CROSS,
                    ),
                ),
            ),
        )
        // leavePaywall is bound here because the dialog receives it as its leave action, while the
        // non-dialog path below calls leavePaywall directly.
        val leave = BoundMethodRef(0, this, PaywallHostActivity::class.java, "leavePaywall", "leavePaywall()V", 0, 2)
        val discountPopup = viewModel.config.discountPopup
        Log.d(
            "PaywallHost",
            "discount popup: placement=$placement display=${discountPopup.display} " +
                "sku='${discountPopup.skuId}' sessionStarted=${discountSession != null} " +
                "skuLoaded=${discountSession?.sku != null}",
        )
        // Missing session, no loaded sku or a false gate call all fall through to leavePaywall at
        // the end; only the dialog path returns early.
        val session = discountSession
        if (session != null) {
            val sku = session.sku
            if (sku != null) {
                val discountPlacement = when (placement) {
                    PaywallPlacement.ONBOARDING -> DiscountPlacement.ONBOARDING_DISCOUNT
                    PaywallPlacement.SPLASH -> DiscountPlacement.SPLASH_DISCOUNT
                    PaywallPlacement.MAIN -> DiscountPlacement.MAIN_DISCOUNT
                }
                // The dialog is built only when this call returns true for the placement's
                // discount slot and the configured display value.
                if (android.support.v4.media.session.a_2.M(this, discountPlacement, discountPopup.display)) {
                    val countdownSec = discountPopup.countdownSec
                    val seasonal = ThemeVariant.fromValue(viewModel.config.themeVariant) == ThemeVariant.SEASONAL
                    val onPurchased =
                        BoundMethodRef(0, this, PaywallHostActivity::class.java, "onPurchased", "onPurchased()V", 0, 3)
                    val dialog = DiscountDialog(this, sku, countdownSec, session, seasonal, onPurchased, leave)
                    val discountPercent = sku.discountPercent()
                    val views = dialog.binding

                    // Headline: the part after the first space is enlarged and bold
                    val headline = views.tvHeadline
                    // With no discount percent the headline text is null and the headline is
                    // hidden. Example: for a text like "Save 40%", the first space is at 4, so "
                    // 40%" gets the larger bold sans-serif style. A space at index 0, or no space
                    // at all, leaves the text plain.
                    val headlineText: CharSequence? = if (discountPercent != null) {
                        val text = EventFactory.localizedContext(this).getString(2131821057, discountPercent.toInt())
                        val emphasisSize = dialog.dimenPx(if (seasonal) 2131101527 else 2131101526)
                        val emphasisStart = text.indexOf(' ').takeIf { it > 0 }
                        if (emphasisStart != null) {
                            SpannableString(text).apply {
                                setSpan(AbsoluteSizeSpan(emphasisSize, false), emphasisStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(TypefaceSpan("sans-serif"), emphasisStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(StyleSpan(Typeface.BOLD), emphasisStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            text
                        }
                    } else {
                        null
                    }
                    headline.text = headlineText
                    headline.isVisible = discountPercent != null

                    // The full price is struck through and shown only when the sku reports a
                    // discount.
                    val originalPrice = views.tvOriginalPrice
                    val fullPrice = sku.fullPrice
                    originalPrice.text = fullPrice
                    originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    originalPrice.isVisible = discountPercent != null
                    val price = views.tvPrice
                    price.text = sku.displayPrice()
                    val period = sku.period
                    val lifetime = sku.isLifetime
                    // Lifetime wins over the period; WEEKLY and MONTHLY have their own names, and
                    // every other period shares one default.
                    val planNameRes = if (lifetime) {
                        2131821067
                    } else {
                        when (period) {
                            BillingPeriod.WEEKLY -> 2131821055
                            BillingPeriod.MONTHLY -> 2131821053
                            else -> 2131821056
                        }
                    }
                    val planName = views.tvPlanName
                    planName.setText(planNameRes)

                    // Renewal line with the full price in bold
                    val localizedResources = EventFactory.localizedContext(this).resources
                    // Lifetime skus get a fixed line. Other skus format the full price and period
                    // name with one of two templates, chosen by whether a discount is present.
                    var renewalText: CharSequence = if (lifetime) {
                        localizedResources.getString(2131821090)
                    } else {
                        val periodName = EventFactory.localizedContext(this).getString(
                            when (period) {
                                BillingPeriod.WEEKLY -> 2131821629
                                BillingPeriod.MONTHLY -> 2131821105
                                else -> 2131821639
                            },
                        )
                        localizedResources.getString(
                            if (sku.discountPercent() != null) 2131821023 else 2131821024,
                            fullPrice,
                            periodName,
                        )
                    }
                    // Only the first occurrence of the full price is styled, in bold at 16 dp.
                    // Example: "$9.99" found at index 10 is styled over 10..15; if it is not found
                    // (-1), the text stays plain.
                    val priceStart = renewalText.indexOf(fullPrice)
                    if (priceStart >= 0) {
                        renewalText = SpannableString(renewalText).apply {
                            setSpan(StyleSpan(Typeface.BOLD), priceStart, fullPrice.length + priceStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(AbsoluteSizeSpan(16, true), priceStart, fullPrice.length + priceStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    val renewal = views.tvRenewal
                    renewal.text = renewalText
                    // Lifetime skus do not renew, so the store renewal note is hidden for them.
                    views.tvPlayRenewal.isVisible = !lifetime

                    val cta = views.btnCta
                    cta.text = EventFactory.localizedContext(this).getString(2131821011)
                    (cta.parent as View).startPulse()
                    // DiscountDialogClick gets index 0 for the CTA and 1 for the close button.
                    cta.setOnClickListener(DiscountDialogClick(dialog, 0))
                    val close = views.btnClose
                    close.setOnClickListener(DiscountDialogClick(dialog, 1))
                    // The initial value is shown before any timer starts, and the countdown branch
                    // below sets the value again.
                    dialog.updateCountdown(countdownSec)

                    val dialogRoot = views.root
                    // The seasonal restyle only applies to views inside the dialog; the paywall
                    // behind it is left unchanged.
                    if (seasonal) {
                        dialogRoot.setBackgroundResource(2131165435)
                        dialogRoot.clipToOutline = true
                        views.ivSeasonalArt.isVisible = true
                        headline.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131101524))
                        headline.typeface = Typeface.create("sans-serif-black", Typeface.ITALIC)
                        headline.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dimenPx(2131101525)
                            marginStart = dialog.dpToPx(-2)
                        }
                        val tag = views.tvTag
                        tag.setBackgroundResource(2131165438)
                        tag.textSize = 13.33f
                        tag.setPadding(dialog.dpToPx(13), 0, dialog.dpToPx(13), 0)
                        tag.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = dialog.dpToPx(28)
                            topMargin = dialog.dpToPx(-6)
                            marginStart = dialog.dpToPx(-5)
                        }
                        views.llCountdown.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dimenPx(2131101516)
                        }
                        val plan = views.llPlan
                        plan.setBackgroundResource(2131165437)
                        plan.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dimenPx(2131101532)
                        }
                        views.ivPlanIcon.setImageResource(2131165739)
                        planName.setTextColor(-14145496)
                        planName.setTypeface(planName.typeface, Typeface.BOLD)
                        originalPrice.setTextColor(-8483156)
                        price.setTextColor(-15000543)
                        renewal.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dimenPx(2131101534)
                        }
                        renewal.setTextColor(-8551295)
                        (cta.parent as View).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dimenPx(2131101534)
                        }
                        cta.setBackgroundResource(2131165436)
                        cta.setTextColor(-15000286)
                        cta.setPadding(0, 0, 0, dialog.dpToPx(2))
                        close.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        close.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = dialog.dpToPx(8)
                            marginEnd = dialog.dpToPx(9)
                        }
                    }

                    // The dialog can't be dismissed by touching outside. Its window is 92% of the
                    // screen width: 1080 px gives 993.6, truncated to 993.
                    val popup = dialog.dialog
                    popup.setContentView(dialogRoot)
                    popup.setCanceledOnTouchOutside(false)
                    popup.window?.let { window ->
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        window.setLayout(
                            (resources.displayMetrics.widthPixels * 0.92f).toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                    popup.setOnDismissListener(DismissListener(dialog, 1))
                    // The session's success and failure callbacks are pointed at this dialog
                    // before it is shown, so a purchase result reaches the dialog that is on
                    // screen.
                    session.onSuccess = DiscountDialogCallback(dialog, 0)
                    session.onFailure = DiscountDialogCallback(dialog, 1)
                    // A countdown of zero or less shows 0 without a timer. Otherwise the timer
                    // runs for countdownSec × 1000 ms, so 30 seconds gives 30000.
                    if (countdownSec <= 0L) {
                        dialog.updateCountdown(0L)
                    } else {
                        dialog.countdownTimer = DiscountCountdown(0, countdownSec * 1000, dialog).start()
                    }
                    popup.show()
                    AppController.logEvent(
                        EventFactory.create(
                            EventType.SHEET_SHOWN,
                            mapOf(*arrayOf(EventParam.SHEET_NAME to DiscountSheet.SCREEN)),
                        ),
                    )
                    return
                }
            }
        }
        leavePaywall()
    }

    /** Recursive hit test: whether ([x], [y]) lands on a clickable view inside [view]. */
    fun isTouchOnClickable(view: View, x: Float, y: Float): Boolean {
        // GONE views and all their children are skipped; INVISIBLE views are still tested.
        if (view.visibility == View.GONE) return false
        val location = IntArray(2)
        // The bounds come from on-screen coordinates, so x and y must be raw screen coordinates.
        // Edges are inclusive: x equal to left + width still counts as inside.
        view.getLocationOnScreen(location)
        val left = location[0]
        if (x < left || x > view.width + left) return false
        val top = location[1]
        if (y < top || y > view.height + top) return false
        // The root itself never counts as a hit, but its children are still searched. tappableArea
        // counts even when it is not clickable.
        if (view != binding.root) {
            if (view.isClickable || view.isLongClickable) return true
            if (view == binding.tappableArea) return true
        }
        // A leaf view that is neither clickable nor tappableArea is a miss. Children are searched
        // in index order, and the first hit returns.
        val group = view as? ViewGroup ?: return false
        for (child in group.children) {
            if (isTouchOnClickable(child, x, y)) return true
        }
        return false
    }

    fun leavePaywall() {
        // The exit order is: a non-splash launch finishes; then the splash interstitial flag; then
        // returnToCaller finishes; and only otherwise does ExitNavigator take over.
        if (!fromSplash) {
            finish()
            return
        }
        if (showSplashInterOnClose) {
            val adConfigName = intent.getStringExtra("splash_inter_ad_config")
            val adPlacement = if (adConfigName != null) {
                // An unknown config name becomes null, just like a missing extra, and then the
                // after-ad action runs at once with no ad.
                runCatching { AdPlacement.valueOf(adConfigName) }.getOrNull()
            } else {
                null
            }
            val afterAd = PaywallHostAction(this, 1)
            if (adPlacement != null) {
                // The same after-ad action is passed to showInterstitialAd as a callback, so both
                // paths end in that one action.
                AdManager.showInterstitialAd(this, adPlacement, { afterAd() }, null)
            } else {
                afterAd.invoke()
            }
            return
        }
        if (returnToCaller) {
            finish()
            return
        }
        ExitNavigator.exit(this, PaywallHostAction(this, 5))
    }

    /** Moves the trial subtext and the renewal line directly above [anchor]. */
    fun reorderTrialText(anchor: View) {
        val b = binding
        val body = b.paywallBody
        val trialSubtext = b.tvTrialSubtext
        val renewal = b.tvRenewal
        // If the subtext is already two slots above the anchor and the renewal one slot above,
        // nothing changes, so repeated calls are harmless.
        if (body.indexOfChild(trialSubtext) == body.indexOfChild(anchor) - 2 &&
            body.indexOfChild(renewal) == body.indexOfChild(anchor) - 1
        ) {
            return
        }
        // Each view is removed and then inserted at the anchor's current index, which pushes the
        // anchor down. Example: subtext at 2, renewal at 3 and anchor at 7 end up as subtext 5,
        // renewal 6 and anchor 7.
        for (text in listOf(trialSubtext, renewal)) {
            body.removeView(text)
            body.addView(text, body.indexOfChild(anchor))
        }
        renewal.updateLayoutParams<LinearLayout.LayoutParams> { topMargin = dpToPx(2) }
        // The renewal line takes the subtext's pixel size, so both lines match above the anchor.
        renewal.setTextSize(TypedValue.COMPLEX_UNIT_PX, trialSubtext.textSize)
    }

    /**
     * getDimensionPixelSize rounds to whole pixels, and a non-zero dimension gives at least 1 px.
     */
    fun getDimenPx(resId: Int): Int = resources.getDimensionPixelSize(resId)

    fun trackEvent(suffix: String) {
        val prefix = when (placement) {
            PaywallPlacement.ONBOARDING -> "onboarding_paywall"
            PaywallPlacement.SPLASH -> "splash_paywall"
            PaywallPlacement.MAIN -> "main_paywall"
        }
        // Example: SPLASH with the suffix "display" logs "splash_paywall_display".
        AppUtils.logEventName(applicationContext, "${prefix}_$suffix")
    }

    companion object {
        /** Highlights the dot at [selected] and resets the others. */
        fun updateDots(selected: Int, dots: List<View>) {
            // An index outside the list, such as -1, leaves every dot unselected.
            dots.forEachIndexed { index, dot ->
                dot.setBackgroundResource(if (index == selected) 2131165489 else 2131165488)
            }
        }
    }
}
