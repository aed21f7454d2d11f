/*
 * Holds the search form's root layout and six text fields: contact name, phone, email, address,
 * organization and note. inflate always inflates detached, attaches the root itself when asked,
 * and returns bind's result. bind finds each field under the root in declaration order and throws
 * on the first one absent, so it never returns a partly built binding.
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

/** Binds layout search_form: its root and the views that its callers use. */
public final class SearchFormBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final EditText tilContactName;
   public final EditText phoneInput;
   public final EditText emailInput;
   public final EditText addressInput;
   public final EditText orgInput;
   public final EditText noteInput;

   /**
    * Private, so bind is the only caller, and it passes views already checked for null.
    */
   private SearchFormBinding(ConstraintLayout rootLayout, EditText tilContactName, EditText phoneInput, EditText emailInput, EditText addressInput, EditText orgInput, EditText noteInput) {
      this.rootLayout = rootLayout;
      this.tilContactName = tilContactName;
      this.phoneInput = phoneInput;
      this.emailInput = emailInput;
      this.addressInput = addressInput;
      this.orgInput = orgInput;
      this.noteInput = noteInput;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent and does not attach, so the caller places getRoot() itself.
    */
   public static SearchFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SearchFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.search_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static SearchFormBinding bind(View rootView) {
      // The order of these checks decides the message: when both the name and phone fields are
      // absent, the exception names til_contact_name.
      EditText tilContactName = (EditText) ViewFinder.findChildView(R.id.til_contact_name, rootView);
      if (tilContactName == null) {
         throw missing(rootView, R.id.til_contact_name);
      }
      EditText phoneInput = (EditText) ViewFinder.findChildView(R.id.phone_input, rootView);
      if (phoneInput == null) {
         throw missing(rootView, R.id.phone_input);
      }
      EditText emailInput = (EditText) ViewFinder.findChildView(R.id.email_input, rootView);
      if (emailInput == null) {
         throw missing(rootView, R.id.email_input);
      }
      EditText addressInput = (EditText) ViewFinder.findChildView(R.id.address_input, rootView);
      if (addressInput == null) {
         throw missing(rootView, R.id.address_input);
      }
      EditText orgInput = (EditText) ViewFinder.findChildView(R.id.org_input, rootView);
      if (orgInput == null) {
         throw missing(rootView, R.id.org_input);
      }
      EditText noteInput = (EditText) ViewFinder.findChildView(R.id.note_input, rootView);
      if (noteInput == null) {
         throw missing(rootView, R.id.note_input);
      }
      // Every field is non-null at this point. The root is cast, so search_form must have a
      // ConstraintLayout as its top element.
      return new SearchFormBinding((ConstraintLayout) rootView, tilContactName, phoneInput, emailInput, addressInput, orgInput, noteInput);
   }

   /**
    * Builds, without throwing, the exception that bind throws; its message names the missing id,
    * such as one ending in id/note_input.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
