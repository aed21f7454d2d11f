/*
 * Holds typed references to the views of fragment_batch, built by inflating that layout or by
 * binding an existing root. bind looks up seventeen views one by one in a set order and throws on
 * the first it cannot find, so a binding exists only when all are present. Some fields are second
 * names for one view: the constructor fills defaultBar and emptyText from the searchBar and
 * emptyState arguments, and selectAllIcon is found by the same id as selectAllButton. Every field
 * is final, so these pairs stay identical for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_batch: its root and the views that its callers use. */
public final class FragmentBatchBinding implements ViewBinding {
   /**
    * The bound root, returned by getRoot. bind casts the given view to ConstraintLayout.
    */
   public final ConstraintLayout rootLayout;
   /**
    * Also exposed as defaultBar. Both fields hold this same LinearLayout.
    */
   public final LinearLayout searchBar;
   public final ImageView searchButton;
   public final EditText etSearch;
   public final ImageView clearButton;
   public final TextView countText;
   public final ImageView selectAllButton;
   /**
    * Looked up by select_all_button, the same id as selectAllButton.
    */
   public final ImageView selectAllIcon;
   public final ImageView deselectAllButton;
   public final ImageView deleteButton;
   public final FrameLayout nativeAdTop;
   public final TextView titleText;
   public final RecyclerView recyclerView;
   /**
    * Also exposed as emptyText, which is set from the same argument.
    */
   public final TextView emptyState;
   public final FrameLayout nativeAd;
   /** The search bar under the name of the bar that selection mode hides. */
   public final LinearLayout defaultBar;
   public final LinearLayout selectionBar;
   public final TextView selectionCountText;
   public final ImageView emptyImage;
   /** The empty-state text under its second name. */
   public final TextView emptyText;

   /**
    * Takes eighteen views, two fewer than there are fields, because defaultBar and emptyText are
    * copied from other arguments rather than passed in.
    */
   private FragmentBatchBinding(ConstraintLayout rootLayout, LinearLayout searchBar, ImageView searchButton, EditText etSearch, ImageView clearButton, TextView countText, ImageView selectAllButton, ImageView selectAllIcon, ImageView deselectAllButton, ImageView deleteButton, FrameLayout nativeAdTop, TextView titleText, RecyclerView recyclerView, TextView emptyState, FrameLayout nativeAd, LinearLayout selectionBar, TextView selectionCountText, ImageView emptyImage) {
      this.rootLayout = rootLayout;
      this.searchBar = searchBar;
      this.searchButton = searchButton;
      this.etSearch = etSearch;
      this.clearButton = clearButton;
      this.countText = countText;
      this.selectAllButton = selectAllButton;
      this.selectAllIcon = selectAllIcon;
      this.deselectAllButton = deselectAllButton;
      this.deleteButton = deleteButton;
      this.nativeAdTop = nativeAdTop;
      this.titleText = titleText;
      this.recyclerView = recyclerView;
      this.emptyState = emptyState;
      this.nativeAd = nativeAd;
      // Assigned from searchBar, not from a parameter of its own.
      this.defaultBar = searchBar;
      this.selectionBar = selectionBar;
      this.selectionCountText = selectionCountText;
      this.emptyImage = emptyImage;
      // Assigned from emptyState, so a change made to the view through either name shows through
      // the other.
      this.emptyText = emptyState;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent, so no container layout params apply and nothing is attached.
    */
   public static FragmentBatchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates against parent without attaching, so the parent's layout params apply, then adds the
    * root only when attachToParent is true. A null parent with true throws.
    */
   public static FragmentBatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_batch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static FragmentBatchBinding bind(View rootView) {
      // Lookups run in a set order, and the first missing id ends bind. If both search_bar and
      // native_ad are absent, only search_bar is reported.
      LinearLayout searchBar = (LinearLayout) ViewFinder.findChildView(R.id.search_bar, rootView);
      if (searchBar == null) {
         throw missing(rootView, R.id.search_bar);
      }
      ImageView searchButton = (ImageView) ViewFinder.findChildView(R.id.search_button, rootView);
      if (searchButton == null) {
         throw missing(rootView, R.id.search_button);
      }
      EditText etSearch = (EditText) ViewFinder.findChildView(R.id.et_search, rootView);
      if (etSearch == null) {
         throw missing(rootView, R.id.et_search);
      }
      ImageView clearButton = (ImageView) ViewFinder.findChildView(R.id.clear_button, rootView);
      if (clearButton == null) {
         throw missing(rootView, R.id.clear_button);
      }
      TextView countText = (TextView) ViewFinder.findChildView(R.id.count_text, rootView);
      if (countText == null) {
         throw missing(rootView, R.id.count_text);
      }
      ImageView selectAllButton = (ImageView) ViewFinder.findChildView(R.id.select_all_button, rootView);
      if (selectAllButton == null) {
         throw missing(rootView, R.id.select_all_button);
      }
      // Uses select_all_button again, so it resolves to the view found for selectAllButton.
      ImageView selectAllIcon = (ImageView) ViewFinder.findChildView(R.id.select_all_button, rootView);
      if (selectAllIcon == null) {
         throw missing(rootView, R.id.select_all_button);
      }
      ImageView deselectAllButton = (ImageView) ViewFinder.findChildView(R.id.deselect_all_button, rootView);
      if (deselectAllButton == null) {
         throw missing(rootView, R.id.deselect_all_button);
      }
      ImageView deleteButton = (ImageView) ViewFinder.findChildView(R.id.delete_button, rootView);
      if (deleteButton == null) {
         throw missing(rootView, R.id.delete_button);
      }
      FrameLayout nativeAdTop = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_top, rootView);
      if (nativeAdTop == null) {
         throw missing(rootView, R.id.native_ad_top);
      }
      TextView titleText = (TextView) ViewFinder.findChildView(R.id.title_text, rootView);
      if (titleText == null) {
         throw missing(rootView, R.id.title_text);
      }
      // Cast to RecyclerView, so a view of another class under recycler_view throws
      // ClassCastException rather than the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recycler_view, rootView);
      if (recyclerView == null) {
         throw missing(rootView, R.id.recycler_view);
      }
      TextView emptyState = (TextView) ViewFinder.findChildView(R.id.empty_state, rootView);
      if (emptyState == null) {
         throw missing(rootView, R.id.empty_state);
      }
      FrameLayout nativeAd = (FrameLayout) ViewFinder.findChildView(R.id.native_ad, rootView);
      if (nativeAd == null) {
         throw missing(rootView, R.id.native_ad);
      }
      LinearLayout selectionBar = (LinearLayout) ViewFinder.findChildView(R.id.selection_bar, rootView);
      if (selectionBar == null) {
         throw missing(rootView, R.id.selection_bar);
      }
      TextView selectionCountText = (TextView) ViewFinder.findChildView(R.id.selection_count_text, rootView);
      if (selectionCountText == null) {
         throw missing(rootView, R.id.selection_count_text);
      }
      ImageView emptyImage = (ImageView) ViewFinder.findChildView(R.id.empty_image, rootView);
      if (emptyImage == null) {
         throw missing(rootView, R.id.empty_image);
      }
      // Arguments follow the constructor's order. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentBatchBinding((ConstraintLayout) rootView, searchBar, searchButton, etSearch, clearButton, countText, selectAllButton, selectAllIcon, deselectAllButton, deleteButton, nativeAdTop, titleText, recyclerView, emptyState, nativeAd, selectionBar, selectionCountText, emptyImage);
   }

   private static NullPointerException missing(View rootView, int id) {
      // getResourceName turns the numeric id into its package:type/entry name for the message.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
