/*
 * Gives typed access to the single date label of item_date_header, either by inflating that layout
 * or by binding a root already inflated. inflate always ends in bind, and bind throws a
 * NullPointerException naming date_label when it is absent.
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

/** Binds layout item_date_header: its root and the views that its callers use. */
public final class DateHeaderBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final TextView dateLabel;

   private DateHeaderBinding(LinearLayout rootLayout, TextView dateLabel) {
      this.rootLayout = rootLayout;
      this.dateLabel = dateLabel;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static DateHeaderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DateHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the parent's layout params apply. It adds the root only when
      // attachToParent is true, which needs a non-null parent.
      View root = inflater.inflate(R.layout.item_date_header, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static DateHeaderBinding bind(View rootView) {
      TextView dateLabel = (TextView) ViewFinder.findChildView(R.id.date_label, rootView);
      if (dateLabel == null) {
         throw missing(rootView, R.id.date_label);
      }
      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new DateHeaderBinding((LinearLayout) rootView, dateLabel);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
