/*
 * Inflates or wraps the simpler highlighting paywall and keeps references to a static hero image,
 * a Lottie hero animation, a chip label and a footnote. The inflate overloads never attach while
 * inflating; they optionally add the root to a parent and then call bind. bind looks up each child
 * by ID, throws for the first absent one, and only then builds the instance. getRoot returns the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout paywall_highlighting_simple: its root and the views that its callers use. */
public final class PaywallHighlightingSimpleBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final ImageView heroStatic;
   /**
    * Required next to heroStatic, so the layout needs both an ImageView and a LottieAnimationView.
    */
   public final LottieAnimationView heroLottie;
   public final TextView chipText;
   public final TextView tvFootnote;

   private PaywallHighlightingSimpleBinding(LinearLayout rootLayout, ImageView heroStatic, LottieAnimationView heroLottie, TextView chipText, TextView tvFootnote) {
      this.rootLayout = rootLayout;
      this.heroStatic = heroStatic;
      this.heroLottie = heroLottie;
      this.chipText = chipText;
      this.tvFootnote = tvFootnote;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * With a null parent the root's XML layout attributes are not turned into LayoutParams.
    */
   public static PaywallHighlightingSimpleBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PaywallHighlightingSimpleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.paywall_highlighting_simple, parent, false);
      // Needs a non-null parent when true; otherwise addView throws a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PaywallHighlightingSimpleBinding bind(View rootView) {
      // Order of checks is hero_static, hero_lottie, chip_text, tv_footnote; with the last two
      // both absent, chip_text is named.
      ImageView heroStatic = (ImageView) ViewFinder.findChildView(R.id.hero_static, rootView);
      if (heroStatic == null) {
         throw missing(rootView, R.id.hero_static);
      }
      LottieAnimationView heroLottie = (LottieAnimationView) ViewFinder.findChildView(R.id.hero_lottie, rootView);
      if (heroLottie == null) {
         throw missing(rootView, R.id.hero_lottie);
      }
      TextView chipText = (TextView) ViewFinder.findChildView(R.id.chip_text, rootView);
      if (chipText == null) {
         throw missing(rootView, R.id.chip_text);
      }
      TextView tvFootnote = (TextView) ViewFinder.findChildView(R.id.tv_footnote, rootView);
      if (tvFootnote == null) {
         throw missing(rootView, R.id.tv_footnote);
      }
      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new PaywallHighlightingSimpleBinding((LinearLayout) rootView, heroStatic, heroLottie, chipText, tvFootnote);
   }

   /**
    * Builds the exception; each check throws what this returns.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
