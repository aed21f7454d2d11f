/*
 * Holds the create-input fragment layout's list and loading spinner. Both inflate overloads
 * inflate fragment_create_input unattached, add it to the parent only when asked, and hand the
 * root to bind. bind finds each child by id, throws for the first one missing, and builds the
 * binding through the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_create_input: its root and the views that its callers use. */
public final class FragmentCreateInputBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final ListView fields;
   public final ProgressBar loadingView;

   private FragmentCreateInputBinding(FrameLayout rootLayout, ListView fields, ProgressBar loadingView) {
      this.rootLayout = rootLayout;
      this.fields = fields;
      this.loadingView = loadingView;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootLayout;
   }

   public static FragmentCreateInputBinding inflate(LayoutInflater inflater) {
      // Null parent, not attached, so the root's layout attributes have no parent to become layout
      // params.
      return inflate(inflater, null, false);
   }

   public static FragmentCreateInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is applied by addView rather than by inflate, so bind always receives the
      // layout's own root. parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_create_input, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static FragmentCreateInputBinding bind(View rootView) {
      ListView fields = (ListView) ViewFinder.findChildView(R.id.fields, rootView);
      if (fields == null) {
         throw missing(rootView, R.id.fields);
      }
      ProgressBar loadingView = (ProgressBar) ViewFinder.findChildView(R.id.loading_view, rootView);
      if (loadingView == null) {
         throw missing(rootView, R.id.loading_view);
      }
      // The cast throws ClassCastException when the layout root is not a FrameLayout.
      return new FragmentCreateInputBinding((FrameLayout) rootView, fields, loadingView);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
