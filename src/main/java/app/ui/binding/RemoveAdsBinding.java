/*
 * Builds the view binding for the remove-ads timer dialog. inflate expands dialog_remove_ads_timer
 * and hands its root to bind, which looks up seventeen child views by id, checks each one, and
 * passes them with the root to the private constructor. The result exposes the root and every
 * found view as public final fields. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout dialog_remove_ads_timer: its root and the views that its callers use. */
public final class RemoveAdsBinding implements ViewBinding {
   /**
    * This is the root passed to bind, cast to LinearLayout; getRoot returns it.
    */
   public final LinearLayout rootLayout;
   public final TextView minuteTens;
   public final TextView minuteUnits;
   public final TextView secondTens;
   public final TextView secondUnits;
   public final ImageView ivSeasonalArt;
   public final ImageView btnClose;
   public final TextView tvHeadline;
   public final TextView tvTag;
   public final LinearLayout llCountdown;
   public final LinearLayout llPlan;
   public final ImageView ivPlanIcon;
   public final TextView tvPlanName;
   public final TextView tvOriginalPrice;
   public final TextView tvPrice;
   public final TextView tvRenewal;
   public final TextView btnCta;
   public final TextView tvPlayRenewal;

   /**
    * The constructor is private, so bind is the only way to get an instance, and every field is
    * non-null once bind returns.
    */
   private RemoveAdsBinding(LinearLayout rootLayout, TextView minuteTens, TextView minuteUnits, TextView secondTens, TextView secondUnits, ImageView ivSeasonalArt, ImageView btnClose, TextView tvHeadline, TextView tvTag, LinearLayout llCountdown, LinearLayout llPlan, ImageView ivPlanIcon, TextView tvPlanName, TextView tvOriginalPrice, TextView tvPrice, TextView tvRenewal, TextView btnCta, TextView tvPlayRenewal) {
      this.rootLayout = rootLayout;
      this.minuteTens = minuteTens;
      this.minuteUnits = minuteUnits;
      this.secondTens = secondTens;
      this.secondUnits = secondUnits;
      this.ivSeasonalArt = ivSeasonalArt;
      this.btnClose = btnClose;
      this.tvHeadline = tvHeadline;
      this.tvTag = tvTag;
      this.llCountdown = llCountdown;
      this.llPlan = llPlan;
      this.ivPlanIcon = ivPlanIcon;
      this.tvPlanName = tvPlanName;
      this.tvOriginalPrice = tvOriginalPrice;
      this.tvPrice = tvPrice;
      this.tvRenewal = tvRenewal;
      this.btnCta = btnCta;
      this.tvPlayRenewal = tvPlayRenewal;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent and no attaching, so the root gets no layout parameters from a
    * parent.
    */
   public static RemoveAdsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflating against parent without attaching still gives the root that parent's layout
    * parameters. Because the root is added by hand afterwards, parent must be non-null when
    * attachToParent is true, or addView throws.
    */
   public static RemoveAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_remove_ads_timer, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static RemoveAdsBinding bind(View rootView) {
      // Each lookup has its own null check, so the checks run in field order and the first absent
      // id stops binding. A found view of a different type fails its cast with ClassCastException
      // instead.
      TextView minuteTens = (TextView) ViewFinder.findChildView(R.id.minute_tens, rootView);
      if (minuteTens == null) {
         throw missing(rootView, R.id.minute_tens);
      }
      TextView minuteUnits = (TextView) ViewFinder.findChildView(R.id.minute_units, rootView);
      if (minuteUnits == null) {
         throw missing(rootView, R.id.minute_units);
      }
      TextView secondTens = (TextView) ViewFinder.findChildView(R.id.second_tens, rootView);
      if (secondTens == null) {
         throw missing(rootView, R.id.second_tens);
      }
      TextView secondUnits = (TextView) ViewFinder.findChildView(R.id.second_units, rootView);
      if (secondUnits == null) {
         throw missing(rootView, R.id.second_units);
      }
      ImageView ivSeasonalArt = (ImageView) ViewFinder.findChildView(R.id.iv_seasonal_art, rootView);
      if (ivSeasonalArt == null) {
         throw missing(rootView, R.id.iv_seasonal_art);
      }
      ImageView btnClose = (ImageView) ViewFinder.findChildView(R.id.btn_close, rootView);
      if (btnClose == null) {
         throw missing(rootView, R.id.btn_close);
      }
      TextView tvHeadline = (TextView) ViewFinder.findChildView(R.id.tv_headline, rootView);
      if (tvHeadline == null) {
         throw missing(rootView, R.id.tv_headline);
      }
      TextView tvTag = (TextView) ViewFinder.findChildView(R.id.tv_tag, rootView);
      if (tvTag == null) {
         throw missing(rootView, R.id.tv_tag);
      }
      // The two LinearLayout rows are cast like the root, so a different layout class under
      // ll_countdown or ll_plan fails here.
      LinearLayout llCountdown = (LinearLayout) ViewFinder.findChildView(R.id.ll_countdown, rootView);
      if (llCountdown == null) {
         throw missing(rootView, R.id.ll_countdown);
      }
      LinearLayout llPlan = (LinearLayout) ViewFinder.findChildView(R.id.ll_plan, rootView);
      if (llPlan == null) {
         throw missing(rootView, R.id.ll_plan);
      }
      ImageView ivPlanIcon = (ImageView) ViewFinder.findChildView(R.id.iv_plan_icon, rootView);
      if (ivPlanIcon == null) {
         throw missing(rootView, R.id.iv_plan_icon);
      }
      TextView tvPlanName = (TextView) ViewFinder.findChildView(R.id.tv_plan_name, rootView);
      if (tvPlanName == null) {
         throw missing(rootView, R.id.tv_plan_name);
      }
      TextView tvOriginalPrice = (TextView) ViewFinder.findChildView(R.id.tv_original_price, rootView);
      if (tvOriginalPrice == null) {
         throw missing(rootView, R.id.tv_original_price);
      }
      TextView tvPrice = (TextView) ViewFinder.findChildView(R.id.tv_price, rootView);
      if (tvPrice == null) {
         throw missing(rootView, R.id.tv_price);
      }
      TextView tvRenewal = (TextView) ViewFinder.findChildView(R.id.tv_renewal, rootView);
      if (tvRenewal == null) {
         throw missing(rootView, R.id.tv_renewal);
      }
      // btn_cta is bound as a TextView, so a Button passes this cast because it subclasses
      // TextView, while an ImageView would not.
      TextView btnCta = (TextView) ViewFinder.findChildView(R.id.btn_cta, rootView);
      if (btnCta == null) {
         throw missing(rootView, R.id.btn_cta);
      }
      TextView tvPlayRenewal = (TextView) ViewFinder.findChildView(R.id.tv_play_renewal, rootView);
      if (tvPlayRenewal == null) {
         throw missing(rootView, R.id.tv_play_renewal);
      }
      // The arguments follow the constructor's order exactly; swapping two of the same type would
      // compile but bind the wrong views.
      return new RemoveAdsBinding((LinearLayout) rootView, minuteTens, minuteUnits, secondTens, secondUnits, ivSeasonalArt, btnClose, tvHeadline, tvTag, llCountdown, llPlan, ivPlanIcon, tvPlanName, tvOriginalPrice, tvPrice, tvRenewal, btnCta, tvPlayRenewal);
   }

   /**
    * Returns the exception rather than throwing it, so each call site reads throw missing(...) and
    * the compiler sees that branch end. The message carries the full resource name from the root's
    * Resources, such as package:id/tv_price.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
