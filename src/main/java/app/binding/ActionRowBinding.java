/*
 * Ties layout item_action_row to typed fields for its root, icon and title. Both inflate overloads
 * inflate without attaching and then hand the root to bind. bind looks each view up under the root
 * with ViewFinder before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout item_action_row: its root and the views that its callers use. */
public final class ActionRowBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final ImageView icon;
   public final TextView title;

   private ActionRowBinding(LinearLayout rootLayout, ImageView icon, TextView title) {
      this.rootLayout = rootLayout;
      this.icon = icon;
      this.title = title;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ActionRowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false makes inflate return the new root rather than the parent, which bind needs.
      // The root is added to the parent by hand afterwards, so attachToParent true needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.item_action_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActionRowBinding bind(View rootView) {
      ImageView icon = (ImageView) ViewFinder.findChildView(R.id.iv_action_icon, rootView);
      if (icon == null) {
         throw missing(rootView, R.id.iv_action_icon);
      }
      TextView title = (TextView) ViewFinder.findChildView(R.id.tv_action_title, rootView);
      if (title == null) {
         throw missing(rootView, R.id.tv_action_title);
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActionRowBinding((LinearLayout) rootView, icon, title);
   }

   private static NullPointerException missing(View rootView, int id) {
      // getResourceName turns the numeric id into its full resource name, so the message shows a
      // readable name rather than a number.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
