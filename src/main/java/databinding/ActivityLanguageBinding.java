/*
 * Inflates the language picker layout with no parent and binds it. bind looks up three children by
 * ID and throws if any is absent. It then casts the root to LinearLayout and the list to
 * RecyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout activity_language, the language picker: its list, back and done buttons. */
public final class ActivityLanguageBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final RecyclerView languageList;
   public final View backButton;
   public final View doneButton;

   private ActivityLanguageBinding(LinearLayout rootLayout, RecyclerView languageList, View backButton, View doneButton) {
      this.rootLayout = rootLayout;
      this.languageList = languageList;
      this.backButton = backButton;
      this.doneButton = doneButton;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.activity_language, null, false));
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActivityLanguageBinding bind(View rootView) {
      // The order of ids fixes the indexes read below: 0 is the list, 1 the back button, 2 the
      // done button.
      int[] ids = {R.id.language_list, R.id.language_back_button, R.id.language_done_button};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewFinder.findChildView(ids[i], rootView);
         if (views[i] == null) {
            // getResourceName turns the numeric ID into its resource name, so the message names
            // the view rather than a number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
         }
      }
      // A root that is not a LinearLayout, or a list view that is not a RecyclerView, fails here
      // with ClassCastException.
      return new ActivityLanguageBinding((LinearLayout) rootView, (RecyclerView) views[0], views[1], views[2]);
   }
}
