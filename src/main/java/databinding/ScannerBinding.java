package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_scanner: its root and the views that its callers use. */
public final class ScannerBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final ImageView ivScanFrame;
   public final ImageView ivScannedImage;
   public final ImageView ivImage;
   public final ImageView btnSettings;
   public final ImageView btnHistory;
   public final ImageView btnFlash;
   public final ImageView btnGallery;
   public final ImageView btnBatchScan;
   public final ImageView ivCrown;
   public final TextView tvScanMode;
   public final TextView tvScanHint;
   public final TextView btnScan;
   public final ProgressBar progressBar;
   public final LinearLayout layoutPermission;
   public final Button btnGrantPermission;
   public final FrameLayout adFrameScanTop;
   public final FrameLayout adFrameScan;
   public final FrameLayout nativeAdScan;

   private ScannerBinding(ConstraintLayout rootLayout, ImageView ivScanFrame, ImageView ivScannedImage, ImageView ivImage, ImageView btnSettings, ImageView btnHistory, ImageView btnFlash, ImageView btnGallery, ImageView btnBatchScan, ImageView ivCrown, TextView tvScanMode, TextView tvScanHint, TextView btnScan, ProgressBar progressBar, LinearLayout layoutPermission, Button btnGrantPermission, FrameLayout adFrameScanTop, FrameLayout adFrameScan, FrameLayout nativeAdScan) {
      this.rootLayout = rootLayout;
      this.ivScanFrame = ivScanFrame;
      this.ivScannedImage = ivScannedImage;
      this.ivImage = ivImage;
      this.btnSettings = btnSettings;
      this.btnHistory = btnHistory;
      this.btnFlash = btnFlash;
      this.btnGallery = btnGallery;
      this.btnBatchScan = btnBatchScan;
      this.ivCrown = ivCrown;
      this.tvScanMode = tvScanMode;
      this.tvScanHint = tvScanHint;
      this.btnScan = btnScan;
      this.progressBar = progressBar;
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

   public static ScannerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ScannerBinding bind(View rootView) {
      ImageView ivScanFrame = (ImageView) ViewFinder.findChildView(R.id.iv_scan_frame, rootView);
      if (ivScanFrame == null) {
         throw missing(rootView, R.id.iv_scan_frame);
      }
      ImageView ivScannedImage = (ImageView) ViewFinder.findChildView(R.id.iv_scanned_image, rootView);
      if (ivScannedImage == null) {
         throw missing(rootView, R.id.iv_scanned_image);
      }
      ImageView ivImage = (ImageView) ViewFinder.findChildView(R.id.iv_image, rootView);
      if (ivImage == null) {
         throw missing(rootView, R.id.iv_image);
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
      TextView tvScanMode = (TextView) ViewFinder.findChildView(R.id.tv_scan_mode, rootView);
      if (tvScanMode == null) {
         throw missing(rootView, R.id.tv_scan_mode);
      }
      TextView tvScanHint = (TextView) ViewFinder.findChildView(R.id.tv_scan_hint, rootView);
      if (tvScanHint == null) {
         throw missing(rootView, R.id.tv_scan_hint);
      }
      TextView btnScan = (TextView) ViewFinder.findChildView(R.id.btn_scan, rootView);
      if (btnScan == null) {
         throw missing(rootView, R.id.btn_scan);
      }
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progress_bar, rootView);
      if (progressBar == null) {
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
      return new ScannerBinding((ConstraintLayout) rootView, ivScanFrame, ivScannedImage, ivImage, btnSettings, btnHistory, btnFlash, btnGallery, btnBatchScan, ivCrown, tvScanMode, tvScanHint, btnScan, progressBar, layoutPermission, btnGrantPermission, adFrameScanTop, adFrameScan, nativeAdScan);
   }

   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
