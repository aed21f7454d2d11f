/*
 * Inflates or wraps the price panel layout and keeps a reference to its single price label.
 * inflate inflates without attaching, adds the root to a parent on request, and calls bind. bind
 * throws if price_label is absent and otherwise builds the binding around the LinearLayout root
 * that getRoot returns.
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

/** Binds layout paywall_price_panel: its root and the views that its callers use. */
public final class PaywallPricePanelBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView priceLabel;

   private PaywallPricePanelBinding(LinearLayout rootLayout, TextView priceLabel) {
      this.rootLayout = rootLayout;
      this.priceLabel = priceLabel;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * No parent, so the root's XML layout attributes wait for a container.
    */
   public static PaywallPricePanelBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallPricePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_price_panel, parent, false);
      // A true attachToParent with a null parent throws at addView.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallPricePanelBinding bind(View rootView) {
      TextView priceLabel = (TextView) ViewFinder.findChildView(R.id.price_label, rootView);
      if (priceLabel == null) {
         throw missing(rootView, R.id.price_label);
      }
      // The root must be a LinearLayout, or this cast fails.
      return new PaywallPricePanelBinding((LinearLayout) rootView, priceLabel);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
