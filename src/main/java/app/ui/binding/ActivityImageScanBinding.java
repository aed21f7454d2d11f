/*
 * Holds typed references to the views of activity_image_scan, built either by inflating that
 * layout or by binding a root already inflated. Inflating always ends in bind, which looks up
 * every view by id and throws before any instance exists if one is absent. All fields are final
 * and set once in the private constructor, so a binding keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import helpers.AdLoadingLayoutBinding;
import views.ViewFinder;

/** Binds layout activity_image_scan: its root and the views that its callers use. */
public final class ActivityImageScanBinding implements ViewBinding {
   /**
    * The bound root, returned by getRoot. bind casts the given view to ConstraintLayout.
    */
   public final ConstraintLayout rootLayout;
   public final ImageView previewImage;
   /**
    * Found by the same id as previewImage, so it refers to that same ImageView.
    */
   public final ImageView ivImage;
   public final View scanOverlay;
   public final ImageView closeButton;
   public final TextView scanButton;
   /**
    * Found by the same id as scanButton, so both fields name one TextView.
    */
   public final TextView btnScan;
   /**
    * A nested binding for the included ad loading layout, not a plain view.
    */
   public final AdLoadingLayoutBinding layoutAdLoadingLayout;

   /**
    * Private, so instances come only from bind, after every lookup has succeeded.
    */
   private ActivityImageScanBinding(ConstraintLayout rootLayout, ImageView previewImage, ImageView ivImage, View scanOverlay, ImageView closeButton, TextView scanButton, TextView btnScan, AdLoadingLayoutBinding layoutAdLoadingLayout) {
      this.rootLayout = rootLayout;
      this.previewImage = previewImage;
      this.ivImage = ivImage;
      this.scanOverlay = scanOverlay;
      this.closeButton = closeButton;
      this.scanButton = scanButton;
      this.btnScan = btnScan;
      this.layoutAdLoadingLayout = layoutAdLoadingLayout;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is attached
    * nowhere.
    */
   public static ActivityImageScanBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates against parent without attaching, so the parent's layout params apply, then adds the
    * root itself when asked. parent must be non-null if attachToParent is true. Either way the
    * result goes through bind.
    */
   public static ActivityImageScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_image_scan, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActivityImageScanBinding bind(View rootView) {
      // Views are checked in field order, so when several are missing, the earliest is the one
      // reported: preview_image comes before scan_overlay.
      ImageView previewImage = (ImageView) ViewFinder.findChildView(R.id.preview_image, rootView);
      if (previewImage == null) {
         throw missing(rootView, R.id.preview_image);
      }
      ImageView ivImage = (ImageView) ViewFinder.findChildView(R.id.preview_image, rootView);
      if (ivImage == null) {
         throw missing(rootView, R.id.preview_image);
      }
      View scanOverlay = (View) ViewFinder.findChildView(R.id.scan_overlay, rootView);
      if (scanOverlay == null) {
         throw missing(rootView, R.id.scan_overlay);
      }
      ImageView closeButton = (ImageView) ViewFinder.findChildView(R.id.close_button, rootView);
      if (closeButton == null) {
         throw missing(rootView, R.id.close_button);
      }
      TextView scanButton = (TextView) ViewFinder.findChildView(R.id.scan_button, rootView);
      if (scanButton == null) {
         throw missing(rootView, R.id.scan_button);
      }
      TextView btnScan = (TextView) ViewFinder.findChildView(R.id.scan_button, rootView);
      if (btnScan == null) {
         throw missing(rootView, R.id.scan_button);
      }
      View layoutAdLoadingLayoutView = ViewFinder.findChildView(R.id.layout_ad_loading_layout, rootView);
      if (layoutAdLoadingLayoutView == null) {
         throw missing(rootView, R.id.layout_ad_loading_layout);
      }
      // The included view is wrapped by its own binding's bind only after it has been found.
      helpers.AdLoadingLayoutBinding layoutAdLoadingLayout = helpers.AdLoadingLayoutBinding.bind(layoutAdLoadingLayoutView);
      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ActivityImageScanBinding((ConstraintLayout) rootView, previewImage, ivImage, scanOverlay, closeButton, scanButton, btnScan, layoutAdLoadingLayout);
   }

   private static NullPointerException missing(View rootView, int id) {
      // getResourceName gives the full package:type/entry name, so the message points at the exact
      // id. It throws if the id has no resource.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
