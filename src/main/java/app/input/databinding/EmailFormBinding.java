/*
 * Holds the email form's root layout and its address, subject and body fields, found once so
 * callers need no lookups of their own. inflate always inflates detached, adds the root to parent
 * itself when asked, and then hands the root to bind. bind looks up each field under the root and
 * casts the root to ConstraintLayout.
 */
package app.input.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout email_form: its root and the views that its callers use. */
public final class EmailFormBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final EditText tilEmailAddr;
   public final EditText subjectInput;
   public final EditText bodyInput;

   /**
    * Private, so instances come only from bind, which has already checked every field for null.
    */
   private EmailFormBinding(ConstraintLayout rootLayout, EditText tilEmailAddr, EditText subjectInput, EditText bodyInput) {
      this.rootLayout = rootLayout;
      this.tilEmailAddr = tilEmailAddr;
      this.subjectInput = subjectInput;
      this.bodyInput = bodyInput;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static EmailFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static EmailFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is applied by the addView below rather than here, so bind always receives
      // the inflated layout's own root view.
      View root = inflater.inflate(R.layout.email_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static EmailFormBinding bind(View rootView) {
      EditText tilEmailAddr = (EditText) ViewFinder.findChildView(R.id.til_email_addr, rootView);
      if (tilEmailAddr == null) {
         throw missing(rootView, R.id.til_email_addr);
      }
      EditText subjectInput = (EditText) ViewFinder.findChildView(R.id.subject_input, rootView);
      if (subjectInput == null) {
         throw missing(rootView, R.id.subject_input);
      }
      EditText bodyInput = (EditText) ViewFinder.findChildView(R.id.body_input, rootView);
      if (bodyInput == null) {
         throw missing(rootView, R.id.body_input);
      }
      return new EmailFormBinding((ConstraintLayout) rootView, tilEmailAddr, subjectInput, bodyInput);
   }

   /**
    * Builds the exception that bind throws for a missing view, naming the view by its resource
    * name, for example one ending in id/body_input.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
