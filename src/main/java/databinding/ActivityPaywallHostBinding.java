/*
 * Inflates the paywall host layout and binds its views into final fields for the paywall screen's
 * code. Both inflate overloads end in bind. bind looks up each view under the root through
 * ViewFinder in a fixed order and throws through missing for the first one absent. For the seven
 * included sections, it wraps the found root in that section's own binding. The constructor only
 * stores what bind found, so each view field of a built instance holds a view that was present in
 * the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.PaywallFreePaidBinding;
import app.ui.binding.PaywallHighlightingBinding;
import app.ui.binding.PaywallHighlightingSimpleBinding;
import app.ui.binding.PaywallPricePanelBinding;
import app.ui.binding.PaywallSeasonalBinding;
import app.ui.binding.PaywallSecondaryPriceBinding;
import app.ui.binding.PaywallSliderBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout activity_paywall_host: its root and the views that its callers use. */
public final class ActivityPaywallHostBinding implements ViewBinding {
   /**
    * This is the view getRoot returns; bind casts the passed root to FrameLayout, so the layout's
    * root must be one.
    */
   public final FrameLayout rootLayout;
   public final ImageView bgDoodles;
   public final LinearLayout paywallBody;
   public final View tappableArea;
   public final LinearLayout plansContainer;
   public final View plansGap;
   public final TextView tvTrialSubtext;
   public final TextView tvRenewal;
   public final TextView trialLabel;
   public final TextView btnCta;
   /**
    * It is found and cast like the TextViews, so a view with this ID that is not a
    * LottieAnimationView fails bind with ClassCastException.
    */
   public final LottieAnimationView ctaShine;
   public final TextView tvPrivacy;
   public final TextView tvTerms;
   public final LinearLayout footerLinks;
   public final TextView footerTerms;
   public final View sepOne;
   public final TextView footerRestore;
   public final View sepCancelAnytime;
   public final TextView tvCancelAnytime;
   public final ImageView btnClose;
   /**
    * The seven bindings from here on wrap included sections. Each is built by that section's own
    * bind from the view found under its include ID.
    */
   public final PaywallSliderBinding sliderBackdrop;
   /**
    * All seven section includes must exist in the layout for bind to succeed, whichever of them
    * the screen goes on to use.
    */
   public final PaywallFreePaidBinding freePaidVariant;
   public final PaywallSeasonalBinding seasonalVariant;
   public final PaywallHighlightingBinding contentHighlighting;
   public final PaywallHighlightingSimpleBinding contentHighlightingSimple;
   public final PaywallPricePanelBinding pricePanel;
   public final PaywallSecondaryPriceBinding secondaryPrice;

   /**
    * Arguments arrive in field order. bind is the only caller and passes values it has already
    * null-checked.
    */
   private ActivityPaywallHostBinding(FrameLayout rootLayout, ImageView bgDoodles, LinearLayout paywallBody, View tappableArea, LinearLayout plansContainer, View plansGap, TextView tvTrialSubtext, TextView tvRenewal, TextView trialLabel, TextView btnCta, LottieAnimationView ctaShine, TextView tvPrivacy, TextView tvTerms, LinearLayout footerLinks, TextView footerTerms, View sepOne, TextView footerRestore, View sepCancelAnytime, TextView tvCancelAnytime, ImageView btnClose, PaywallSliderBinding sliderBackdrop, PaywallFreePaidBinding freePaidVariant, PaywallSeasonalBinding seasonalVariant, PaywallHighlightingBinding contentHighlighting, PaywallHighlightingSimpleBinding contentHighlightingSimple, PaywallPricePanelBinding pricePanel, PaywallSecondaryPriceBinding secondaryPrice) {
      this.rootLayout = rootLayout;
      this.bgDoodles = bgDoodles;
      this.paywallBody = paywallBody;
      this.tappableArea = tappableArea;
      this.plansContainer = plansContainer;
      this.plansGap = plansGap;
      this.tvTrialSubtext = tvTrialSubtext;
      this.tvRenewal = tvRenewal;
      this.trialLabel = trialLabel;
      this.btnCta = btnCta;
      this.ctaShine = ctaShine;
      this.tvPrivacy = tvPrivacy;
      this.tvTerms = tvTerms;
      this.footerLinks = footerLinks;
      this.footerTerms = footerTerms;
      this.sepOne = sepOne;
      this.footerRestore = footerRestore;
      this.sepCancelAnytime = sepCancelAnytime;
      this.tvCancelAnytime = tvCancelAnytime;
      this.btnClose = btnClose;
      this.sliderBackdrop = sliderBackdrop;
      this.freePaidVariant = freePaidVariant;
      this.seasonalVariant = seasonalVariant;
      this.contentHighlighting = contentHighlighting;
      this.contentHighlightingSimple = contentHighlightingSimple;
      this.pricePanel = pricePanel;
      this.secondaryPrice = secondaryPrice;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent and no attaching, the same as the three-argument form called with
    * null and false.
    */
   public static ActivityPaywallHostBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPaywallHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent is passed so the root's layout parameters come from it, but attaching is left to
      // the step below; with attachToParent true, parent must not be null.
      View root = inflater.inflate(R.layout.activity_paywall_host, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs after the optional attach, so a missing view throws with the root already added
      // to parent.
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActivityPaywallHostBinding bind(View rootView) {
      // Each lookup is followed at once by its null check, so views are checked in field order and
      // the first absent ID in that order is the one reported.
      ImageView bgDoodles = (ImageView) ViewFinder.findChildView(R.id.bg_doodles, rootView);
      if (bgDoodles == null) {
         throw missing(rootView, R.id.bg_doodles);
      }
      LinearLayout paywallBody = (LinearLayout) ViewFinder.findChildView(R.id.paywall_body, rootView);
      if (paywallBody == null) {
         throw missing(rootView, R.id.paywall_body);
      }
      // tappable_area, plans_gap and both separators are kept as plain View, so any view class
      // passes bind for them.
      View tappableArea = (View) ViewFinder.findChildView(R.id.tappable_area, rootView);
      if (tappableArea == null) {
         throw missing(rootView, R.id.tappable_area);
      }
      LinearLayout plansContainer = (LinearLayout) ViewFinder.findChildView(R.id.plans_container, rootView);
      if (plansContainer == null) {
         throw missing(rootView, R.id.plans_container);
      }
      View plansGap = (View) ViewFinder.findChildView(R.id.plans_gap, rootView);
      if (plansGap == null) {
         throw missing(rootView, R.id.plans_gap);
      }
      TextView tvTrialSubtext = (TextView) ViewFinder.findChildView(R.id.tv_trial_subtext, rootView);
      if (tvTrialSubtext == null) {
         throw missing(rootView, R.id.tv_trial_subtext);
      }
      TextView tvRenewal = (TextView) ViewFinder.findChildView(R.id.tv_renewal, rootView);
      if (tvRenewal == null) {
         throw missing(rootView, R.id.tv_renewal);
      }
      TextView trialLabel = (TextView) ViewFinder.findChildView(R.id.trial_label, rootView);
      if (trialLabel == null) {
         throw missing(rootView, R.id.trial_label);
      }
      // btn_cta is bound as a TextView, so any TextView subclass such as a Button also passes the
      // cast.
      TextView btnCta = (TextView) ViewFinder.findChildView(R.id.btn_cta, rootView);
      if (btnCta == null) {
         throw missing(rootView, R.id.btn_cta);
      }
      LottieAnimationView ctaShine = (LottieAnimationView) ViewFinder.findChildView(R.id.cta_shine, rootView);
      if (ctaShine == null) {
         throw missing(rootView, R.id.cta_shine);
      }
      TextView tvPrivacy = (TextView) ViewFinder.findChildView(R.id.tv_privacy, rootView);
      if (tvPrivacy == null) {
         throw missing(rootView, R.id.tv_privacy);
      }
      TextView tvTerms = (TextView) ViewFinder.findChildView(R.id.tv_terms, rootView);
      if (tvTerms == null) {
         throw missing(rootView, R.id.tv_terms);
      }
      LinearLayout footerLinks = (LinearLayout) ViewFinder.findChildView(R.id.footer_links, rootView);
      if (footerLinks == null) {
         throw missing(rootView, R.id.footer_links);
      }
      TextView footerTerms = (TextView) ViewFinder.findChildView(R.id.footer_terms, rootView);
      if (footerTerms == null) {
         throw missing(rootView, R.id.footer_terms);
      }
      View sepOne = (View) ViewFinder.findChildView(R.id.sep_one, rootView);
      if (sepOne == null) {
         throw missing(rootView, R.id.sep_one);
      }
      TextView footerRestore = (TextView) ViewFinder.findChildView(R.id.footer_restore, rootView);
      if (footerRestore == null) {
         throw missing(rootView, R.id.footer_restore);
      }
      View sepCancelAnytime = (View) ViewFinder.findChildView(R.id.sep_cancel_anytime, rootView);
      if (sepCancelAnytime == null) {
         throw missing(rootView, R.id.sep_cancel_anytime);
      }
      TextView tvCancelAnytime = (TextView) ViewFinder.findChildView(R.id.tv_cancel_anytime, rootView);
      if (tvCancelAnytime == null) {
         throw missing(rootView, R.id.tv_cancel_anytime);
      }
      // btn_close is cast to ImageView, so an ImageButton, being an ImageView subclass, would also
      // pass.
      ImageView btnClose = (ImageView) ViewFinder.findChildView(R.id.btn_close, rootView);
      if (btnClose == null) {
         throw missing(rootView, R.id.btn_close);
      }
      // From here on, only each include's root is looked up and null-checked; its inner views are
      // left to that section binding's bind.
      View sliderBackdropView = ViewFinder.findChildView(R.id.slider_backdrop, rootView);
      if (sliderBackdropView == null) {
         throw missing(rootView, R.id.slider_backdrop);
      }
      // Each section binding is created right after its root passes the check, before the next
      // section is looked up.
      PaywallSliderBinding sliderBackdrop = PaywallSliderBinding.bind(sliderBackdropView);
      View freePaidVariantView = ViewFinder.findChildView(R.id.free_paid_variant, rootView);
      if (freePaidVariantView == null) {
         throw missing(rootView, R.id.free_paid_variant);
      }
      PaywallFreePaidBinding freePaidVariant = PaywallFreePaidBinding.bind(freePaidVariantView);
      View seasonalVariantView = ViewFinder.findChildView(R.id.seasonal_variant, rootView);
      if (seasonalVariantView == null) {
         throw missing(rootView, R.id.seasonal_variant);
      }
      PaywallSeasonalBinding seasonalVariant = PaywallSeasonalBinding.bind(seasonalVariantView);
      View contentHighlightingView = ViewFinder.findChildView(R.id.content_highlighting, rootView);
      // content_highlighting and content_highlighting_simple are separate includes with separate
      // bindings, and each needs its own ID in the layout.
      if (contentHighlightingView == null) {
         throw missing(rootView, R.id.content_highlighting);
      }
      PaywallHighlightingBinding contentHighlighting = PaywallHighlightingBinding.bind(contentHighlightingView);
      View contentHighlightingSimpleView = ViewFinder.findChildView(R.id.content_highlighting_simple, rootView);
      if (contentHighlightingSimpleView == null) {
         throw missing(rootView, R.id.content_highlighting_simple);
      }
      PaywallHighlightingSimpleBinding contentHighlightingSimple = PaywallHighlightingSimpleBinding.bind(contentHighlightingSimpleView);
      View pricePanelView = ViewFinder.findChildView(R.id.price_panel, rootView);
      if (pricePanelView == null) {
         throw missing(rootView, R.id.price_panel);
      }
      PaywallPricePanelBinding pricePanel = PaywallPricePanelBinding.bind(pricePanelView);
      View secondaryPriceView = ViewFinder.findChildView(R.id.secondary_price, rootView);
      if (secondaryPriceView == null) {
         throw missing(rootView, R.id.secondary_price);
      }
      PaywallSecondaryPriceBinding secondaryPrice = PaywallSecondaryPriceBinding.bind(secondaryPriceView);
      // This is reached only when every lookup above found its view. rootView is cast here, after
      // all child lookups, so a wrong root type surfaces only once the children are found.
      return new ActivityPaywallHostBinding((FrameLayout) rootView, bgDoodles, paywallBody, tappableArea, plansContainer, plansGap, tvTrialSubtext, tvRenewal, trialLabel, btnCta, ctaShine, tvPrivacy, tvTerms, footerLinks, footerTerms, sepOne, footerRestore, sepCancelAnytime, tvCancelAnytime, btnClose, sliderBackdrop, freePaidVariant, seasonalVariant, contentHighlighting, contentHighlightingSimple, pricePanel, secondaryPrice);
   }

   /**
    * Returns the exception instead of throwing it, so each call site writes throw missing(...) and
    * the compiler sees that branch end. The message carries the ID's resource name, not its
    * number.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
