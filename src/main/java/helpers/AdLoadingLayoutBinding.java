/*
 * Inflates or wraps the layout layout_ad_loading and holds its FrameLayout root and its
 * ad_loading_layout child, so callers reach them without lookups. Both inflate overloads end in
 * bind, which checks that the child exists before the private constructor stores the views.
 */
package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout layout_ad_loading: its root and the views that its callers use. */
public final class AdLoadingLayoutBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final LinearLayout adLoadingLayout;

   private AdLoadingLayoutBinding(FrameLayout rootLayout, LinearLayout adLoadingLayout) {
      this.rootLayout = rootLayout;
      this.adLoadingLayout = adLoadingLayout;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootLayout;
   }

   public static AdLoadingLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static AdLoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated with attach false and added afterwards, so the parent still supplies
      // layout params while the root is returned; passing attachToParent true with a null parent
      // fails at addView.
      View root = inflater.inflate(R.layout.layout_ad_loading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static AdLoadingLayoutBinding bind(View rootView) {
      LinearLayout adLoadingLayout = (LinearLayout) ViewFinder.findChildView(R.id.ad_loading_layout, rootView);
      if (adLoadingLayout == null) {
         throw missing(rootView, R.id.ad_loading_layout);
      }
      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new AdLoadingLayoutBinding((FrameLayout) rootView, adLoadingLayout);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
