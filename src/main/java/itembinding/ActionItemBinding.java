/*
 * Inflates or wraps the layout item_create_action and holds its LinearLayout root, the action_icon
 * image and the action_title text for callers. Both inflate overloads end in bind, which looks up
 * each child in turn and throws on the first one missing before the private constructor stores
 * them.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout item_create_action: its root and the views that its callers use. */
public final class ActionItemBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final ImageView actionIcon;
   public final TextView actionTitle;

   private ActionItemBinding(LinearLayout rootLayout, ImageView actionIcon, TextView actionTitle) {
      this.rootLayout = rootLayout;
      this.actionIcon = actionIcon;
      this.actionTitle = actionTitle;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ActionItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated with attach false and added afterwards, so the parent still supplies
      // layout params while the root is returned; passing attachToParent true with a null parent
      // fails at addView.
      View root = inflater.inflate(R.layout.item_create_action, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActionItemBinding bind(View rootView) {
      ImageView actionIcon = (ImageView) ViewFinder.findChildView(R.id.action_icon, rootView);
      if (actionIcon == null) {
         throw missing(rootView, R.id.action_icon);
      }
      // The icon is checked first, so a layout that lacks both views reports action_icon.
      TextView actionTitle = (TextView) ViewFinder.findChildView(R.id.action_title, rootView);
      if (actionTitle == null) {
         throw missing(rootView, R.id.action_title);
      }
      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActionItemBinding((LinearLayout) rootView, actionIcon, actionTitle);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
