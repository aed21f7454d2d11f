/*
 * Inflates or wraps the seasonal paywall layout and keeps a reference to the scroll view that
 * holds its table. inflate never attaches during inflation, optionally adds the root to a parent,
 * then calls bind. bind throws if hal_table_scroll is absent, so every instance holds a non-null
 * scroll view beside the LinearLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout paywall_seasonal: its root and the views that its callers use. */
public final class PaywallSeasonalBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final NestedScrollView halTableScroll;

   private PaywallSeasonalBinding(LinearLayout rootLayout, NestedScrollView halTableScroll) {
      this.rootLayout = rootLayout;
      this.halTableScroll = halTableScroll;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Passing no parent leaves the root without LayoutParams from its XML attributes.
    */
   public static PaywallSeasonalBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallSeasonalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_seasonal, parent, false);
      // attachToParent true requires a non-null parent, or addView throws.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallSeasonalBinding bind(View rootView) {
      // A view under this ID that is not a NestedScrollView throws ClassCastException before the
      // null check.
      NestedScrollView halTableScroll = (NestedScrollView) ViewFinder.findChildView(R.id.hal_table_scroll, rootView);
      if (halTableScroll == null) {
         throw missing(rootView, R.id.hal_table_scroll);
      }
      return new PaywallSeasonalBinding((LinearLayout) rootView, halTableScroll);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
