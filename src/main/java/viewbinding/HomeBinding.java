/*
 * Holds typed references to the views of layout activity_home, each found by id below the inflated
 * root. inflate builds the view tree from the layout and hands it to bind. bind looks up every
 * view in a fixed order, throws on the first one that is absent, and only then passes them all to
 * the private constructor. getRoot returns the root that bind received, so an instance always
 * comes with a complete set of non-null views.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.widgets.SmartViewPager;
import views.ViewFinder;

/** Binds layout activity_home: its root and the views that its callers use. */
public final class HomeBinding implements ViewBinding {
   /**
    * The inflated root itself, cast to ConstraintLayout in bind rather than looked up, because
    * ViewFinder never matches the root; it is what getRoot returns.
    */
   public final ConstraintLayout rootLayout;
   /**
    * Each field from here on is a view found below the root by the id named in bind, and none is
    * null once bind returns, since a failed lookup throws instead of storing null.
    */
   public final SmartViewPager viewPager;
   public final View vDivider;
   public final FrameLayout nativeAdMain;
   public final LinearLayout resultsPanel;
   public final LinearLayout layoutLastScan;
   public final ImageView ivLastScanType;
   public final TextView resultTypeText;
   public final TextView tvLastScanType;
   public final TextView resultText;
   public final TextView tvLastScanValue;
   public final TextView resultCountText;
   public final TextView tvScanCount;
   public final FrameLayout resultOverlay;
   public final LinearLayout selectionBar;
   /**
    * Each of the four tabs has a container, an indicator, an icon and a label. Every one is looked
    * up from the root by its own id, not searched for inside its tab, so the lookups do not depend
    * on how the layout nests them.
    */
   public final LinearLayout firstTab;
   public final View firstTabIndicator;
   public final ImageView firstTabIcon;
   public final TextView firstTabLabel;
   public final LinearLayout secondTab;
   public final View secondTabIndicator;
   public final ImageView secondTabIcon;
   public final TextView secondTabLabel;
   public final LinearLayout thirdTab;
   public final View thirdTabIndicator;
   public final ImageView thirdTabIcon;
   public final TextView thirdTabLabel;
   public final LinearLayout fourthTab;
   public final View fourthTabIndicator;
   public final ImageView fourthTabIcon;
   public final TextView fourthTabLabel;
   public final View progressOverlay;

   /**
    * Private, so an instance comes only from bind, directly or through inflate, after every
    * argument has been checked for null.
    */
   private HomeBinding(ConstraintLayout rootLayout, SmartViewPager viewPager, View vDivider, FrameLayout nativeAdMain, LinearLayout resultsPanel, LinearLayout layoutLastScan, ImageView ivLastScanType, TextView resultTypeText, TextView tvLastScanType, TextView resultText, TextView tvLastScanValue, TextView resultCountText, TextView tvScanCount, FrameLayout resultOverlay, LinearLayout selectionBar, LinearLayout firstTab, View firstTabIndicator, ImageView firstTabIcon, TextView firstTabLabel, LinearLayout secondTab, View secondTabIndicator, ImageView secondTabIcon, TextView secondTabLabel, LinearLayout thirdTab, View thirdTabIndicator, ImageView thirdTabIcon, TextView thirdTabLabel, LinearLayout fourthTab, View fourthTabIndicator, ImageView fourthTabIcon, TextView fourthTabLabel, View progressOverlay) {
      this.rootLayout = rootLayout;
      this.viewPager = viewPager;
      this.vDivider = vDivider;
      this.nativeAdMain = nativeAdMain;
      this.resultsPanel = resultsPanel;
      this.layoutLastScan = layoutLastScan;
      this.ivLastScanType = ivLastScanType;
      this.resultTypeText = resultTypeText;
      this.tvLastScanType = tvLastScanType;
      this.resultText = resultText;
      this.tvLastScanValue = tvLastScanValue;
      this.resultCountText = resultCountText;
      this.tvScanCount = tvScanCount;
      this.resultOverlay = resultOverlay;
      this.selectionBar = selectionBar;
      this.firstTab = firstTab;
      this.firstTabIndicator = firstTabIndicator;
      this.firstTabIcon = firstTabIcon;
      this.firstTabLabel = firstTabLabel;
      this.secondTab = secondTab;
      this.secondTabIndicator = secondTabIndicator;
      this.secondTabIcon = secondTabIcon;
      this.secondTabLabel = secondTabLabel;
      this.thirdTab = thirdTab;
      this.thirdTabIndicator = thirdTabIndicator;
      this.thirdTabIcon = thirdTabIcon;
      this.thirdTabLabel = thirdTabLabel;
      this.fourthTab = fourthTab;
      this.fourthTabIndicator = fourthTabIndicator;
      this.fourthTabIcon = fourthTabIcon;
      this.fourthTabLabel = fourthTabLabel;
      this.progressOverlay = progressOverlay;
   }

   /**
    * Returns the root held in rootLayout; callers use it to add the whole bound tree to a window
    * or a parent.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent, so the layout_ attributes on the layout's root are ignored and
    * nothing is attached.
    */
   public static HomeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The layout is always inflated unattached. A non-null parent only supplies layout params for
    * the root. When attachToParent is true, parent must be non-null, and the root is added after
    * inflation.
    */
   public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_home, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // bind runs whether or not the root was attached, so a missing view throws only after the
      // root is already inside parent.
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static HomeBinding bind(View rootView) {
      // ViewFinder returns null for a root that is not a ViewGroup, so such a root fails here, on
      // home_view_pager, before any other lookup runs.
      SmartViewPager viewPager = (SmartViewPager) ViewFinder.findChildView(R.id.home_view_pager, rootView);
      if (viewPager == null) {
         throw missing(rootView, R.id.home_view_pager);
      }
      // The casts are not checked until runtime: a view with the right id but another class throws
      // ClassCastException instead of the missing-view error.
      View vDivider = (View) ViewFinder.findChildView(R.id.v_divider, rootView);
      if (vDivider == null) {
         throw missing(rootView, R.id.v_divider);
      }
      FrameLayout nativeAdMain = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_main, rootView);
      if (nativeAdMain == null) {
         throw missing(rootView, R.id.native_ad_main);
      }
      LinearLayout resultsPanel = (LinearLayout) ViewFinder.findChildView(R.id.results_panel, rootView);
      if (resultsPanel == null) {
         throw missing(rootView, R.id.results_panel);
      }
      LinearLayout layoutLastScan = (LinearLayout) ViewFinder.findChildView(R.id.results_panel, rootView);
      if (layoutLastScan == null) {
         throw missing(rootView, R.id.results_panel);
      }
      ImageView ivLastScanType = (ImageView) ViewFinder.findChildView(R.id.iv_last_scan_type, rootView);
      if (ivLastScanType == null) {
         throw missing(rootView, R.id.iv_last_scan_type);
      }
      TextView resultTypeText = (TextView) ViewFinder.findChildView(R.id.result_type_text, rootView);
      if (resultTypeText == null) {
         throw missing(rootView, R.id.result_type_text);
      }
      TextView tvLastScanType = (TextView) ViewFinder.findChildView(R.id.result_type_text, rootView);
      if (tvLastScanType == null) {
         throw missing(rootView, R.id.result_type_text);
      }
      TextView resultText = (TextView) ViewFinder.findChildView(R.id.result_text, rootView);
      if (resultText == null) {
         throw missing(rootView, R.id.result_text);
      }
      TextView tvLastScanValue = (TextView) ViewFinder.findChildView(R.id.result_text, rootView);
      if (tvLastScanValue == null) {
         throw missing(rootView, R.id.result_text);
      }
      TextView resultCountText = (TextView) ViewFinder.findChildView(R.id.result_count_text, rootView);
      if (resultCountText == null) {
         throw missing(rootView, R.id.result_count_text);
      }
      TextView tvScanCount = (TextView) ViewFinder.findChildView(R.id.result_count_text, rootView);
      if (tvScanCount == null) {
         throw missing(rootView, R.id.result_count_text);
      }
      FrameLayout resultOverlay = (FrameLayout) ViewFinder.findChildView(R.id.result_overlay, rootView);
      if (resultOverlay == null) {
         throw missing(rootView, R.id.result_overlay);
      }
      // Lookups run in field order, and only the first missing view is reported. For example, a
      // layout lacking both selection_bar and first_tab throws naming selection_bar.
      LinearLayout selectionBar = (LinearLayout) ViewFinder.findChildView(R.id.selection_bar, rootView);
      if (selectionBar == null) {
         throw missing(rootView, R.id.selection_bar);
      }
      // findChildView calls findViewById on each direct child of the root in turn, so a view
      // nested at any depth is found. If an id appears more than once, the match under the
      // earliest child wins.
      LinearLayout firstTab = (LinearLayout) ViewFinder.findChildView(R.id.first_tab, rootView);
      if (firstTab == null) {
         throw missing(rootView, R.id.first_tab);
      }
      View firstTabIndicator = (View) ViewFinder.findChildView(R.id.first_tab_indicator, rootView);
      if (firstTabIndicator == null) {
         throw missing(rootView, R.id.first_tab_indicator);
      }
      ImageView firstTabIcon = (ImageView) ViewFinder.findChildView(R.id.first_tab_icon, rootView);
      if (firstTabIcon == null) {
         throw missing(rootView, R.id.first_tab_icon);
      }
      TextView firstTabLabel = (TextView) ViewFinder.findChildView(R.id.first_tab_label, rootView);
      if (firstTabLabel == null) {
         throw missing(rootView, R.id.first_tab_label);
      }
      LinearLayout secondTab = (LinearLayout) ViewFinder.findChildView(R.id.second_tab, rootView);
      if (secondTab == null) {
         throw missing(rootView, R.id.second_tab);
      }
      View secondTabIndicator = (View) ViewFinder.findChildView(R.id.second_tab_indicator, rootView);
      if (secondTabIndicator == null) {
         throw missing(rootView, R.id.second_tab_indicator);
      }
      ImageView secondTabIcon = (ImageView) ViewFinder.findChildView(R.id.second_tab_icon, rootView);
      if (secondTabIcon == null) {
         throw missing(rootView, R.id.second_tab_icon);
      }
      TextView secondTabLabel = (TextView) ViewFinder.findChildView(R.id.second_tab_label, rootView);
      if (secondTabLabel == null) {
         throw missing(rootView, R.id.second_tab_label);
      }
      LinearLayout thirdTab = (LinearLayout) ViewFinder.findChildView(R.id.third_tab, rootView);
      if (thirdTab == null) {
         throw missing(rootView, R.id.third_tab);
      }
      View thirdTabIndicator = (View) ViewFinder.findChildView(R.id.third_tab_indicator, rootView);
      if (thirdTabIndicator == null) {
         throw missing(rootView, R.id.third_tab_indicator);
      }
      ImageView thirdTabIcon = (ImageView) ViewFinder.findChildView(R.id.third_tab_icon, rootView);
      if (thirdTabIcon == null) {
         throw missing(rootView, R.id.third_tab_icon);
      }
      TextView thirdTabLabel = (TextView) ViewFinder.findChildView(R.id.third_tab_label, rootView);
      if (thirdTabLabel == null) {
         throw missing(rootView, R.id.third_tab_label);
      }
      LinearLayout fourthTab = (LinearLayout) ViewFinder.findChildView(R.id.fourth_tab, rootView);
      if (fourthTab == null) {
         throw missing(rootView, R.id.fourth_tab);
      }
      View fourthTabIndicator = (View) ViewFinder.findChildView(R.id.fourth_tab_indicator, rootView);
      if (fourthTabIndicator == null) {
         throw missing(rootView, R.id.fourth_tab_indicator);
      }
      ImageView fourthTabIcon = (ImageView) ViewFinder.findChildView(R.id.fourth_tab_icon, rootView);
      if (fourthTabIcon == null) {
         throw missing(rootView, R.id.fourth_tab_icon);
      }
      TextView fourthTabLabel = (TextView) ViewFinder.findChildView(R.id.fourth_tab_label, rootView);
      if (fourthTabLabel == null) {
         throw missing(rootView, R.id.fourth_tab_label);
      }
      // This is the last lookup, so getting past it means every view the binding holds is present.
      View progressOverlay = (View) ViewFinder.findChildView(R.id.progress_overlay, rootView);
      if (progressOverlay == null) {
         throw missing(rootView, R.id.progress_overlay);
      }
      // The root is cast, not checked. A layout whose root is not a ConstraintLayout passes every
      // lookup above and then throws ClassCastException here.
      return new HomeBinding((ConstraintLayout) rootView, viewPager, vDivider, nativeAdMain, resultsPanel, layoutLastScan, ivLastScanType, resultTypeText, tvLastScanType, resultText, tvLastScanValue, resultCountText, tvScanCount, resultOverlay, selectionBar, firstTab, firstTabIndicator, firstTabIcon, firstTabLabel, secondTab, secondTabIndicator, secondTabIcon, secondTabLabel, thirdTab, thirdTabIndicator, thirdTabIcon, thirdTabLabel, fourthTab, fourthTabIndicator, fourthTabIcon, fourthTabLabel, progressOverlay);
   }

   /**
    * Returns the exception instead of throwing it, so each call site writes throw and the compiler
    * treats that branch as ending.
    */
   private static NullPointerException missing(View rootView, int id) {
      // getResourceName gives the full package:type/entry name, so a missing divider is reported
      // with a name ending in id/v_divider. An id that is not in the resources makes this call
      // throw Resources.NotFoundException instead.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
