package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout activity_paywall_host: its root and the views that its callers use. */
public final class ActivityPaywallHostBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final View sliderBackdrop;
   public final View contentHighlighting;
   public final ConstraintLayout paywallBody;
   public final View plansGap;
   public final View ctaShine;
   public final View tappableArea;
   public final ImageView btnClose;

   private ActivityPaywallHostBinding(ConstraintLayout rootLayout, View sliderBackdrop, View contentHighlighting, ConstraintLayout paywallBody, View plansGap, View ctaShine, View tappableArea, ImageView btnClose) {
      this.rootLayout = rootLayout;
      this.sliderBackdrop = sliderBackdrop;
      this.contentHighlighting = contentHighlighting;
      this.paywallBody = paywallBody;
      this.plansGap = plansGap;
      this.ctaShine = ctaShine;
      this.tappableArea = tappableArea;
      this.btnClose = btnClose;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static ActivityPaywallHostBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPaywallHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_paywall_host, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActivityPaywallHostBinding bind(View rootView) {
      View sliderBackdrop = (View) ViewFinder.findChildView(R.id.slider_backdrop, rootView);
      if (sliderBackdrop == null) {
         throw missing(rootView, R.id.slider_backdrop);
      }
      View contentHighlighting = (View) ViewFinder.findChildView(R.id.content_highlighting, rootView);
      if (contentHighlighting == null) {
         throw missing(rootView, R.id.content_highlighting);
      }
      ConstraintLayout paywallBody = (ConstraintLayout) ViewFinder.findChildView(R.id.paywall_body, rootView);
      if (paywallBody == null) {
         throw missing(rootView, R.id.paywall_body);
      }
      View plansGap = (View) ViewFinder.findChildView(R.id.plans_gap, rootView);
      if (plansGap == null) {
         throw missing(rootView, R.id.plans_gap);
      }
      View ctaShine = (View) ViewFinder.findChildView(R.id.cta_shine, rootView);
      if (ctaShine == null) {
         throw missing(rootView, R.id.cta_shine);
      }
      View tappableArea = (View) ViewFinder.findChildView(R.id.tappable_area, rootView);
      if (tappableArea == null) {
         throw missing(rootView, R.id.tappable_area);
      }
      ImageView btnClose = (ImageView) ViewFinder.findChildView(R.id.btn_close, rootView);
      if (btnClose == null) {
         throw missing(rootView, R.id.btn_close);
      }
      return new ActivityPaywallHostBinding((ConstraintLayout) rootView, sliderBackdrop, contentHighlighting, paywallBody, plansGap, ctaShine, tappableArea, btnClose);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
