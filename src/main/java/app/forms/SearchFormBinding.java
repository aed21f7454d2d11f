/*
 * Holds the search input layout's radio group, its radio buttons, a label and the query field.
 * inflate inflates fragment_input_search unattached, adds it to the parent when asked, and passes
 * the root to bind. bind finds each view by id, throws for the first one missing, and hands them
 * with the root to the private constructor. Several fields come from the same id, so pairs such as
 * radioSearch and firstRadio are filled by identical lookups.
 */
package app.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_input_search: its root and the views that its callers use. */
public final class SearchFormBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final RadioGroup radioGroup;
   public final RadioButton radioSearch;
   public final RadioButton firstRadio;
   public final RadioButton radioLink;
   public final RadioButton secondRadio;
   public final RadioButton radioYoutube;
   public final RadioButton thirdRadio;
   public final TextView labelView;
   public final EditText queryInput;
   public final EditText inputField;

   /**
    * Six parameters are RadioButtons and two are EditTexts, so only the argument order in bind
    * matches each found view to its field. The compiler cannot catch a swap.
    */
   private SearchFormBinding(ConstraintLayout rootLayout, RadioGroup radioGroup, RadioButton radioSearch, RadioButton firstRadio, RadioButton radioLink, RadioButton secondRadio, RadioButton radioYoutube, RadioButton thirdRadio, TextView labelView, EditText queryInput, EditText inputField) {
      this.rootLayout = rootLayout;
      this.radioGroup = radioGroup;
      this.radioSearch = radioSearch;
      this.firstRadio = firstRadio;
      this.radioLink = radioLink;
      this.secondRadio = secondRadio;
      this.radioYoutube = radioYoutube;
      this.thirdRadio = thirdRadio;
      this.labelView = labelView;
      this.queryInput = queryInput;
      this.inputField = inputField;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static SearchFormBinding inflate(LayoutInflater inflater) {
      // With a null parent and no attaching, the root's layout attributes are not made into layout
      // params.
      return inflate(inflater, null, false);
   }

   public static SearchFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attaching happens through addView after inflating, so bind always gets the layout's own
      // root. parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_input_search, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static SearchFormBinding bind(View rootView) {
      RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildView(R.id.radio_group, rootView);
      if (radioGroup == null) {
         throw missing(rootView, R.id.radio_group);
      }
      RadioButton radioSearch = (RadioButton) ViewFinder.findChildView(R.id.rb_search_first, rootView);
      if (radioSearch == null) {
         throw missing(rootView, R.id.rb_search_first);
      }
      // This lookup uses the same id, rb_search_first, as radioSearch above. secondRadio and
      // radioLink also share an id, as do thirdRadio and radioYoutube, and inputField and
      // queryInput.
      RadioButton firstRadio = (RadioButton) ViewFinder.findChildView(R.id.rb_search_first, rootView);
      if (firstRadio == null) {
         throw missing(rootView, R.id.rb_search_first);
      }
      RadioButton radioLink = (RadioButton) ViewFinder.findChildView(R.id.rb_search_second, rootView);
      if (radioLink == null) {
         throw missing(rootView, R.id.rb_search_second);
      }
      RadioButton secondRadio = (RadioButton) ViewFinder.findChildView(R.id.rb_search_second, rootView);
      if (secondRadio == null) {
         throw missing(rootView, R.id.rb_search_second);
      }
      RadioButton radioYoutube = (RadioButton) ViewFinder.findChildView(R.id.rb_search_third, rootView);
      if (radioYoutube == null) {
         throw missing(rootView, R.id.rb_search_third);
      }
      RadioButton thirdRadio = (RadioButton) ViewFinder.findChildView(R.id.rb_search_third, rootView);
      if (thirdRadio == null) {
         throw missing(rootView, R.id.rb_search_third);
      }
      TextView labelView = (TextView) ViewFinder.findChildView(R.id.search_label, rootView);
      if (labelView == null) {
         throw missing(rootView, R.id.search_label);
      }
      EditText queryInput = (EditText) ViewFinder.findChildView(R.id.query_input, rootView);
      if (queryInput == null) {
         throw missing(rootView, R.id.query_input);
      }
      EditText inputField = (EditText) ViewFinder.findChildView(R.id.query_input, rootView);
      if (inputField == null) {
         throw missing(rootView, R.id.query_input);
      }
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchFormBinding((ConstraintLayout) rootView, radioGroup, radioSearch, firstRadio, radioLink, secondRadio, radioYoutube, thirdRadio, labelView, queryInput, inputField);
   }

   private static NullPointerException missing(View rootView, int id) {
      // getResourceName returns the id's full name, package and type included, so the message
      // shows which view is absent. An id unknown to the resources throws
      // Resources.NotFoundException here instead.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
