/*
 * Wraps two unrelated exit layouts in one type whose fields are generic Views. inflate builds the
 * rating sheet from R.layout.sheet_exit_rating and passes its root to bindRating, which looks up
 * eleven views one by one. bind instead takes an already inflated offer view and looks up eleven
 * ids taken from an array. Both throw a NullPointerException naming the first id not found, and
 * only after every lookup succeeds do they construct the binding. Each field holds a different
 * view depending on which method built the instance, so callers must know that source before
 * casting a field to a concrete type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/**
 * Binds layout sheet_exit_rating, the rating sheet shown on leaving the app (inflate), and the exit
 * offer's layouts dialog_exit_offer_yearly and _monthly (bind). Each field is named for the view it
 * holds in the offer and the one the rating sheet holds in its place, so callers cast it.
 */
public final class ExitSheetBinding implements ViewBinding {
   /**
    * Typed as ViewGroup rather than a concrete layout, so bind can accept the offer's root and
    * bindRating its ConstraintLayout root.
    */
   public final ViewGroup rootLayout;
   /** The root again: the exit sheet's callers reach its root under this name. */
   public final View rootOrClose;
   public final View disclaimerOrRateUs;
   public final View oldPriceOrArrow;
   public final View priceOrBestWeCanGet;
   public final View perWeekOrStarHint;
   public final View headlineOrRatingBar;
   public final View dismissOrTitle;
   public final View countdownOrExit;
   public final View ctaOrCancel;
   public final View planOrAdSlot;
   public final View originalPriceOrAdSlot;
   public final View containerOrNativeAd;

   /**
    * The twelve View parameters after the root share one type, so arguments passed in the wrong
    * position still compile and only show up at run time as the wrong view.
    */
   private ExitSheetBinding(ViewGroup rootLayout, View rootOrClose, View disclaimerOrRateUs, View oldPriceOrArrow, View priceOrBestWeCanGet, View perWeekOrStarHint, View headlineOrRatingBar, View dismissOrTitle, View countdownOrExit, View ctaOrCancel, View planOrAdSlot, View originalPriceOrAdSlot, View containerOrNativeAd) {
      this.rootLayout = rootLayout;
      this.rootOrClose = rootOrClose;
      this.disclaimerOrRateUs = disclaimerOrRateUs;
      this.oldPriceOrArrow = oldPriceOrArrow;
      this.priceOrBestWeCanGet = priceOrBestWeCanGet;
      this.perWeekOrStarHint = perWeekOrStarHint;
      this.headlineOrRatingBar = headlineOrRatingBar;
      this.dismissOrTitle = dismissOrTitle;
      this.countdownOrExit = countdownOrExit;
      this.ctaOrCancel = ctaOrCancel;
      this.planOrAdSlot = planOrAdSlot;
      this.originalPriceOrAdSlot = originalPriceOrAdSlot;
      this.containerOrNativeAd = containerOrNativeAd;
   }

   @Override
   public ViewGroup getRoot() {
      return this.rootLayout;
   }

   public static ExitSheetBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null for addView. This path only ever calls
    * bindRating, so an inflated instance is always the rating sheet.
    */
   public static ExitSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.sheet_exit_rating, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bindRating(root);
   }

   /**
    * The exit offer: its close icon, headline, plan, price, the old price in its slot, the
    * per-week line, countdown, button, renewal note and leave link under a FrameLayout root, which
    * is also the sheet's content.
    */
   public static ExitSheetBinding bind(View rootView) {
      // Position in this array decides the field, because the constructor call below reads views
      // by index; reordering or inserting an id shifts every later field. For example, index 10,
      // iv_exit_icon, becomes rootOrClose, and index 0, tv_exit_seven, becomes disclaimerOrRateUs.
      int[] ids = {R.id.tv_exit_seven, R.id.tv_exit_three, R.id.tv_exit_two, R.id.tv_exit_four, R.id.tv_exit_header,
            R.id.tv_exit_eight, R.id.tv_exit_five, R.id.tv_exit_six, R.id.tv_exit_one, R.id.fl_exit_content, R.id.iv_exit_icon};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewFinder.findChildView(ids[i], rootView);
         // The loop stops at the first null, so the exception names the earliest missing id in
         // array order, not every missing one.
         if (views[i] == null) {
            throw missing(rootView, ids[i]);
         }
      }
      // Here rootOrClose holds the icon while containerOrNativeAd holds the root itself, the
      // reverse of bindRating, where rootOrClose is the root. Index 9, fl_exit_content, lands in
      // originalPriceOrAdSlot.
      return new ExitSheetBinding((ViewGroup) rootView, views[10], views[0], views[1], views[2], views[3], views[4],
            views[5], views[6], views[7], views[8], views[9], rootView);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   private static ExitSheetBinding bindRating(View rootView) {
      // The View cast accepts any view class for these ids. The order of the checks decides which
      // missing id is reported first.
      View disclaimerOrRateUs = (View) ViewFinder.findChildView(R.id.exit_rating_header_text, rootView);
      if (disclaimerOrRateUs == null) {
         throw missing(rootView, R.id.exit_rating_header_text);
      }
      View oldPriceOrArrow = (View) ViewFinder.findChildView(R.id.exit_rating_close, rootView);
      if (oldPriceOrArrow == null) {
         throw missing(rootView, R.id.exit_rating_close);
      }
      View priceOrBestWeCanGet = (View) ViewFinder.findChildView(R.id.exit_rating_title, rootView);
      if (priceOrBestWeCanGet == null) {
         throw missing(rootView, R.id.exit_rating_title);
      }
      View perWeekOrStarHint = (View) ViewFinder.findChildView(R.id.iv_rating_result, rootView);
      if (perWeekOrStarHint == null) {
         throw missing(rootView, R.id.iv_rating_result);
      }
      View headlineOrRatingBar = (View) ViewFinder.findChildView(R.id.exit_rating_bar, rootView);
      if (headlineOrRatingBar == null) {
         throw missing(rootView, R.id.exit_rating_bar);
      }
      View dismissOrTitle = (View) ViewFinder.findChildView(R.id.exit_dialog_title, rootView);
      if (dismissOrTitle == null) {
         throw missing(rootView, R.id.exit_dialog_title);
      }
      View countdownOrExit = (View) ViewFinder.findChildView(R.id.exit_message, rootView);
      if (countdownOrExit == null) {
         throw missing(rootView, R.id.exit_message);
      }
      View ctaOrCancel = (View) ViewFinder.findChildView(R.id.exit_cancel, rootView);
      if (ctaOrCancel == null) {
         throw missing(rootView, R.id.exit_cancel);
      }
      View planOrAdSlot = (View) ViewFinder.findChildView(R.id.exit_plan_slot, rootView);
      if (planOrAdSlot == null) {
         throw missing(rootView, R.id.exit_plan_slot);
      }
      View originalPriceOrAdSlot = (View) ViewFinder.findChildView(R.id.exit_original_price_slot, rootView);
      if (originalPriceOrAdSlot == null) {
         throw missing(rootView, R.id.exit_original_price_slot);
      }
      View containerOrNativeAd = (View) ViewFinder.findChildView(R.id.exit_native_ad, rootView);
      if (containerOrNativeAd == null) {
         throw missing(rootView, R.id.exit_native_ad);
      }
      // This cast requires the rating layout's root to be a ConstraintLayout. The root is passed
      // twice, as rootLayout and as rootOrClose.
      return new ExitSheetBinding((ConstraintLayout) rootView, rootView, disclaimerOrRateUs, oldPriceOrArrow, priceOrBestWeCanGet, perWeekOrStarHint, headlineOrRatingBar, dismissOrTitle, countdownOrExit, ctaOrCancel, planOrAdSlot, originalPriceOrAdSlot, containerOrNativeAd);
   }

   private static NullPointerException missing(View rootView, int id) {
      // The message carries the full resource name, such as package:id/exit_rating_bar, rather
      // than the integer id.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
