/*
 * Inflates or wraps the free-versus-paid paywall and keeps references to its app icon, a title
 * spacer, the title and the scroll view that holds its table. The inflate overloads never attach
 * during inflation; they add the root themselves when asked and always finish in bind. bind's ID
 * lookups throw on the first absent view, before the private constructor runs. getRoot returns the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout paywall_free_paid: its root and the views that its callers use. */
public final class PaywallFreePaidBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final ImageView fpAppIcon;
   public final Space fpTitleSpace;
   public final TextView fpTitle;
   public final NestedScrollView fpTableScroll;

   private PaywallFreePaidBinding(LinearLayout rootLayout, ImageView fpAppIcon, Space fpTitleSpace, TextView fpTitle, NestedScrollView fpTableScroll) {
      this.rootLayout = rootLayout;
      this.fpAppIcon = fpAppIcon;
      this.fpTitleSpace = fpTitleSpace;
      this.fpTitle = fpTitle;
      this.fpTableScroll = fpTableScroll;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Without a parent the root keeps no LayoutParams from its XML attributes until it is added
    * somewhere.
    */
   public static PaywallFreePaidBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallFreePaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_free_paid, parent, false);
      // A true attachToParent requires a non-null parent; addView on null throws.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallFreePaidBinding bind(View rootView) {
      // The lookups run icon, spacer, title, scroll view, so with fp_title and fp_table_scroll
      // both absent the message names fp_title.
      ImageView fpAppIcon = (ImageView) ViewFinder.findChildView(R.id.fp_app_icon, rootView);
      if (fpAppIcon == null) {
         throw missing(rootView, R.id.fp_app_icon);
      }
      // The Space draws nothing, yet it is still required; a layout without fp_title_space makes
      // bind throw.
      Space fpTitleSpace = (Space) ViewFinder.findChildView(R.id.fp_title_space, rootView);
      if (fpTitleSpace == null) {
         throw missing(rootView, R.id.fp_title_space);
      }
      TextView fpTitle = (TextView) ViewFinder.findChildView(R.id.fp_title, rootView);
      if (fpTitle == null) {
         throw missing(rootView, R.id.fp_title);
      }
      NestedScrollView fpTableScroll = (NestedScrollView) ViewFinder.findChildView(R.id.fp_table_scroll, rootView);
      if (fpTableScroll == null) {
         throw missing(rootView, R.id.fp_table_scroll);
      }
      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new PaywallFreePaidBinding((LinearLayout) rootView, fpAppIcon, fpTitleSpace, fpTitle, fpTableScroll);
   }

   /**
    * Builds, rather than throws, the exception, so each check can write throw missing(...).
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
