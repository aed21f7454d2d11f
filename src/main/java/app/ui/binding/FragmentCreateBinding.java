/*
 * Gives typed access to ten views of the fragment_create layout, by inflating it or by binding an
 * existing root. bind looks up the ids from one array in order and throws on the first one
 * missing. It then builds the binding by array position, and the constructor stores the top ad
 * frame under a second field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/**
 * Binds layout fragment_create (the Create tab): the filter title, the social, QR and other
 * captions with their grids, and the ad slots. The top ad frame is held under two names, frameTwo
 * and adFrameCreateTop, as its callers name it.
 */
public final class FragmentCreateBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final TextView titleView;
   public final TextView captionTwo;
   public final LinearLayout lySocialGrid;
   public final TextView captionOne;
   public final LinearLayout lyQrGrid;
   public final TextView subtitleView;
   public final LinearLayout lyOtherGrid;
   public final FrameLayout adFrameCreateTop;
   public final FrameLayout frameTwo;
   public final FrameLayout adFrameCreate;
   public final LinearLayout nativeAdCreate;

   /**
    * Parameter order matches the ids array in bind: titleView is tv_create_filter, captionTwo is
    * tv_create_social, captionOne is tv_create_qr and subtitleView is tv_create_other.
    */
   private FragmentCreateBinding(ConstraintLayout rootLayout, TextView titleView, TextView captionTwo, LinearLayout lySocialGrid, TextView captionOne, LinearLayout lyQrGrid, TextView subtitleView, LinearLayout lyOtherGrid, FrameLayout adFrameCreateTop, FrameLayout adFrameCreate, LinearLayout nativeAdCreate) {
      this.rootLayout = rootLayout;
      this.titleView = titleView;
      this.captionTwo = captionTwo;
      this.lySocialGrid = lySocialGrid;
      this.captionOne = captionOne;
      this.lyQrGrid = lyQrGrid;
      this.subtitleView = subtitleView;
      this.lyOtherGrid = lyOtherGrid;
      this.adFrameCreateTop = adFrameCreateTop;
      // Same object as adFrameCreateTop. Both are final, so neither can later point elsewhere.
      this.frameTwo = adFrameCreateTop;
      this.adFrameCreate = adFrameCreate;
      this.nativeAdCreate = nativeAdCreate;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates against parent unattached so its layout params apply, adds the root only when
    * attachToParent is true (parent must then be non-null), and binds it.
    */
   public static FragmentCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_create, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static FragmentCreateBinding bind(View rootView) {
      // The order of this array decides which views index each constructor argument reads, so an
      // id added or moved here must be matched in the call below.
      int[] ids = {R.id.tv_create_filter, R.id.tv_create_social, R.id.ly_social_grid, R.id.tv_create_qr, R.id.ly_qr_grid,
            R.id.tv_create_other, R.id.ly_other_grid, R.id.ad_frame_create_top, R.id.ad_frame_create, R.id.native_ad_create};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // Stops at the first id not found and names it. Later ids are not looked up.
         views[i] = ViewFinder.findChildView(ids[i], rootView);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
         }
      }
      // Casts by index, so a view of the wrong class for its slot throws ClassCastException, as
      // does a root that is not a ConstraintLayout.
      return new FragmentCreateBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1], (LinearLayout) views[2],
            (TextView) views[3], (LinearLayout) views[4], (TextView) views[5], (LinearLayout) views[6], (FrameLayout) views[7],
            (FrameLayout) views[8], (LinearLayout) views[9]);
   }
}
