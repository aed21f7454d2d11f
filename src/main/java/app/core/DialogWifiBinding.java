/*
 * Holds the Wi-Fi dialog layout's views so callers reach them by field instead of by lookup. Both
 * inflate overloads inflate dialog_wifi unattached, add the root to the parent only on request,
 * then pass it to bind. bind looks up each child by id, throws for the first one missing, and
 * builds the binding. The private constructor is the only place the final fields are set, so a
 * binding can only come from bind.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout dialog_wifi: its root and the views that its callers use. */
public final class DialogWifiBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final EditText editSsid;
   public final Button buttonCopySsid;
   public final LinearLayout groupPassword;
   public final EditText editPassword;
   public final Button buttonCopyPassword;

   /**
    * Called only from bind, so each child field holds a view that bind has already checked as
    * non-null.
    */
   private DialogWifiBinding(LinearLayout rootLayout, EditText editSsid, Button buttonCopySsid, LinearLayout groupPassword, EditText editPassword, Button buttonCopyPassword) {
      this.rootLayout = rootLayout;
      this.editSsid = editSsid;
      this.buttonCopySsid = buttonCopySsid;
      this.groupPassword = groupPassword;
      this.editPassword = editPassword;
      this.buttonCopyPassword = buttonCopyPassword;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static DialogWifiBinding inflate(LayoutInflater inflater) {
      // With a null parent and no attaching, the root's own layout attributes are not turned into
      // layout params.
      return inflate(inflater, null, false);
   }

   public static DialogWifiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated unattached and added afterwards, so the root itself still reaches
      // bind. parent must be non-null when attachToParent is true, or addView fails.
      View root = inflater.inflate(R.layout.dialog_wifi, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static DialogWifiBinding bind(View rootView) {
      EditText editSsid = (EditText) ViewFinder.findChildView(R.id.edit_ssid, rootView);
      if (editSsid == null) {
         throw missing(rootView, R.id.edit_ssid);
      }
      Button buttonCopySsid = (Button) ViewFinder.findChildView(R.id.button_copy_ssid, rootView);
      if (buttonCopySsid == null) {
         throw missing(rootView, R.id.button_copy_ssid);
      }
      LinearLayout groupPassword = (LinearLayout) ViewFinder.findChildView(R.id.group_password, rootView);
      if (groupPassword == null) {
         throw missing(rootView, R.id.group_password);
      }
      EditText editPassword = (EditText) ViewFinder.findChildView(R.id.edit_password, rootView);
      if (editPassword == null) {
         throw missing(rootView, R.id.edit_password);
      }
      Button buttonCopyPassword = (Button) ViewFinder.findChildView(R.id.button_copy_password, rootView);
      if (buttonCopyPassword == null) {
         throw missing(rootView, R.id.button_copy_password);
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogWifiBinding((LinearLayout) rootView, editSsid, buttonCopySsid, groupPassword, editPassword, buttonCopyPassword);
   }

   private static NullPointerException missing(View rootView, int id) {
      // getResourceName gives the full name in package:id/entry form, so the message names the
      // view that is absent.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
