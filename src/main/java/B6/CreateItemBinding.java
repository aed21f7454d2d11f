/*
 * Wraps one inflated item_create_shortcut row. inflate() builds the row, and bind() looks up its
 * container, icon and label by id, in that order. bind() then passes them, with the root cast to
 * LinearLayout, to the private constructor. CreateBinding calls bind() for each of its four rows,
 * so an exception thrown here also comes out of CreateBinding.bind.
 */
package B6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout item_create_shortcut: its root and the views that its callers use. */
public final class CreateItemBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final LinearLayout container;
   public final ImageView icon;
   public final TextView label;

   private CreateItemBinding(LinearLayout rootLayout, LinearLayout container, ImageView icon, TextView label) {
      this.rootLayout = rootLayout;
      this.container = container;
      this.icon = icon;
      this.label = label;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static CreateItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CreateItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is never told to attach, so bind() receives the row rather than the parent. A
      // true flag with a null parent throws at addView.
      View root = inflater.inflate(R.layout.item_create_shortcut, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static CreateItemBinding bind(View rootView) {
      // Checking stops at the first missing id. A view of the wrong class under the id fails the
      // cast instead.
      LinearLayout container = (LinearLayout) ViewFinder.findChildView(R.id.create_item_container, rootView);
      if (container == null) {
         throw missing(rootView, R.id.create_item_container);
      }
      ImageView icon = (ImageView) ViewFinder.findChildView(R.id.create_item_icon, rootView);
      if (icon == null) {
         throw missing(rootView, R.id.create_item_icon);
      }
      TextView label = (TextView) ViewFinder.findChildView(R.id.create_item_label, rootView);
      if (label == null) {
         throw missing(rootView, R.id.create_item_label);
      }
      // If the root is not a LinearLayout, the cast fails here even though all three lookups
      // succeeded.
      return new CreateItemBinding((LinearLayout) rootView, container, icon, label);
   }

   /**
    * Built the same way as in CreateBinding, so the message names the id's full resource name.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
