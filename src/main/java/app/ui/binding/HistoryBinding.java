/*
 * Holds direct references to the history screen's views, which the caller finds and passes to the
 * public constructor; this class never inflates or looks anything up itself. The constructor
 * stores each of its 21 arguments in the field of the same name. It then fills six more fields
 * that point at some of those same objects, so code written against either set of names reaches
 * one view. getRoot returns the root ConstraintLayout, which is what ViewBinding asks for.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds layout fragment_history; HistoryFragment looks its views up and hands them in. */
public final class HistoryBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final TextView tvEmptyAction;
   public final RadioButton rbAll;
   public final RadioButton rbCreation;
   public final RadioButton rbFavorite;
   public final RadioButton rbResult;
   public final EditText etSearch;
   public final ImageView ivFilter;
   public final HorizontalScrollView svTabs;
   public final ImageView ivEmpty;
   public final ImageView ivSelectAll;
   public final ImageView ivDelete;
   public final ImageView ivShare;
   public final RecyclerView rvHistory;
   public final FrameLayout nativeAdHistory;
   public final FrameLayout flAdPlaceholder;
   public final TextView tvCount;
   public final ConstraintLayout clFilter;
   public final RadioGroup rgTab;
   public final ConstraintLayout clOption;
   public final TextView tvEmptyTitle;
   /** The same views under the names that the history actions and click listener use. */
   public final RadioButton radioAll;
   /**
    * Refers to the rbResult button, so checking radioScan checks rbResult.
    */
   public final RadioButton radioScan;
   public final RadioButton radioCreation;
   public final RecyclerView recyclerView;
   public final ImageView ivSelectToggle;
   /**
    * Refers to flAdPlaceholder; nativeAdHistory is a separate field filled from a separate
    * argument.
    */
   public final FrameLayout nativeAdHistoryBottom;

   /**
    * No argument is checked for null, so a view the caller failed to find only shows up later, as
    * a NullPointerException where the field is used.
    */
   public HistoryBinding(ConstraintLayout rootLayout, TextView tvEmptyAction, RadioButton rbAll, RadioButton rbCreation, RadioButton rbFavorite, RadioButton rbResult, EditText etSearch, ImageView ivFilter, HorizontalScrollView svTabs, ImageView ivEmpty, ImageView ivSelectAll, ImageView ivDelete, ImageView ivShare, RecyclerView rvHistory, FrameLayout nativeAdHistory, FrameLayout flAdPlaceholder, TextView tvCount, ConstraintLayout clFilter, RadioGroup rgTab, ConstraintLayout clOption, TextView tvEmptyTitle) {
      this.rootLayout = rootLayout;
      this.tvEmptyAction = tvEmptyAction;
      this.rbAll = rbAll;
      this.rbCreation = rbCreation;
      this.rbFavorite = rbFavorite;
      this.rbResult = rbResult;
      this.etSearch = etSearch;
      this.ivFilter = ivFilter;
      this.svTabs = svTabs;
      this.ivEmpty = ivEmpty;
      this.ivSelectAll = ivSelectAll;
      this.ivDelete = ivDelete;
      this.ivShare = ivShare;
      this.rvHistory = rvHistory;
      this.nativeAdHistory = nativeAdHistory;
      this.flAdPlaceholder = flAdPlaceholder;
      this.tvCount = tvCount;
      this.clFilter = clFilter;
      this.rgTab = rgTab;
      this.clOption = clOption;
      this.tvEmptyTitle = tvEmptyTitle;
      // The aliases are copied from the parameters rather than looked up again, so radioAll ==
      // rbAll and recyclerView == rvHistory hold for the life of the object. Every field is final,
      // so no pair can drift apart after construction.
      this.radioAll = rbAll;
      this.radioScan = rbResult;
      this.radioCreation = rbCreation;
      this.recyclerView = rvHistory;
      this.ivSelectToggle = ivSelectAll;
      this.nativeAdHistoryBottom = flAdPlaceholder;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
