/*
 * Builds and shows a remove-ads purchase dialog for one product, switching its layout between a
 * state with a native ad and one without. The code expects setupContent first, which binds texts
 * and listeners and applies the no-ad state, then loadNativeAd, then a single effective
 * onAdOutcome call. That call applies the final state and calls showDialog. A BooleanRef supplied
 * by the caller lets only the first outcome take effect. A Runnable held in an ObjectRef is the
 * pending timeout that the outcome removes from the handler. If the activity is finishing or
 * destroyed, showDialog calls onDismissed instead of showing.
 */
package app.paywall

import app.config.ViewUtils
import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.manager.AdManager
import analytics.EventParam
import analytics.EventType
import android.app.Dialog
import android.os.Handler
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PopupBinding
import com.google.android.material.shape.AbsoluteCornerSize
import app.billing.BillingSession
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import app.core.getPlanName
import app.core.getPriceWithPeriod
import events.EventFactory.createEvent
import events.EventFactory.localizedContext
import kotlin.jvm.internal.Ref
import iap.model.ProductSku
import app.analytics.Analytics

/**
 * The remove-ads offer dialog. It shows an ad design when a native ad loads in time and the
 * full design otherwise.
 */
class RemoveAdsPopup(
    val activity: AppCompatActivity,
    val layout: RemoveAdsLayout,
    val product: ProductSku,
    val session: BillingSession,
    val adDesign: Boolean,
    val onDismissed: () -> Any?,
) {
    /**
     * Inflated once with no parent, and every later method edits these same views.
     */
    val binding: PopupBinding = PopupBinding.inflate(LayoutInflater.from(activity), null, false)

    // Fullscreen layouts use a fullscreen dialog theme.
    val dialog: Dialog =
        if (layout.fullScreen) {
            Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        } else {
            Dialog(activity)
        }
    /**
     * Null until the ad callback in loadNativeAd sets it to true. Nothing here sets it to false,
     * so null means no ad has reported yet.
     */
    var adLoaded: Boolean? = null
    var dismissed = false
    var adTimeout: AdRevealDecider? = null
    var populated = false
    /**
     * Set only by onAdOutcome when the winning outcome had adLoaded false.
     */
    var shownWithoutAd = false

    /**
     * Truncates toward zero. With density 2.75, 14dp gives 38.5, which becomes 38px.
     */
    fun dpToPx(dp: Int): Int = (dp * activity.resources.displayMetrics.density).toInt()

    fun getDimensionPx(resId: Int): Int = activity.resources.getDimensionPixelSize(resId)

    /** Binds texts, styling and click listeners. Idempotent. */
    fun setupContent() {
        // Repeat calls return at once, so listeners and the CTA arrow prefix are never added
        // twice.
        if (populated) return
        populated = true
        if (!layout.fullScreen) {
            // Non-fullscreen dialogs get a side inset of 10% of the screen width, applied both as
            // container padding and as content margins. At 1080px wide that is 108px on each side.
            val margin = (activity.resources.displayMetrics.widthPixels * 0.10f).toInt()
            binding.llContainer.setPadding(margin, 0, margin, 0)
            (binding.dialogContent.getLayoutParams() as FrameLayout.LayoutParams).setMargins(
                margin,
                0,
                margin,
                0,
            )
        }

        val isLifetime = product.isLifetime
        val price = product.price

        // Lifetime products show a one-off price string. Other products get a plan name and a
        // price-with-period line from the core helpers.
        if (isLifetime) {
            binding.tvPlanName.setText(2131821068)
            binding.tvPlanPrice.text =
                activity.getString(2131821084, price)
            binding.tvPlanPeriod.setText(2131821083)
        } else {
            binding.tvPlanName.text = getPlanName(activity, product)
            val recurring = getPriceWithPeriod(activity, price, product)
            binding.tvPlanPrice.text = recurring
            binding.tvPlanPeriod.setText(2131821386)
        }

        val cta = binding.btnCta
        cta.text =
            localizedContext(activity)
                .getString(2131821011)

        // The ad design swaps backgrounds and art and hides the offer border. It also gives the
        // CTA and its shine overlay the same height dimension.
        if (adDesign) {
            binding.raOffer.setBackgroundResource(2131165458)
            binding.ivRaArt.setImageResource(2131166201)
            binding.raOfferBorder.visibility = View.GONE
            // Round two corners of the hero art by 14dp.
            val shapeBuilder = binding.ivRaArt.shapeAppearanceModel.toBuilder()
            shapeBuilder.setTopLeftCornerSize(AbsoluteCornerSize(dpToPx(14).toFloat()))
            shapeBuilder.setTopRightCornerSize(AbsoluteCornerSize(dpToPx(14).toFloat()))
            binding.ivRaArt.shapeAppearanceModel = shapeBuilder.build()
            cta.setBackgroundResource(2131165457)
            cta.setPadding(0, 0, 0, 0)
            val ctaLp = cta.layoutParams
            ctaLp.height = getDimensionPx(2131101563)
            cta.layoutParams = ctaLp
            val shineLp = binding.ctaShine.layoutParams
            shineLp.height = getDimensionPx(2131101563)
            binding.ctaShine.layoutParams = shineLp
            // Prefix the CTA label with the arrow icon.
            val arrow = activity.getDrawable(2131166197)
            // getDrawable can return null, and then the label stays plain text.
            if (arrow != null) {
                arrow.setBounds(0, 0, dpToPx(24), dpToPx(24))
                // A non-breaking space is prepended as the first character, so the span on range
                // 0..1 sits on it and covers none of the label text.
                val span = android.text.SpannableString("\u00A0" + cta.text)
                span.setSpan(
                    DrawableSpan(arrow, dpToPx(5)),
                    0,
                    1,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                cta.text = span
            }
        }

        // Starts in the no-ad state, and onAdOutcome may later switch to the ad state.
        applyAdState(false)
        (cta.parent as View).startPulse()
        cta.setOnClickListener { session.launchPurchase(activity, product) }
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        binding.btnDismiss.setOnClickListener { dialog.dismiss() }
        binding.tvTermsTitle.setText(
                if (isLifetime) 2131821021 else 2131821022)

        binding.tvTerms.setText(
                if (isLifetime) activity.getString(2131821079, price) else activity.getString(2131821020),
            )
    }

    /** Requests the native ad into the ad frame; the frame stays hidden until an ad arrives. */
    fun loadNativeAd(adPlacement: AdPlacement, onLoaded: () -> Unit) {
        // The final lambda marks adLoaded true when the ad callback fires. onLoaded is passed
        // through unchanged.
        AdManager.instance.loadAndShowNativeAd2(
            activity,
            adPlacement,
            binding.nativeAdFrame,
            onLoaded,
            { adLoaded = true },
        )
        // If the callback already ran during the call, adLoaded is true and the frame is left as
        // it is. Otherwise the frame is hidden until an outcome arrives.
        if (adLoaded == null) binding.nativeAdFrame.visibility = View.GONE
    }

    fun showDialog() {
        // If the activity is finishing or destroyed, the dialog is never shown and onDismissed
        // runs instead.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
            // The shown event is tracked only after dialog.show() succeeds.
            Analytics.track(createEvent(EventType.SHEET_SHOWN, mapOf(EventParam.SHEET_NAME to SheetConfig.SHEET)))
            return
        }
        onDismissed()
    }

    /** Switches between the no-ad design (false) and the ad design (true). */
    fun applyAdState(loaded: Boolean) {
        val b = binding
        // Every visibility toggled here is set for both values, so a call with the opposite flag
        // fully reverses an earlier one.
        b.nativeAdFrame.visibility = if (loaded) View.VISIBLE else View.GONE
        b.tvBadge.visibility = if (!loaded) View.VISIBLE else View.GONE
        b.raArtSpace.visibility = if (!loaded) View.VISIBLE else View.GONE
        // The two megaphone views are exclusive: the plain design uses ivMegaphone and the ad
        // design uses ivMegaphoneHal, each only when there is no ad.
        b.ivMegaphone.visibility = if (!loaded && !adDesign) View.VISIBLE else View.GONE
        b.ivMegaphoneHal.visibility = if (!loaded && adDesign) View.VISIBLE else View.GONE
        val noAdPaddingTop = getDimensionPx(if (adDesign) 2131101559 else 2131101558)
        val adPaddingTop = if (adDesign) getDimensionPx(2131101574) else 0
        // With an ad, the top padding is a dimension in the ad design and 0 in the plain design.
        // Without an ad, it is one of two design-specific dimensions.
        val paddingTop = if (loaded) adPaddingTop else noAdPaddingTop
        b.raHeader.setPadding(0, paddingTop, 0, 0)
        b.ivGhostHal.visibility = if (loaded && adDesign) View.VISIBLE else View.GONE
        (b.tvBadge.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = getDimensionPx(2131101560)
        }.also(b.tvBadge::setLayoutParams)
        (b.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = getDimensionPx(
                if (loaded) {
                    2131101590
                } else {
                    2131101589
                },
            )
        }.also(b.tvTitle::setLayoutParams)
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so an SP unit would
        // scale the size twice.
        b.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity.resources.getDimension(if (loaded) 2131101588 else 2131101587),
        )
        // The ad design shows the compact price line instead of the offer block.
        b.raOffer.visibility = if (!loaded) View.VISIBLE else View.GONE
        b.tvAdPrice.visibility = if (loaded) View.VISIBLE else View.GONE
        if (loaded) {
            // Price line with the price itself enlarged.
            val rawPrice = product.price
            val fullText =
                if (product.isLifetime) {
                    // replaceFirst pads only the first hyphen in the formatted lifetime string.
                    activity
                        .getString(
                            2131821084,
                            rawPrice,
                        ).replaceFirst("-", " - ")
                } else {
                    getPriceWithPeriod(activity, rawPrice, product)
                }
            // If the formatted text lacks the raw price verbatim, priceIdx is -1 and the whole
            // line stays at 16sp. For "$4.99 / month" with price "$4.99", priceIdx is 0, so
            // characters 0..5 become 24sp and the rest stay 16sp.
            val priceIdx = fullText.indexOf(rawPrice)
            val annotated =
                SpannableString(fullText).apply {
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        length,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    if (priceIdx >= 0) {
                        setSpan(
                            AbsoluteSizeSpan(24, true),
                            priceIdx,
                            priceIdx + rawPrice.length,
                            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            b.tvAdPrice.text = annotated
        }

        val rawDescription =
            activity.getString(
                if (loaded) {
                    2131821088
                } else {
                    2131821089
                },
            )
        var description: CharSequence =
            rawDescription
        // The last word of the title is coloured, except in the ad state of the plain design.
        val colorFree = !(loaded && !adDesign)
        val colorColour = if (adDesign) 2131034621 else 2131035676
        // This is one past the last space of the trimmed text. For "Go ad free" it is 6, so "free"
        // gets the colour. A one-word text gives -1 + 1 = 0, and the span is skipped.
        val idxFree = rawDescription
            .trim()
            .lastIndexOf(' ') + 1
        if (colorFree && idxFree > 0) {
            description = SpannableString(description).apply {
                setSpan(
                    ForegroundColorSpan(activity.getColor(colorColour)),
                    idxFree,
                    length,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        // The description string, not a separate title resource, is what fills tvTitle.
        b.tvTitle.text = description
        b.tvSubtitle.setText(
                if (loaded) 2131821085 else 2131821086)
    }

    companion object {
        /**
         * Resolves the ad-vs-no-ad design on the first outcome (load or timeout) and reveals the popup.
         */
        @JvmStatic
        fun onAdOutcome(
            settled: Ref.BooleanRef,
            popup: RemoveAdsPopup,
            handler: Handler,
            onTimeout: Ref.ObjectRef<Runnable>,
            adLoaded: Boolean,
        ) {
            // The ad and timeout paths share settled. The first call flips it and later calls
            // return at once, so the state is applied and the dialog shown at most once.
            if (settled.element) return
            settled.element = true
            if (!adLoaded) popup.shownWithoutAd = true
            // Cancels the pending timeout. If onTimeout was never assigned, this throws
            // UninitializedPropertyAccessException, so the caller must set it before any outcome
            // can arrive.
            handler.removeCallbacks(
                onTimeout.element
                    ?: throw UninitializedPropertyAccessException("lateinit property onTimeout has not been initialized"),
            )
            Log.d(
                "RemoveAdsPopup",
                "native ad outcome: " + (if (adLoaded) "loaded, ad design" else "no ad in time, full design"),
            )
            popup.applyAdState(adLoaded)
            // Without an ad, the frame is removed from the view tree, so a later ad load cannot
            // show in this dialog. The safe cast skips removal when the parent is not a ViewGroup.
            if (!adLoaded) {
                val adContainer = popup.binding.nativeAdFrame
                (adContainer.parent as? ViewGroup)?.removeView(adContainer)
            }
            // Called only after the final state is applied, so the dialog first appears already in
            // its chosen design.
            popup.showDialog()
        }
    }
}
