/*
 * Inflates or wraps one subscription plan row and keeps typed references to its check box, four
 * text labels, percent label and badge container. Both inflate overloads go through the layout
 * inflater without attaching, then hand the root to bind. bind looks up each child by ID, throws
 * on the first one absent, and passes the results to the private constructor. getRoot returns the
 * row's LinearLayout so a caller can place it in a list or container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout item_subscription_plan: its root and the views that its callers use. */
public final class ItemSubscriptionPlanBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final CheckBox planCheckBox;
   public final TextView planName;
   public final TextView quantityLabel;
   public final TextView planDetail;
   public final TextView badgeLabel;
   public final TextView percentOff;
   public final LinearLayout badgeContainer;

   /**
    * Private, so bind is the only way to create an instance, and every field of an instance has
    * passed its null check.
    */
   private ItemSubscriptionPlanBinding(LinearLayout rootLayout, CheckBox planCheckBox, TextView planName, TextView quantityLabel, TextView planDetail, TextView badgeLabel, TextView percentOff, LinearLayout badgeContainer) {
      this.rootLayout = rootLayout;
      this.planCheckBox = planCheckBox;
      this.planName = planName;
      this.quantityLabel = quantityLabel;
      this.planDetail = planDetail;
      this.badgeLabel = badgeLabel;
      this.percentOff = percentOff;
      this.badgeContainer = badgeContainer;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * With no parent, the root's layout_width and layout_height from XML get no LayoutParams until
    * some container adds the view.
    */
   public static ItemSubscriptionPlanBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemSubscriptionPlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is never told to attach, and the parent is used only to build LayoutParams.
      // Attaching is left to addView so that bind always receives the inflated row rather than the
      // parent.
      View root = inflater.inflate(R.layout.item_subscription_plan, parent, false);
      // attachToParent true with a null parent fails at addView with a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ItemSubscriptionPlanBinding bind(View rootView) {
      // The cast runs before the null check, so a view that has this ID but a different class
      // fails with ClassCastException instead of the missing-view message.
      CheckBox planCheckBox = (CheckBox) ViewFinder.findChildView(R.id.plan_check_box, rootView);
      if (planCheckBox == null) {
         throw missing(rootView, R.id.plan_check_box);
      }
      TextView planName = (TextView) ViewFinder.findChildView(R.id.plan_name, rootView);
      if (planName == null) {
         throw missing(rootView, R.id.plan_name);
      }
      TextView quantityLabel = (TextView) ViewFinder.findChildView(R.id.quantity_label, rootView);
      if (quantityLabel == null) {
         throw missing(rootView, R.id.quantity_label);
      }
      TextView planDetail = (TextView) ViewFinder.findChildView(R.id.plan_detail, rootView);
      if (planDetail == null) {
         throw missing(rootView, R.id.plan_detail);
      }
      TextView badgeLabel = (TextView) ViewFinder.findChildView(R.id.badge_label, rootView);
      if (badgeLabel == null) {
         throw missing(rootView, R.id.badge_label);
      }
      TextView percentOff = (TextView) ViewFinder.findChildView(R.id.percent_off, rootView);
      if (percentOff == null) {
         throw missing(rootView, R.id.percent_off);
      }
      LinearLayout badgeContainer = (LinearLayout) ViewFinder.findChildView(R.id.badge_container, rootView);
      if (badgeContainer == null) {
         throw missing(rootView, R.id.badge_container);
      }
      // The root must itself be a LinearLayout; any other root class fails this cast.
      return new ItemSubscriptionPlanBinding((LinearLayout) rootView, planCheckBox, planName, quantityLabel, planDetail, badgeLabel, percentOff, badgeContainer);
   }

   /**
    * Returned rather than thrown so that each call site writes throw and the compiler treats that
    * branch as ending. getResourceName yields the package:type/name form, so the message ends in
    * something like id/plan_name.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
