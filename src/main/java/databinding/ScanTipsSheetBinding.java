/*
 * Gives typed access to the scan tips sheet's layout. inflate builds R.layout.sheet_scan_tips and
 * passes the root to bind. bind looks up four child views by id and throws a NullPointerException
 * naming the first one absent before anything is constructed. The root must be a LinearLayout,
 * because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout sheet_scan_tips: its root and the views that its callers use. */
public final class ScanTipsSheetBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final FrameLayout adFrameTop;
   public final FrameLayout adFrameCollapsible;
   public final TextView btnScanTipsDone;
   public final FrameLayout adFrameBottom;

   private ScanTipsSheetBinding(LinearLayout rootLayout, FrameLayout adFrameTop, FrameLayout adFrameCollapsible, TextView btnScanTipsDone, FrameLayout adFrameBottom) {
      this.rootLayout = rootLayout;
      this.adFrameTop = adFrameTop;
      this.adFrameCollapsible = adFrameCollapsible;
      this.btnScanTipsDone = btnScanTipsDone;
      this.adFrameBottom = adFrameBottom;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ScanTipsSheetBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent may be null only while attachToParent is false; otherwise addView is called on null.
    */
   public static ScanTipsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false, so the view returned is the sheet's own root, which bind needs,
      // while parent still supplies layout params.
      View root = inflater.inflate(R.layout.sheet_scan_tips, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ScanTipsSheetBinding bind(View rootView) {
      // Checks run top to bottom, so when several ids are absent only the first one checked is
      // reported. A view of the wrong class fails the cast instead.
      FrameLayout adFrameTop = (FrameLayout) ViewFinder.findChildView(R.id.ad_frame_top, rootView);
      if (adFrameTop == null) {
         throw missing(rootView, R.id.ad_frame_top);
      }
      FrameLayout adFrameCollapsible = (FrameLayout) ViewFinder.findChildView(R.id.ad_frame_collapsible, rootView);
      if (adFrameCollapsible == null) {
         throw missing(rootView, R.id.ad_frame_collapsible);
      }
      TextView btnScanTipsDone = (TextView) ViewFinder.findChildView(R.id.btn_scan_tips_done, rootView);
      if (btnScanTipsDone == null) {
         throw missing(rootView, R.id.btn_scan_tips_done);
      }
      FrameLayout adFrameBottom = (FrameLayout) ViewFinder.findChildView(R.id.ad_frame_bottom, rootView);
      if (adFrameBottom == null) {
         throw missing(rootView, R.id.ad_frame_bottom);
      }
      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ScanTipsSheetBinding((LinearLayout) rootView, adFrameTop, adFrameCollapsible, btnScanTipsDone, adFrameBottom);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
