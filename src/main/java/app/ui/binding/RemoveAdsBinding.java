package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout dialog_remove_ads_timer: its root and the views that its callers use. */
public final class RemoveAdsBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView minuteTens;
   public final TextView minuteUnits;
   public final TextView secondTens;
   public final TextView secondUnits;

   private RemoveAdsBinding(LinearLayout rootLayout, TextView minuteTens, TextView minuteUnits, TextView secondTens, TextView secondUnits) {
      this.rootLayout = rootLayout;
      this.minuteTens = minuteTens;
      this.minuteUnits = minuteUnits;
      this.secondTens = secondTens;
      this.secondUnits = secondUnits;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static RemoveAdsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static RemoveAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_remove_ads_timer, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static RemoveAdsBinding bind(View rootView) {
      TextView minuteTens = (TextView) ViewFinder.findChildView(R.id.minute_tens, rootView);
      if (minuteTens == null) {
         throw missing(rootView, R.id.minute_tens);
      }
      TextView minuteUnits = (TextView) ViewFinder.findChildView(R.id.minute_units, rootView);
      if (minuteUnits == null) {
         throw missing(rootView, R.id.minute_units);
      }
      TextView secondTens = (TextView) ViewFinder.findChildView(R.id.second_tens, rootView);
      if (secondTens == null) {
         throw missing(rootView, R.id.second_tens);
      }
      TextView secondUnits = (TextView) ViewFinder.findChildView(R.id.second_units, rootView);
      if (secondUnits == null) {
         throw missing(rootView, R.id.second_units);
      }
      return new RemoveAdsBinding((LinearLayout) rootView, minuteTens, minuteUnits, secondTens, secondUnits);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
