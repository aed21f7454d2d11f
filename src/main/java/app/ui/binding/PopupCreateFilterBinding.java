/*
 * Builds the view binding for the Create tab's filter popup. inflate expands popup_create_filter
 * and passes its root to bind, which finds the four option TextViews by id and stores them, with
 * the root, as public final fields. getRoot hands back the LinearLayout root so the popup can be
 * shown from it.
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

/** Binds layout popup_create_filter, the Create tab's ALL / QR / SOCIAL / OTHER filter popup. */
public final class PopupCreateFilterBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView optionAll;
   public final TextView optionQr;
   public final TextView optionSocial;
   public final TextView optionOther;

   private PopupCreateFilterBinding(LinearLayout rootLayout, TextView optionAll, TextView optionQr, TextView optionSocial, TextView optionOther) {
      this.rootLayout = rootLayout;
      this.optionAll = optionAll;
      this.optionQr = optionQr;
      this.optionSocial = optionSocial;
      this.optionOther = optionOther;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static PopupCreateFilterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The layout is inflated against parent only for its layout parameters, then added by hand.
    * attachToParent true with a null parent fails at addView.
    */
   public static PopupCreateFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.popup_create_filter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PopupCreateFilterBinding bind(View rootView) {
      // ids and views share indexes, so views[0] through views[3] become all, qr, social and other
      // in the constructor call.
      int[] ids = {R.id.option_all, R.id.option_qr, R.id.option_social, R.id.option_other};
      TextView[] views = new TextView[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = (TextView) ViewFinder.findChildView(ids[i], rootView);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
         }
      }
      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new PopupCreateFilterBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3]);
   }
}
