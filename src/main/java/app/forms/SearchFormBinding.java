package app.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_input_search: its root and the views that its callers use. */
public final class SearchFormBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final EditText queryInput;
   public final RadioGroup radioGroup;
   public final RadioButton radioLink;
   public final RadioButton radioSearch;
   public final RadioButton radioYoutube;

   private SearchFormBinding(ConstraintLayout rootLayout, EditText queryInput, RadioGroup radioGroup, RadioButton radioLink, RadioButton radioSearch, RadioButton radioYoutube) {
      this.rootLayout = rootLayout;
      this.queryInput = queryInput;
      this.radioGroup = radioGroup;
      this.radioLink = radioLink;
      this.radioSearch = radioSearch;
      this.radioYoutube = radioYoutube;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static SearchFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SearchFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_input_search, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static SearchFormBinding bind(View rootView) {
      EditText queryInput = (EditText) ViewFinder.findChildView(R.id.query_input, rootView);
      if (queryInput == null) {
         throw missing(rootView, R.id.query_input);
      }
      RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildView(R.id.radio_group, rootView);
      if (radioGroup == null) {
         throw missing(rootView, R.id.radio_group);
      }
      RadioButton radioLink = (RadioButton) ViewFinder.findChildView(R.id.radio_link, rootView);
      if (radioLink == null) {
         throw missing(rootView, R.id.radio_link);
      }
      RadioButton radioSearch = (RadioButton) ViewFinder.findChildView(R.id.radio_search, rootView);
      if (radioSearch == null) {
         throw missing(rootView, R.id.radio_search);
      }
      RadioButton radioYoutube = (RadioButton) ViewFinder.findChildView(R.id.radio_youtube, rootView);
      if (radioYoutube == null) {
         throw missing(rootView, R.id.radio_youtube);
      }
      return new SearchFormBinding((ConstraintLayout) rootView, queryInput, radioGroup, radioLink, radioSearch, radioYoutube);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
