/*
 * Inflates or wraps the secondary price layout and keeps a reference to its one label. inflate
 * inflates without attaching, adds the root to the given parent only on request, and calls bind.
 * bind throws if secondary_label is absent; otherwise it wraps the LinearLayout root, which
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout paywall_secondary_price: its root and the views that its callers use. */
public final class PaywallSecondaryPriceBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView secondaryLabel;

   private PaywallSecondaryPriceBinding(LinearLayout rootLayout, TextView secondaryLabel) {
      this.rootLayout = rootLayout;
      this.secondaryLabel = secondaryLabel;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * No parent, so the root's XML layout attributes are not applied yet.
    */
   public static PaywallSecondaryPriceBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallSecondaryPriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_secondary_price, parent, false);
      // parent must be non-null whenever attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallSecondaryPriceBinding bind(View rootView) {
      TextView secondaryLabel = (TextView) ViewFinder.findChildView(R.id.secondary_label, rootView);
      if (secondaryLabel == null) {
         throw missing(rootView, R.id.secondary_label);
      }
      // A root that is not a LinearLayout fails this cast.
      return new PaywallSecondaryPriceBinding((LinearLayout) rootView, secondaryLabel);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
