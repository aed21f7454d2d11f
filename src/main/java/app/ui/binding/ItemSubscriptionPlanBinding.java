package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout item_subscription_plan: its root and the views that its callers use. */
public final class ItemSubscriptionPlanBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final CheckBox planCheckBox;

   private ItemSubscriptionPlanBinding(LinearLayout rootLayout, CheckBox planCheckBox) {
      this.rootLayout = rootLayout;
      this.planCheckBox = planCheckBox;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ItemSubscriptionPlanBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemSubscriptionPlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_subscription_plan, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ItemSubscriptionPlanBinding bind(View rootView) {
      CheckBox planCheckBox = (CheckBox) ViewFinder.findChildView(R.id.plan_check_box, rootView);
      if (planCheckBox == null) {
         throw missing(rootView, R.id.plan_check_box);
      }
      return new ItemSubscriptionPlanBinding((LinearLayout) rootView, planCheckBox);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
