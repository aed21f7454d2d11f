/*
 * Applies one paywall state snapshot to the host activity's view binding, and does nothing unless
 * the state is PaywallReady. On the first ready state after loading, it reports an impression with
 * the elapsed load time and clears the activity's timestamp. It then sets the CTA, subtext, trial
 * labels and footer. The footer is measured after layout to choose between natural and weighted
 * widths. Unless the layout is feature-highlighting or updatePlansLayout returns true, it rebuilds
 * the plan cards in one of three view types. The activity's pendingDotViews list is cleared and
 * refilled with one selection callback per card, in plan order.
 */
package app.paywall

import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import tracking.AdDisplayState
import analytics.EventValue
import app.core.getBadgeLabel
import app.core.getFormattedString
import app.core.getPlanName
import app.core.getPriceWithPeriod
import app.core.getQuantityDescription
import app.core.getSkuDescription
import app.history.ActionClickListener
import events.EventFactory.localizedContext
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity

/**
 * Keeps no state beyond the activity and the snapshot, so each update reflects only the state it
 * was built with.
 */
class PaywallUiUpdater(
    private val activity: PaywallHostActivity,
    private val state: PaywallState
) {

    fun update() {
        // Non-ready states leave every view as it was.
        if (state !is PaywallReady) return
        
        // This value is subtracted from SystemClock.elapsedRealtime, so it must be recorded on
        // that clock; zero or less means no load is being timed.
        val startTime = activity.loadingShownAt
        if (startTime > 0) {
            AdDisplayState.reportImpression(
                activity.currentPaywallScreen,
                EventValue.PRICES,
                EventValue.READY,
                elapsedMs = SystemClock.elapsedRealtime() - startTime,
            )
            // Every later ready state also passes through here, so resetting to zero makes the
            // impression fire once per loading period.
            activity.loadingShownAt = 0L
        }

        with(activity.binding) {
            // The CTA stays disabled while a purchase is in flight.
            btnCta.isEnabled = !state.purchasing
            btnCta.text = state.cta

            val plans = state.plans
            // This counts configured SKUs, not plans: exactly one SKU lets the first plan's
            // description act as the subtext, and zero or several give null.
            val singlePlan = if (activity.viewModel.config.skus.size == 1) plans.firstOrNull() else null
            val derivedSubtext = singlePlan?.let { getSkuDescription(activity, it.sku) }
            // Precedence runs trialSubtext, then the single-SKU description, then the first plan
            // with a non-null quantity description. For example, two SKUs and no trialSubtext use
            // the first non-null quantity description.
            val headlineText = state.trialSubtext ?: derivedSubtext ?: plans.firstNotNullOfOrNull { plan ->
                getQuantityDescription(activity, plan.sku)
            }
            tvTrialSubtext.text = headlineText
            
            // Text that only comes from the quantity fallback is hidden but keeps its space
            tvTrialSubtext.visibility = when {
                // The feature-highlighting layout, or having no text at all, removes the view from
                // layout entirely.
                activity.getPaywallLayout() == PaywallLayout.FEATURE_HIGHLIGHTING || headlineText == null -> View.GONE
                state.trialSubtext == null && derivedSubtext == null -> View.INVISIBLE
                else -> View.VISIBLE
            }
            
            // The cast assumes the CTA's parent sits in a LinearLayout. The margin is smaller when
            // the subtext takes space (VISIBLE or INVISIBLE) and larger when it is GONE.
            if (activity.isSeasonalVariant || activity.isFreeVsPaidLayout) {
                (btnCta.parent as View).updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = if (tvTrialSubtext.visibility != View.GONE)
                        activity.getDimenPx(R.dimen.padding_small)
                    else
                        activity.getDimenPx(R.dimen.padding_medium)
                }
            }

            // selected is null if no plan matches selectedSkuId, and that case is treated as
            // having no trial.
            val selected = plans.find { it.sku.skuId == state.selectedSkuId }
            trialLabel.setText(if (selected?.sku?.hasFreeTrial == true) R.string.after_week else R.string.cancel_anyTime)
            val hasAnyTrial = plans.any { it.sku.hasFreeTrial }
            val hasAnyNonTrial = plans.any { !it.sku.hasFreeTrial }
            // The label switches between two texts as the selection moves between trial and
            // non-trial plans, so a mixed list reserves two lines and keeps its height steady.
            trialLabel.minLines = if (hasAnyTrial && hasAnyNonTrial) 2 else 1

            val hasTrial = selected?.sku?.hasFreeTrial == true
            // The footer pass below reads these visibilities, so they must be set before it runs.
            tvCancelAnytime.isVisible = !hasTrial
            sepCancelAnytime.isVisible = !hasTrial

            // doOnLayout runs at once if footerLinks is already laid out, otherwise after the next
            // layout, so the widths read below are measured values.
            footerLinks.doOnLayout {
                val gapDp = 8
                // All three items get new layout params, but only visible ones count toward the
                // needed width. Terms carries weight 1.25 against 1 for the others.
                val views = listOf(footerTerms to 1.25f, footerRestore to 1f, tvCancelAnytime to 1f)
                val visible = views.filter { it.first.isVisible }
                val separators = listOf(sepOne, sepCancelAnytime).filter { it.isVisible }
                // Each visible item needs its text width from its own paint plus its horizontal
                // padding.
                val textWidth = visible.sumOf {
                    (it.first.paint.measureText(it.first.text.toString()) + it.first.paddingLeft + it.first.paddingRight).toDouble()
                }
                // Separators need margin layout params; each counts its start margin, width and
                // end margin.
                val sepWidth = separators.sumOf {
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    (lp.marginStart + lp.width + lp.marginEnd).toDouble()
                }
                // The 8dp of slack becomes pixels, for example 22px at density 2.75.
                val gapPx = gapDp * activity.resources.displayMetrics.density
                val totalWidth = textWidth + sepWidth + gapPx
                val containerInternalWidth = footerLinks.width - footerLinks.paddingLeft - footerLinks.paddingRight
                // For example, 300px of content inside a 280px inner width compresses, while 260px
                // keeps natural widths.
                val shouldCompress = totalWidth > containerInternalWidth

                // When compressed, width 0 plus weights splits the row, so terms gets 1.25/3.25 of
                // it when all three show (GONE items take no share). Otherwise wrap_content with
                // zero weight restores natural widths.
                views.forEach { (v, defaultWeight) ->
                    v.updateLayoutParams<LinearLayout.LayoutParams> {
                        width = if (shouldCompress) 0 else LinearLayout.LayoutParams.WRAP_CONTENT
                        weight = if (shouldCompress) defaultWeight else 0f
                    }
                }
            }

            // Both price labels receive the same priceLine.
            pricePanel.priceLabel.text = state.priceLine
            secondaryPrice.secondaryLabel.text = state.priceLine
            
            // Feature-highlighting shows no plan list, so plan views are neither built nor
            // touched.
            if (activity.getPaywallLayout() != PaywallLayout.FEATURE_HIGHLIGHTING) {
                val isSlider = activity.getPaywallLayout() == PaywallLayout.SLIDER
                // When updatePlansLayout returns true the existing plan views are kept; on false
                // they are removed and rebuilt.
                if (!activity.updatePlansLayout()) {
                    plansContainer.removeAllViews()
                    // This is -1 when no plan has the selected skuId.
                    val currentSelIndex = state.plans.indexOfFirst { it.sku.skuId == state.selectedSkuId }
                    val sliderIndex = activity.sliderPosition
                    // The slider position wins when its plan carries the selected skuId, which
                    // matters if skuIds repeat. For example, sliderPosition 2 with plan 2 selected
                    // gives 2. An out-of-range position falls back to the first match, or to -1 so
                    // no card is selected.
                    val actualSelIndex = if (state.plans.getOrNull(sliderIndex)?.sku?.skuId == state.selectedSkuId) sliderIndex else currentSelIndex
                    // Clearing first makes index i of the list belong to card i, because each
                    // branch below adds exactly one callback.
                    activity.pendingDotViews.clear()
                    state.plans.forEachIndexed { index, plan ->
                        val listener = ActionClickListener(activity, index, plan, 2)
                        val sku = plan.sku
                        // The seasonal variant wins first. PlanItemView covers layouts that are
                        // neither free-vs-paid nor slider. Free-vs-paid or slider layouts get
                        // PlanOptionView.
                        val card = when {
                            activity.isSeasonalVariant -> PlanCardView(activity).apply {
                                this.skuId = sku.skuId
                                binding.planTitle.text             = getPlanName(context, sku)
                                binding.planPrice.text             = getPriceWithPeriod(context, sku.displayPrice(), sku)
                                val badge                          = plan.badge
                                binding.planRibbon.text            = badge?.let { getBadgeLabel(context, it) }
                                binding.planRibbon.isVisible       = badge != null
                                val discount                       = sku.discountPercent()
                                binding.planPercentOff.text        = discount?.let { getFormattedString(context, it.toInt()) }
                                binding.planPercentOff.isVisible   = discount != null
                                // setPlanSelected runs both before and after setBadgePosition, and
                                // the last call decides the shown selection.
                                setPlanSelected(false)
                                setBadgePosition(index)
                                setPlanSelected(index == actualSelIndex)
                                // A bound reference to this card's setPlanSelected goes into the
                                // activity's list at this card's index.
                                activity.pendingDotViews.add(this::setPlanSelected)
                                setOnClickListener(listener)
                            }

                            !activity.isFreeVsPaidLayout && activity.getPaywallLayout() != PaywallLayout.SLIDER -> PlanItemView(activity).apply {
                                val bgRes = if (activity.getPaywallLayout() == PaywallLayout.SLIDER) 
                                    R.drawable.bg_plan_slider else
                                    R.drawable.bg_plan_item_selected
                                
                                skuId = sku.skuId
                                binding.apply {
                                    planName.text = getPlanName(context, sku)
                                    
                                    // A periodCount of zero or less gives no quantity text and
                                    // hides the label. Otherwise the plural form is picked by
                                    // periodCount from the localized context's resources.
                                    val quantityText = if (sku.periodCount > 0) {
                                        context.localizedContext().resources.getQuantityString(
                                            R.plurals.quantity,
                                            sku.periodCount,
                                            sku.periodCount,
                                        )
                                    } else null
                                    quantityLabel.text = quantityText
                                    quantityLabel.isVisible = !quantityText.isNullOrEmpty()

                                    val priceText = getPriceWithPeriod(context, sku.displayPrice(), sku)
                                    // A null monthly rate leaves only the styled price in
                                    // planDetail.
                                    val monthly = sku.getFormattedMonthlyRate()
                                    val savingsText = monthly?.let { context.localizedContext().getString(R.string.billed_just_monthly_rate, it) }
                                    
                                    val spannable = SpannableStringBuilder(priceText).apply {
                                        // The whole price is bold at 16dp; the true argument makes
                                        // the size dip-based.
                                        setSpan(StyleSpan(Typeface.BOLD), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        setSpan(AbsoluteSizeSpan(16, true), 0, priceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        
                                        if (savingsText != null) {
                                            // start is read after the price, so the later spans
                                            // cover only the appended " (…)" part, parentheses
                                            // included.
                                            val start = length
                                            // A word joiner after each slash keeps the line from breaking there
                                            val formattedSavings = savingsText.replace("/", "/\u2060")
                                            append(" ($formattedSavings)")
                                            val end = length
                                            
                                            // The savings part is rendered at 10dp in errorColor.
                                            setSpan(AbsoluteSizeSpan(10, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            setSpan(ForegroundColorSpan(context.getColor(R.color.errorColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        }
                                    }
                                    planDetail.text = spannable

                                    val badge = plan.badge
                                    val badgeLabelText = badge?.let { getBadgeLabel(context, it) }
                                    badgeLabel.text = badgeLabelText
                                    // The badge text is null and the view is GONE when the plan
                                    // has no badge.
                                    badgeLabel.isGone = badge == null
                                    
                                    // MOST_POPULAR gets its own background, BEST_DEAL gets bgRes,
                                    // and any other badge or none gets the start background.
                                    badgeLabel.setBackgroundResource(
                                        when (badge) {
                                            SkuBadge.MOST_POPULAR -> R.drawable.bg_plan_badge_popular
                                            SkuBadge.BEST_DEAL -> bgRes
                                            else -> R.drawable.bg_plan_badge_start
                                        }
                                    )
                                    
                                    val discount      = sku.discountPercent()
                                    val discountText  = discount?.let { getFormattedString(context, it.toInt()) }
                                    percentOff.text   = discountText
                                    // Discount text is a formatted whole number, and the view
                                    // hides when the SKU reports no discount.
                                    percentOff.isGone = discount == null

                                    // The container hides only when the plan has neither a badge
                                    // nor a discount.
                                    badgeContainer.isVisible = badge != null || discount != null
                                }

                                setPlanSelected(index == actualSelIndex)
                                activity.pendingDotViews.add(this::setPlanSelected)
                                setOnClickListener(listener)
                            }

                            else -> PlanOptionView(activity).apply {
                                skuId = sku.skuId
                                binding.apply {
                                    planTitle.text = getPlanName(context, sku)
                                    planPrice.text = getPriceWithPeriod(context, sku.displayPrice(), sku)
                                    val discount      = sku.discountPercent()
                                    planPercentOff.text    = discount?.let { getFormattedString(context, it.toInt()) }
                                    planPercentOff.isVisible = discount != null
                                    val badge = plan.badge
                                    planRibbon.text = badge?.let { getBadgeLabel(context, it) }
                                    planRibbon.isVisible = badge != null
                                }

                                // Badge placement depends on the card's index in the list.
                                setBadgePosition(index)
                                setPlanSelected(index == actualSelIndex)
                                activity.pendingDotViews.add(this::setPlanSelected)
                                setOnClickListener(listener)
                            }

                        }
                        // Cards are added in plan order, matching the order of pendingDotViews and
                        // the listener indices.
                        plansContainer.addView(card)
                    }
                    // The slider layout refreshes the activity's slider only after every card has
                    // been added.
                    if (isSlider) activity.updateSliderState(false)
                }
            }
        }
    }
}
