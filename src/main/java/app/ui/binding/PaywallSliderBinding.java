/*
 * Inflates or wraps the slider paywall and keeps references to its title, two spacer views, a
 * ViewPager2 for the pages and a container for the page dots. inflate never attaches while
 * inflating, adds the root to a parent when asked, and always ends in bind. bind looks up each
 * child by ID and throws for the first absent one, so the private constructor gets only non-null
 * views. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout paywall_slider: its root and the views that its callers use. */
public final class PaywallSliderBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView sliderTitle;
   /**
    * Typed as plain View, so any view class under slider_top_spacer passes the cast; only its
    * absence fails.
    */
   public final View sliderTopSpacer;
   public final ViewPager2 sliderPager;
   public final View sliderSpacer;
   /**
    * Bound as a LinearLayout; another container class under slider_dots fails the cast in bind.
    */
   public final LinearLayout sliderDots;

   private PaywallSliderBinding(LinearLayout rootLayout, TextView sliderTitle, View sliderTopSpacer, ViewPager2 sliderPager, View sliderSpacer, LinearLayout sliderDots) {
      this.rootLayout = rootLayout;
      this.sliderTitle = sliderTitle;
      this.sliderTopSpacer = sliderTopSpacer;
      this.sliderPager = sliderPager;
      this.sliderSpacer = sliderSpacer;
      this.sliderDots = sliderDots;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * No parent is given, so the root gets no LayoutParams from XML until it is added.
    */
   public static PaywallSliderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_slider, parent, false);
      // A true attachToParent with a null parent throws at addView.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallSliderBinding bind(View rootView) {
      TextView sliderTitle = (TextView) ViewFinder.findChildView(R.id.slider_title, rootView);
      if (sliderTitle == null) {
         throw missing(rootView, R.id.slider_title);
      }
      View sliderTopSpacer = (View) ViewFinder.findChildView(R.id.slider_top_spacer, rootView);
      if (sliderTopSpacer == null) {
         throw missing(rootView, R.id.slider_top_spacer);
      }
      // A view under slider_pager that is not a ViewPager2 throws ClassCastException instead of
      // the missing-view message.
      ViewPager2 sliderPager = (ViewPager2) ViewFinder.findChildView(R.id.slider_pager, rootView);
      if (sliderPager == null) {
         throw missing(rootView, R.id.slider_pager);
      }
      View sliderSpacer = (View) ViewFinder.findChildView(R.id.slider_spacer, rootView);
      if (sliderSpacer == null) {
         throw missing(rootView, R.id.slider_spacer);
      }
      LinearLayout sliderDots = (LinearLayout) ViewFinder.findChildView(R.id.slider_dots, rootView);
      if (sliderDots == null) {
         throw missing(rootView, R.id.slider_dots);
      }
      // Requires the layout root to be a LinearLayout.
      return new PaywallSliderBinding((LinearLayout) rootView, sliderTitle, sliderTopSpacer, sliderPager, sliderSpacer, sliderDots);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
