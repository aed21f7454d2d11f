/*
 * Routes the system back press for several screens through one OnBackPressedCallback. The integer
 * kind given at construction picks the behaviour, and the stored host is cast to the matching
 * activity type. Each branch logs a BACK_PRESS analytics event, except kind 4 while its close
 * button shows and kind 6 while its ad loader shows. It then finishes the screen, runs a rating
 * prompt or ad step first, or opens a bottom sheet. The home branch unwinds nested UI state in a
 * fixed order and, with nothing left to unwind, shows either a discounted exit offer or an exit
 * rating sheet. Several branches read the stored "ratingDone" TinyDB flag with a_2.n to decide
 * whether a rating prompt comes before leaving.
 */
package app.create

import app.dispatch.ClipboardModeProvider as DialogAction
import ads.manager.AdManager
import ads.manager.AdUtils
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.Y_2
import androidx.fragment.app.FragmentManager
import iap.model.ProductSku as ProductOffer
import products.DiscountPlacement as PromoType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import com.shared.utils.TinyDB
import com.willy.ratingbar.BaseRatingBar
import events.EventFactory as Extensions
import app.monetization.MonetizationConfigStore
import app.input.BaseInputFragment
import databinding.ExitSheetBinding
import exitoffer.ExitOfferAnalytics
import app.paywall.PaywallClickListener2 as ExitOfferClickListener
import app.paywall.ExitOfferDialog
import app.paywall.PopupAction as ExitOfferPurchaseCallback
import paywall.DiscountCountdown as ExitOfferTimer
import app.paywall.GradientTextSpan
import app.paywall.DrawableSpan as IconSpan
import app.paywall.ThemeVariant
import app.paywall.startPulse
import helpers.AdLoadingLayoutBinding
import app.core.getPlanName
import app.core.getPriceWithPeriod
import app.history.DialogButtonListener as DialogClickListener
import app.history.DismissActionListener as DismissListener
import app.history.HistoryCallbacks
import app.history.ActionClickListener2 as RatingSubmitListener
import app.home.HomeActions as HomeAction
import app.home.HomeNavigation
import ads.AdPlacement
import ads.isAdAvailable
import ads.loadAdInternal
import ads.selectPlacementView
import ads.shouldShowAd
import ads.showNativeAd
import mlkit.vision.DBUtil
import app.analytics.Analytics
import app.config.DialogHelper as DialogUtils
import ui.NativeAdPoller
import app.config.RatingFeedbackUpdater as RatingChangeListener
import app.config.ViewUtils
import views.ViewFinder

/**
 * Back-press callback shared by several screens; [kind] selects which screen's handling runs.
 *
 * Activity callbacks start enabled, the [FragmentManager] callback starts disabled.
 */
class BackPressHandler private constructor(
    val kind: Int,
    val host: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    /**
     * Public entry for activities. The host is kept as Any and cast per kind inside
     * handleOnBackPressed, so pairing an activity with a kind meant for another screen compiles
     * but throws ClassCastException on the first back press. A kind with no branch here does
     * nothing.
     */
    constructor(activity: AppCompatActivity, kind: Int) : this(kind, activity, enabled = true)

    /**
     * The dispatcher calls this only while the callback is enabled, and an enabled callback
     * consumes the press. Each branch must therefore finish, navigate or show UI itself; a branch
     * that does nothing, such as kind 6 with the loader visible, leaves the user on the screen.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = host as CreateInputActivity
                // Besides the screen name, this event carries activity.actions.name as a generic
                // parameter.
                Analytics.log(
                    Extensions.withParams(
                        Extensions.event(
                            EventType.BACK_PRESS,
                            mapOf(EventParam.SCREEN_NAME to EventValue.CREATE_FORM),
                        ),
                        mapOf(EventParam.GENERIC_PARAM to activity.actions.name),
                    ),
                )

                // Wrapped in a lambda so the same exit can either run now or be handed to the
                // confirm dialog.
                val finishBack = { activity.finish() }

                // Ask before leaving when the form content differs from the saved text.
                if (activity.pendingText != null) {
                    // If the tagged fragment or its view is missing, currentText stays null, which
                    // never equals the non-null pendingText, so the confirm dialog still appears.
                    val currentFragment =
                        activity.supportFragmentManager.findFragmentByTag("create_form_input") as BaseInputFragment?
                    val currentText = currentFragment?.view?.let { v ->
                        StringBuilder().also { builder -> CreateInputActivity.appendViewState(builder, v) }.toString()
                    }
                    // Plain string equality, so any difference in the appended view state, even
                    // whitespace, counts as a change.
                    if (currentText != activity.pendingText) {
                        // Returns without finishing; leaving now depends on the dialog running
                        // finishBack, which is passed in as one of its arguments.
                        DialogUtils.showConfirmDialog(activity, 2131820751, 2131820752, 2131820751, finishBack, null, 696)
                        return
                    }
                }
                // Reached when pendingText is null or the rebuilt text equals it.
                finishBack()
            }

            1 -> {
                Analytics.log(
                    Extensions.event(
                        EventType.BACK_PRESS,
                        mapOf(EventParam.SCREEN_NAME to EventValue.CREATE_RESULT),
                    ),
                )
                val activity = host as QRCreatedActivity
                // The rating prompt is skipped once "ratingDone" is stored as true (a missing key
                // reads as false) or when a_2.n is true. Otherwise closeWithAd is the prompt's
                // completion callback, so the screen closes only when the dialog calls back.
                if (TinyDB.getInstance(activity).getBoolean("ratingDone", false) || a_2.n) {
                    QRCreatedActivity.closeWithAd(activity)
                } else {
                    DBUtil.showRatingDialog(activity) { QRCreatedActivity.closeWithAd(activity) }
                }
            }

            2 -> {
                val activity = host as HomeActivity
                Analytics.log(
                    Extensions.event(
                        EventType.BACK_PRESS,
                        mapOf(EventParam.SCREEN_NAME to EventValue.HOME),
                    ),
                )
                // Cleared on every back press before any branch below runs, whether or not the
                // screen is left.
                activity.permissionFlag = false
                Log.e(
                    "showInterAdScan",
                    "isScanResultActive=${HomeNavigation.adReloadPending} " +
                        "isShowScanInterAdInvoked=${ViewUtils.interstitialShown}" +
                        " isloaderVisible=binding.layoutAdLoadingLayout.adLoadingLayout.isVisible",
                )

                // With HomeNavigation.adReloadPending set, the whole navigation chain below is
                // bypassed and only the scan-result callbacks run; HistoryCallbacks.onBackPressed
                // is not invoked in this case.
                if (HomeNavigation.adReloadPending) {
                    // Compares with false, so a null LiveData value takes the else branch together
                    // with true.
                    if (activity.viewModel.isResultFragmentRemoved.value == false) {
                        // Same rating gate as the other screens: with the flag or a_2.n set, the
                        // toast check and a_2.v run at once; otherwise the identical steps run as
                        // the rating dialog's completion callback.
                        if (TinyDB.getInstance(activity).getBoolean("ratingDone", false) || a_2.n) {
                            if (activity.scanSession.isVisible()) {
                                activity.showCopiedToast()
                            }
                            a_2.v?.invoke()
                        } else {
                            DBUtil.showRatingDialog(activity) {
                                if (activity.scanSession.isVisible()) {
                                    activity.showCopiedToast()
                                }
                                a_2.v?.invoke()
                            }
                        }
                    } else {
                        // With the result fragment removed, a_2.z runs before a_2.u, both at once
                        // or both after the rating dialog; each is skipped when null.
                        if (TinyDB.getInstance(activity).getBoolean("ratingDone", false) || a_2.n) {
                            a_2.z?.invoke()
                            a_2.u?.invoke()
                        } else {
                            DBUtil.showRatingDialog(activity) {
                                a_2.z?.invoke()
                                a_2.u?.invoke()
                            }
                        }
                    }
                } else {
                    // Unwinds one step per press in a fixed order: a non-first pager page, then a
                    // visible result overlay, then a result fragment not yet marked removed, and
                    // only then the exit sheets.
                    if (activity.binding.viewPager.currentItem != 0) {
                        // While the selection bar is hidden, back goes to the first page;
                        // otherwise selection mode is turned off and cleared.
                        if (activity.binding.selectionBar.visibility != View.VISIBLE) {
                            activity.binding.viewPager.currentItem = 0
                        } else {
                            // Selection mode is switched off before the selection is cleared; each
                            // callback is skipped when unset.
                            HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                            HistoryCallbacks.onSelectionCleared?.invoke()
                        }
                    } else if (activity.binding.resultOverlay.visibility == View.VISIBLE) {
                        // With the overlay showing, a visible actions sheet gets a_2.y; otherwise
                        // a_2.x is invoked with true.
                        if (activity.actionsSheet.isVisible()) {
                            a_2.y?.invoke()
                        } else {
                            a_2.x?.invoke(true)
                        }
                    } else if (activity.viewModel.isResultFragmentRemoved.value == false) {
                        // Marking the result fragment removed means the next back press skips this
                        // branch and reaches the exit flow.
                        activity.viewModel.isResultFragmentRemoved.j(true)
                        a_2.s?.invoke()
                    } else {
                        // Exit flow, reached only on page 0 with no overlay and the result
                        // fragment already marked removed.
                        HomeNavigation.firstLaunch = false
                        activity.viewModel.resultFromInterstitialFlow.i(false)
                        // May be null; when present, its sku seeds the offer and its purchase
                        // callbacks are rewired further down.
                        val batch = activity.exitDiscountAd
                        // The same onExit and onDismissed actions are handed to whichever sheet is
                        // shown, offer or rating.
                        val onExit = HomeAction(activity, 5)
                        val onDismissed = HomeAction(activity, 6)
                        val discountCfg = MonetizationConfigStore.getConfig().exitDiscount
                        // lastSku is null whenever batch is null or holds no sku; the cast assumes
                        // any sku held is a ProductOffer.
                        val lastSku = batch?.sku as ProductOffer?
                        val due = lastSku != null &&
                            !AdUtils.isPremium(activity) &&
                            a_2.M(activity, PromoType.EXIT_DISCOUNT, discountCfg.display)

                        Log.d(
                            "ExitPopup",
                            "exit offer due=$due display=${discountCfg.display} sku='${discountCfg.skuId}' " +
                                "skuLoaded=${lastSku != null} sessionStarted=${batch != null}",
                        )

                        // A non-null lastSku already implies a non-null batch, since it was read
                        // through batch?.sku; checking both gives the block non-null types. When
                        // due is false, including for premium users or when a_2.M returns false,
                        // the rating sheet below is shown instead.
                        if (due && lastSku != null && batch != null) {
                            // In seconds; zero or a negative value skips the timer and leaves a
                            // zero countdown on screen.
                            val countdownSec = discountCfg.countdownSec
                            // Only the SEASONAL variant enables the gradient headline, the
                            // call-to-action icon and outline clipping; every other variant gets
                            // plain text.
                            val seasonal = ThemeVariant.fromValue(discountCfg.themeVariant) == ThemeVariant.SEASONAL
                            val offer = ExitOfferDialog(
                                activity,
                                lastSku,
                                countdownSec,
                                batch,
                                seasonal,
                                onExit,
                                onDismissed,
                            )
                            // A null discount hides both the headline and the original-price frame
                            // further down.
                            val discount = lastSku.discountPercent()
                            // The same ExitSheetBinding class also backs the rating sheet, hence
                            // the two-role field names. Each cast assumes the view under that
                            // field has the stated type in the offer's layout; a mismatch throws
                            // ClassCastException.
                            val offerBinding = offer.binding as ExitSheetBinding
                            val headline = offerBinding.headlineOrRatingBar as TextView
                            var headlineText: CharSequence? = null
                            if (discount != null) {
                                // The discount is passed through toInt, so a fractional value such
                                // as 49.9 would show as 49.
                                val text = Extensions.localizedContext(activity).getString(2131821057, discount.toInt())
                                headlineText = text
                                if (seasonal) {
                                    // Gradient on the first word, smaller dark text for the rest.
                                    val splitIndex = text.indexOf(' ').takeIf { it > 0 } ?: text.length
                                    val styled = SpannableString(text)
                                    val highlighted = text.substring(0, splitIndex)
                                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                                    // inserted at either edge does not join the span.
                                    styled.setSpan(
                                        GradientTextSpan(
                                            highlighted,
                                            intArrayOf(-361953, -2932471),
                                            floatArrayOf(0.1826f, 0.8667f),
                                        ),
                                        0,
                                        splitIndex,
                                        33,
                                    )
                                    // Skipped when the gradient already covers the whole text,
                                    // which would otherwise give an empty range.
                                    if (splitIndex < styled.length) {
                                        // AbsoluteSizeSpan with dip set to false treats the size
                                        // as pixels, matching getDimensionPixelSize.
                                        val size = activity.resources.getDimensionPixelSize(2131101551)
                                        styled.setSpan(AbsoluteSizeSpan(size, false), splitIndex, styled.length, 33)
                                        styled.setSpan(ForegroundColorSpan(-13885903), splitIndex, styled.length, 33)
                                    }
                                    headlineText = styled
                                }
                            }
                            // Null when there is no discount; the view is hidden in that case on
                            // the next line.
                            headline.text = headlineText
                            headline.visibility = if (discount != null) View.VISIBLE else View.GONE

                            (offerBinding.planOrAdSlot as TextView).text = getPlanName(activity, lastSku)
                            (offerBinding.priceOrBestWeCanGet as TextView).text = ExitOfferDialog.styleSlashSizes(
                                16,
                                12,
                                getPriceWithPeriod(activity, lastSku.displayPrice(), lastSku),
                            )
                            (offerBinding.oldPriceOrArrow as TextView).text = ExitOfferDialog.styleSlashSizes(
                                12,
                                9,
                                getPriceWithPeriod(activity, lastSku.fullPrice, lastSku),
                            )
                            (offerBinding.originalPriceOrAdSlot as FrameLayout).visibility =
                                if (discount != null) View.VISIBLE else View.GONE
                            (offerBinding.disclaimerOrRateUs as TextView).visibility =
                                if (!lastSku.skipDisclaimer) View.VISIBLE else View.GONE

                            // A null per-period price hides the per-week line instead of showing
                            // empty text.
                            val periodPrice = ProductOffer.perPeriodPrice(lastSku, 1)
                            val perWeekText = if (periodPrice != null) {
                                Extensions.localizedContext(activity).getString(2131821054, periodPrice)
                            } else {
                                null
                            }
                            val perWeek = offerBinding.perWeekOrStarHint as TextView
                            perWeek.text = perWeekText
                            perWeek.visibility = if (periodPrice != null) View.VISIBLE else View.GONE

                            val ctaLabel = Extensions.localizedContext(activity).getString(2131821011)
                            var ctaText: CharSequence = ctaLabel
                            // The icon is added only for SEASONAL and only when the drawable
                            // resolves; otherwise ctaText stays the plain label.
                            if (seasonal) {
                                val icon = activity.getDrawable(2131166194)
                                if (icon != null) {
                                    // Thirty dp truncated to pixels: at density 2.75 this gives 82
                                    // px, and IconSpan then receives 82 / 3 = 27 by integer
                                    // division.
                                    val iconSize = (30 * activity.resources.displayMetrics.density).toInt()
                                    icon.setBounds(0, 0, iconSize, iconSize)
                                    val withIcon = SpannableString(Y_2.o("\u00a0", ctaLabel))
                                    // The span covers only the first character of the combined
                                    // text.
                                    withIcon.setSpan(IconSpan(icon, iconSize / 3), 0, 1, 33)
                                    ctaText = withIcon
                                }
                            }
                            val cta = offerBinding.ctaOrCancel as TextView
                            cta.text = ctaText
                            val container = offerBinding.containerOrNativeAd as FrameLayout
                            container.clipToOutline = seasonal
                            (cta.parent as View).startPulse()
                            // The same listener class is attached to three views, told apart only
                            // by the index 0, 1 or 2 passed with the offer.
                            cta.setOnClickListener(ExitOfferClickListener(offer, 0))
                            (offerBinding.rootOrClose as ImageView).setOnClickListener(ExitOfferClickListener(offer, 1))
                            (offerBinding.dismissOrTitle as TextView).setOnClickListener(ExitOfferClickListener(offer, 2))
                            val countdown = offerBinding.countdownOrExit as TextView
                            // Shows the full starting value as the sheet opens, before any timer
                            // tick.
                            countdown.text = ExitOfferDialog.formatCountdown(countdownSec)

                            // The offer owns its dialog; this code only fills it, with the
                            // container as its content.
                            val sheet = offer.dialogView as BottomSheetDialog
                            sheet.setContentView(container)
                            sheet.setCancelable(true)
                            // Back still cancels the sheet, but a tap outside does not, and
                            // isHideable false stops it from being dragged away.
                            sheet.setCanceledOnTouchOutside(false)
                            sheet.behavior.isHideable = false
                            // Color 0 makes the view with that id fully transparent; the safe call
                            // tolerates its absence.
                            sheet.findViewById<View>(2131296565)?.setBackgroundColor(0)
                            sheet.setOnDismissListener(DismissListener(offer, 2))
                            // The shared batch's three callbacks are replaced before the sheet is
                            // shown, overwriting whatever they held, and now point at this offer
                            // with indices 0, 1 and 2.
                            batch.onPurchased = ExitOfferPurchaseCallback(offer, 0)
                            batch.onFinished = ExitOfferPurchaseCallback(offer, 1)
                            batch.onCancelled = ExitOfferPurchaseCallback(offer, 2)
                            if (countdownSec <= 0L) {
                                countdown.text = ExitOfferDialog.formatCountdown(0L)
                            } else {
                                // The duration is converted to milliseconds, so 45 seconds gives
                                // 45000, and the started timer is kept in offer.mLock.
                                offer.mLock = ExitOfferTimer(1, 1000 * countdownSec, offer).start()
                            }
                            // 3 is BottomSheetBehavior.STATE_EXPANDED, set before show so the
                            // sheet opens fully expanded.
                            sheet.behavior.state = 3
                            sheet.behavior.skipCollapsed = true
                            sheet.show()
                            // Logged after show with the offer's sheet name from
                            // ExitOfferAnalytics, distinct from the EXIT_RATING name used by the
                            // other sheet.
                            Analytics.log(
                                Extensions.event(
                                    EventType.SHEET_SHOWN,
                                    mapOf(EventParam.SHEET_NAME to ExitOfferAnalytics.sheet),
                                ),
                            )
                        } else {
                            // Rating sheet, shown when no offer is due; it inflates a fresh
                            // ExitSheetBinding instead of using an ExitOfferDialog.
                            val exitActivity = activity
                            Analytics.log(
                                Extensions.event(
                                    EventType.SHEET_SHOWN,
                                    mapOf(EventParam.SHEET_NAME to EventValue.EXIT_RATING),
                                ),
                            )
                            // Each field is cast to its type in this sheet; headlineOrRatingBar
                            // becomes a BaseRatingBar here, although the offer used it as a
                            // TextView.
                            val bindingActionSheet = ExitSheetBinding.inflate(LayoutInflater.from(exitActivity))
                            val title = bindingActionSheet.dismissOrTitle as TextView
                            val message = bindingActionSheet.countdownOrExit as TextView
                            val dialogMessage = bindingActionSheet.ctaOrCancel as TextView
                            val ratingbar = bindingActionSheet.headlineOrRatingBar as BaseRatingBar
                            val dialogTitle = bindingActionSheet.priceOrBestWeCanGet as TextView
                            val crossButton = bindingActionSheet.oldPriceOrArrow as ImageView
                            val dialogHeader = bindingActionSheet.disclaimerOrRateUs as TextView
                            val image = bindingActionSheet.perWeekOrStarHint as ImageView

                            val dialog = BottomSheetDialog(exitActivity)
                            dialog.setContentView(bindingActionSheet.rootOrClose as ConstraintLayout)
                            dialog.setCancelable(true)

                            // Looked up only after setContentView; a null result is tolerated by
                            // the safe call.
                            val bottomSheet = dialog.findViewById<View>(2131296565)
                            bottomSheet?.setBackgroundColor(0)

                            // Read once and used twice: it picks the sheet content here and
                            // decides whether the star animation runs below. Unlike the other
                            // gates, a_2.n is not consulted.
                            val isRatingDone = TinyDB.getInstance(exitActivity).getBoolean("ratingDone", false)
                            var exitCardHideAnim: ValueAnimator? = null
                            // Users who already rated get a plain exit sheet, with a native ad
                            // only when they are not premium and shouldShowAd allows the
                            // placement.
                            if (isRatingDone) {
                                if (!AdUtils.isPremium(exitActivity)) {
                                    val adManager = AdManager.instance
                                    val placement = AdPlacement.EXIT_NATIVE_AD_V71
                                    if (adManager.shouldShowAd(placement)) {
                                        ViewUtils.logDebug(
                                            "ratingExitDialog: simple exit with EXIT_NATIVE_AD_V71",
                                            "Splash",
                                        )
                                        var nativeAd = bindingActionSheet.containerOrNativeAd as FrameLayout
                                        // When selectPlacementView returns a view, it replaces the
                                        // default containerOrNativeAd slot; on null the default is
                                        // kept.
                                        val layout = placement.selectPlacementView(
                                            "p_t_001",
                                            nativeAd,
                                            bindingActionSheet.originalPriceOrAdSlot as FrameLayout,
                                            bindingActionSheet.planOrAdSlot as FrameLayout,
                                        ) as FrameLayout?
                                        if (layout != null) {
                                            nativeAd = layout
                                        }
                                        val density = nativeAd.resources.displayMetrics.density
                                        nativeAd.visibility = View.VISIBLE
                                        val minHeight = ViewFinder.nativeAdMinHeight
                                        // A non-positive configured height falls back to 110 dp,
                                        // which is 330 px at density 3.0.
                                        nativeAd.minimumHeight = if (minHeight <= 0) (110 * density).toInt() else minHeight
                                        nativeAd.setBackgroundResource(2131165417)
                                        // Pulses the placeholder until the ad is shown.
                                        val pulse = ObjectAnimator.ofFloat(nativeAd, View.ALPHA, 1.0f, 0.45f)
                                        pulse.duration = 700L
                                        // -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so
                                        // alpha swings between 1.0 and 0.45, 700 ms each way,
                                        // until cancelled.
                                        pulse.repeatCount = -1
                                        pulse.repeatMode = 2
                                        pulse.start()
                                        // A ready ad is shown at once: the pulse stops and the
                                        // placeholder alpha and background are reset first, and a
                                        // layout pass is posted for the next frame.
                                        if (adManager.isAdAvailable(placement)) {
                                            pulse.cancel()
                                            nativeAd.alpha = 1.0f
                                            nativeAd.background = null
                                            adManager.showNativeAd(placement, nativeAd)
                                            nativeAd.post { nativeAd.requestLayout() }
                                        } else {
                                            // A load starts only when none is loaded for the
                                            // placement. Polling then begins on the main looper
                                            // with a deadline six seconds from now, and the poller
                                            // receives the dialog, the pulse, the slot and its own
                                            // handler.
                                            if (!adManager.isAdLoaded(placement.name)) {
                                                adManager.loadAdInternal(exitActivity, placement, null)
                                            }
                                            val handler = Handler(Looper.getMainLooper())
                                            val deadline = SystemClock.uptimeMillis() + 6000L
                                            handler.post(NativeAdPoller(dialog, pulse, deadline, nativeAd, handler))
                                        }
                                    }
                                }

                                // In the rated layout the rating bar, price title, cross button
                                // and star image are hidden, and message becomes the single exit
                                // control with its own background.
                                title.text = exitActivity.getString(2131820811)
                                dialogHeader.text = exitActivity.getString(2131820813)
                                ratingbar.visibility = View.GONE
                                dialogTitle.visibility = View.GONE
                                crossButton.visibility = View.GONE
                                image.visibility = View.GONE
                                message.text = exitActivity.getString(2131820810)
                                message.setBackgroundResource(2131165413)
                            } else {
                                // The star image is set from the bar's current rating and star
                                // count before the animation starts.
                                ViewFinder.updateStarIcon(image, ratingbar.rating, ratingbar.numStars)
                                message.setText(2131820810)
                            }
                            // Only users who have not rated see the stars fill and empty; the
                            // animator is kept in exitCardHideAnim so the listeners below can
                            // reach it.
                            if (!isRatingDone) {
                                // Values run from 0 up to numStars and back to 0 over 2200 ms
                                // after a 400 ms delay. With 5 stars the bar goes 0 to 5 and back
                                // to 0 linearly, and scrollX is reset on each frame.
                                val ratingAnim = ValueAnimator.ofInt(0, ratingbar.numStars, 0).apply {
                                    duration = 2200L
                                    startDelay = 400L
                                    interpolator = LinearInterpolator()
                                    addUpdateListener { animation ->
                                        val value = animation.animatedValue as Int
                                        val maxStars = ratingbar.numStars
                                        if (value <= maxStars) {
                                            ratingbar.rating = value.toFloat()
                                            ratingbar.scrollX = 0
                                        }
                                    }
                                    start()
                                }
                                exitCardHideAnim = ratingAnim
                            }

                            HomeNavigation.scanTabLogged = false
                            dialog.show()
                            a_2.G = DialogAction(dialog, 17)
                            dialogMessage.setOnClickListener(DialogClickListener(dialog, 7))
                            // onExit reaches this sheet only through this listener on message,
                            // together with the rating bar, activity and dialog.
                            message.setOnClickListener(RatingSubmitListener(3, ratingbar, exitActivity, onExit, dialog))
                            dialog.setOnDismissListener(DismissListener(exitCardHideAnim, 7))
                            // The listener receives the animator, which is null when isRatingDone
                            // is true, plus the title, header, message, button and image views.
                            ratingbar.setOnRatingChangeListener(
                                RatingChangeListener(
                                    exitCardHideAnim,
                                    title,
                                    exitActivity,
                                    dialogHeader,
                                    message,
                                    dialogMessage,
                                    image,
                                ),
                            )
                            dialog.setOnDismissListener(DismissListener(onDismissed, 3))
                        }
                    }

                    // Runs after every branch of the non-ad chain, including the page jump, the
                    // overlay steps and after an exit sheet has been shown.
                    HistoryCallbacks.onBackPressed?.invoke()
                }
            }

            3 -> {
                Analytics.log(
                    Extensions.event(
                        EventType.BACK_PRESS,
                        mapOf(EventParam.SCREEN_NAME to EventValue.LANGUAGE),
                    ),
                )
                val languageActivity = host as LanguageActivity
                // Only a launch from the splash flow gets onboarding handling; otherwise back just
                // finishes.
                if (languageActivity.fromSplash) {
                    // Ad flags are reset first. Then, with no onboarding steps left, an ad is
                    // shown before finish; otherwise onboarding continues and the screen stays
                    // open.
                    ViewUtils.resetAdFlags()
                    if (languageActivity.onboardingSteps.isEmpty()) {
                        ViewUtils.showAdThen(languageActivity) { languageActivity.finish() }
                    } else {
                        languageActivity.continueOnboarding()
                    }
                } else {
                    languageActivity.finish()
                }
            }

            4 -> {
                val paywallHost = host as PaywallHostActivity
                // The event is logged only while the close button is hidden, tagged "ignored". The
                // discount popup is requested in both cases, and this branch itself never finishes
                // the activity.
                if (paywallHost.binding.btnClose.visibility != View.VISIBLE) {
                    Analytics.log(
                        Extensions.withParams(
                            Extensions.event(
                                EventType.BACK_PRESS,
                                mapOf(EventParam.SCREEN_NAME to paywallHost.currentPaywallScreen),
                            ),
                            mapOf(EventParam.GENERIC_PARAM to "ignored"),
                        ),
                    )
                }
                paywallHost.showDiscountPopup()
            }

            5 -> {
                ViewUtils.logDebug("showScanBackInterstitialAdV71: scan result activity", "Splash")
                Analytics.log(
                    Extensions.event(
                        EventType.BACK_PRESS,
                        mapOf(EventParam.SCREEN_NAME to EventValue.RESULT),
                    ),
                )
                val activity = host as ScanResultActivity
                // Same rating gate as the created-code screen. When it passes, the simple result
                // is shown before finish; otherwise finish becomes the rating dialog's completion
                // callback.
                if (TinyDB.getInstance(activity).getBoolean("ratingDone", false) || a_2.n) {
                    ViewUtils.logDebug("showScanBackInterstitialAdV71: scan result activity:super.back pressed", "Splash")
                    activity.showSimpleResultThen(activity::finish)
                } else {
                    DBUtil.showRatingDialog(activity, activity::finish)
                }
            }

            6 -> {
                val activity = host as ImageScanActivity
                // While the ad loading overlay is visible the press is consumed and ignored: no
                // event is logged and the activity stays open.
                val loaderHidden = (activity.binding.layoutAdLoadingLayout as AdLoadingLayoutBinding)
                    .adLoadingLayout.visibility != View.VISIBLE
                if (loaderHidden) {
                    Analytics.log(
                        Extensions.event(
                            EventType.BACK_PRESS,
                            mapOf(EventParam.SCREEN_NAME to EventValue.IMAGE_SCAN),
                        ),
                    )
                    activity.finish()
                }
            }

            // The FragmentManager form (kind 7 and the else branch), which only AndroidX's own
            // fragment code selects, is in BackPressHandlerLibraryBranch.kt.
            else -> Unit
        }
    }
}
