/*
 * Gives typed access to the scanner screen's layout, R.layout.fragment_scanner. inflate builds the
 * tree, optionally adds it to a parent, and passes its root to bind. bind looks up each field's
 * view by id, throws a NullPointerException naming the first id it cannot find, and only then
 * calls the private constructor. Several fields are filled from the same id, so they are one view
 * under different names: iv_scanned_image backs four fields, btn_flash two and progress_bar two.
 * Anything set on such a view through one name, such as visibility or an image, is seen through
 * the others.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_scanner: its root and the views that its callers use. */
public final class ScannerBinding implements ViewBinding {
   /**
    * The view bind was given, returned by getRoot.
    */
   public final ConstraintLayout rootLayout;
   public final ImageView ivScanFrame;
   /**
    * The four corner fields are typed as plain View, so the layout may use any view class for
    * these ids without breaking the casts in bind.
    */
   public final View frameTopCorner;
   public final View frameStartCorner;
   public final View frameEndCorner;
   public final View frameBottomCorner;
   public final FrameLayout imagePreviewContainer;
   /**
    * ivScannedImage, imagePreview, previewImage and manualResult all hold the view with id
    * iv_scanned_image, so changing one changes what the other three show.
    */
   public final ImageView ivScannedImage;
   public final ImageView imagePreview;
   public final ImageView previewImage;
   public final ImageView btnSettings;
   public final ImageView btnHistory;
   /**
    * btnFlash and flashButton both hold the btn_flash view. A click listener set through one
    * replaces a listener set through the other, since a view keeps a single OnClickListener.
    */
   public final ImageView btnFlash;
   public final ImageView flashButton;
   public final ImageView btnGallery;
   public final ImageView btnBatchScan;
   public final ImageView ivCrown;
   public final ImageView zoomOutButton;
   /**
    * Typed SeekBar, so the zoom_seek_bar view must be a SeekBar or a subclass, or bind fails with
    * ClassCastException.
    */
   public final SeekBar zoomSeekBar;
   public final ImageView zoomInButton;
   public final TextView tvScanMode;
   public final TextView tvScanHint;
   public final ImageView manualResult;
   /**
    * progressBar and loadingView both hold the progress_bar view, so hiding it under one name
    * hides it under the other.
    */
   public final ProgressBar progressBar;
   public final ProgressBar loadingView;
   public final LinearLayout layoutPermission;
   public final Button btnGrantPermission;
   public final FrameLayout adFrameScanTop;
   public final FrameLayout adFrameScan;
   public final FrameLayout nativeAdScan;

   /**
    * The constructor only stores; all checking happens in bind. A long run of ImageView
    * parameters, from ivScannedImage to zoomOutButton, shares one type, so two swapped arguments
    * still compile and only show up at run time as the wrong view.
    */
   private ScannerBinding(ConstraintLayout rootLayout, ImageView ivScanFrame, View frameTopCorner, View frameStartCorner, View frameEndCorner, View frameBottomCorner, FrameLayout imagePreviewContainer, ImageView ivScannedImage, ImageView imagePreview, ImageView previewImage, ImageView btnSettings, ImageView btnHistory, ImageView btnFlash, ImageView flashButton, ImageView btnGallery, ImageView btnBatchScan, ImageView ivCrown, ImageView zoomOutButton, SeekBar zoomSeekBar, ImageView zoomInButton, TextView tvScanMode, TextView tvScanHint, ImageView manualResult, ProgressBar progressBar, ProgressBar loadingView, LinearLayout layoutPermission, Button btnGrantPermission, FrameLayout adFrameScanTop, FrameLayout adFrameScan, FrameLayout nativeAdScan) {
      this.rootLayout = rootLayout;
      this.ivScanFrame = ivScanFrame;
      this.frameTopCorner = frameTopCorner;
      this.frameStartCorner = frameStartCorner;
      this.frameEndCorner = frameEndCorner;
      this.frameBottomCorner = frameBottomCorner;
      this.imagePreviewContainer = imagePreviewContainer;
      this.ivScannedImage = ivScannedImage;
      this.imagePreview = imagePreview;
      this.previewImage = previewImage;
      this.btnSettings = btnSettings;
      this.btnHistory = btnHistory;
      this.btnFlash = btnFlash;
      this.flashButton = flashButton;
      this.btnGallery = btnGallery;
      this.btnBatchScan = btnBatchScan;
      this.ivCrown = ivCrown;
      this.zoomOutButton = zoomOutButton;
      this.zoomSeekBar = zoomSeekBar;
      this.zoomInButton = zoomInButton;
      this.tvScanMode = tvScanMode;
      this.tvScanHint = tvScanHint;
      this.manualResult = manualResult;
      this.progressBar = progressBar;
      this.loadingView = loadingView;
      this.layoutPermission = layoutPermission;
      this.btnGrantPermission = btnGrantPermission;
      this.adFrameScanTop = adFrameScanTop;
      this.adFrameScan = adFrameScan;
      this.nativeAdScan = nativeAdScan;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from one and stays detached until
    * the caller adds it.
    */
   public static ScannerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToParent true requires a non-null parent, since parent.addView is called on it.
    */
   public static ScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so inflate returns the fragment's own root rather than the parent;
      // that root is what bind casts and searches.
      View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ScannerBinding bind(View rootView) {
      // Each result is cast to its field's type. A view that exists under this id but has another
      // class raises ClassCastException, not the missing-view error.
      ImageView ivScanFrame = (ImageView) ViewFinder.findChildView(R.id.iv_scan_frame, rootView);
      if (ivScanFrame == null) {
         throw missing(rootView, R.id.iv_scan_frame);
      }
      View frameTopCorner = (View) ViewFinder.findChildView(R.id.frame_top_corner, rootView);
      if (frameTopCorner == null) {
         throw missing(rootView, R.id.frame_top_corner);
      }
      View frameStartCorner = (View) ViewFinder.findChildView(R.id.frame_start_corner, rootView);
      if (frameStartCorner == null) {
         throw missing(rootView, R.id.frame_start_corner);
      }
      View frameEndCorner = (View) ViewFinder.findChildView(R.id.frame_end_corner, rootView);
      if (frameEndCorner == null) {
         throw missing(rootView, R.id.frame_end_corner);
      }
      View frameBottomCorner = (View) ViewFinder.findChildView(R.id.frame_bottom_corner, rootView);
      if (frameBottomCorner == null) {
         throw missing(rootView, R.id.frame_bottom_corner);
      }
      FrameLayout imagePreviewContainer = (FrameLayout) ViewFinder.findChildView(R.id.image_preview_container, rootView);
      if (imagePreviewContainer == null) {
         throw missing(rootView, R.id.image_preview_container);
      }
      ImageView ivScannedImage = (ImageView) ViewFinder.findChildView(R.id.iv_scanned_image, rootView);
      if (ivScannedImage == null) {
         throw missing(rootView, R.id.iv_scanned_image);
      }
      // Looks up iv_scanned_image again, the id already used for ivScannedImage, so imagePreview
      // is that same view, as is previewImage below.
      ImageView imagePreview = (ImageView) ViewFinder.findChildView(R.id.iv_scanned_image, rootView);
      if (imagePreview == null) {
         throw missing(rootView, R.id.iv_scanned_image);
      }
      ImageView previewImage = (ImageView) ViewFinder.findChildView(R.id.iv_scanned_image, rootView);
      if (previewImage == null) {
         throw missing(rootView, R.id.iv_scanned_image);
      }
      ImageView btnSettings = (ImageView) ViewFinder.findChildView(R.id.btn_settings, rootView);
      if (btnSettings == null) {
         throw missing(rootView, R.id.btn_settings);
      }
      ImageView btnHistory = (ImageView) ViewFinder.findChildView(R.id.btn_history, rootView);
      if (btnHistory == null) {
         throw missing(rootView, R.id.btn_history);
      }
      ImageView btnFlash = (ImageView) ViewFinder.findChildView(R.id.btn_flash, rootView);
      if (btnFlash == null) {
         throw missing(rootView, R.id.btn_flash);
      }
      // btn_flash again: flashButton gets the view already found for btnFlash.
      ImageView flashButton = (ImageView) ViewFinder.findChildView(R.id.btn_flash, rootView);
      if (flashButton == null) {
         throw missing(rootView, R.id.btn_flash);
      }
      ImageView btnGallery = (ImageView) ViewFinder.findChildView(R.id.btn_gallery, rootView);
      if (btnGallery == null) {
         throw missing(rootView, R.id.btn_gallery);
      }
      ImageView btnBatchScan = (ImageView) ViewFinder.findChildView(R.id.btn_batch_scan, rootView);
      if (btnBatchScan == null) {
         throw missing(rootView, R.id.btn_batch_scan);
      }
      ImageView ivCrown = (ImageView) ViewFinder.findChildView(R.id.iv_crown, rootView);
      if (ivCrown == null) {
         throw missing(rootView, R.id.iv_crown);
      }
      ImageView zoomOutButton = (ImageView) ViewFinder.findChildView(R.id.zoom_out_button, rootView);
      if (zoomOutButton == null) {
         throw missing(rootView, R.id.zoom_out_button);
      }
      SeekBar zoomSeekBar = (SeekBar) ViewFinder.findChildView(R.id.zoom_seek_bar, rootView);
      if (zoomSeekBar == null) {
         throw missing(rootView, R.id.zoom_seek_bar);
      }
      ImageView zoomInButton = (ImageView) ViewFinder.findChildView(R.id.zoom_in_button, rootView);
      if (zoomInButton == null) {
         throw missing(rootView, R.id.zoom_in_button);
      }
      TextView tvScanMode = (TextView) ViewFinder.findChildView(R.id.tv_scan_mode, rootView);
      if (tvScanMode == null) {
         throw missing(rootView, R.id.tv_scan_mode);
      }
      TextView tvScanHint = (TextView) ViewFinder.findChildView(R.id.tv_scan_hint, rootView);
      if (tvScanHint == null) {
         throw missing(rootView, R.id.tv_scan_hint);
      }
      // The frozen frame of a single scan, which the scan reads back.
      ImageView manualResult = (ImageView) ViewFinder.findChildView(R.id.iv_scanned_image, rootView);
      if (manualResult == null) {
         throw missing(rootView, R.id.iv_scanned_image);
      }
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progress_bar, rootView);
      if (progressBar == null) {
         throw missing(rootView, R.id.progress_bar);
      }
      // progress_bar again, so loadingView is the view just bound to progressBar.
      ProgressBar loadingView = (ProgressBar) ViewFinder.findChildView(R.id.progress_bar, rootView);
      if (loadingView == null) {
         throw missing(rootView, R.id.progress_bar);
      }
      LinearLayout layoutPermission = (LinearLayout) ViewFinder.findChildView(R.id.layout_permission, rootView);
      if (layoutPermission == null) {
         throw missing(rootView, R.id.layout_permission);
      }
      Button btnGrantPermission = (Button) ViewFinder.findChildView(R.id.btn_grant_permission, rootView);
      if (btnGrantPermission == null) {
         throw missing(rootView, R.id.btn_grant_permission);
      }
      FrameLayout adFrameScanTop = (FrameLayout) ViewFinder.findChildView(R.id.ad_frame_scan_top, rootView);
      if (adFrameScanTop == null) {
         throw missing(rootView, R.id.ad_frame_scan_top);
      }
      FrameLayout adFrameScan = (FrameLayout) ViewFinder.findChildView(R.id.ad_frame_scan, rootView);
      if (adFrameScan == null) {
         throw missing(rootView, R.id.ad_frame_scan);
      }
      FrameLayout nativeAdScan = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_scan, rootView);
      if (nativeAdScan == null) {
         throw missing(rootView, R.id.native_ad_scan);
      }
      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the view bind was given is not a ConstraintLayout.
      return new ScannerBinding((ConstraintLayout) rootView, ivScanFrame, frameTopCorner, frameStartCorner, frameEndCorner, frameBottomCorner, imagePreviewContainer, ivScannedImage, imagePreview, previewImage, btnSettings, btnHistory, btnFlash, flashButton, btnGallery, btnBatchScan, ivCrown, zoomOutButton, zoomSeekBar, zoomInButton, tvScanMode, tvScanHint, manualResult, progressBar, loadingView, layoutPermission, btnGrantPermission, adFrameScanTop, adFrameScan, nativeAdScan);
   }

   private static NullPointerException missing(View rootView, int id) {
      // Returns the exception for bind to throw, so the throw stays at the failing check. The
      // message carries the full resource name, such as package:id/btn_settings, instead of the
      // integer.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
