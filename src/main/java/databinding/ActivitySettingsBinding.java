/*
 * Turns the settings screen's layout into a typed object. inflate builds the view tree from
 * R.layout.activity_settings, optionally adds it to a parent, and hands the root to bind. bind
 * looks up eight child views by id under that root. If any is absent it throws a
 * NullPointerException naming the first missing id, and only when all are found does it call the
 * private constructor, so each looked-up field is non-null once bind returns. The root must itself
 * be a ConstraintLayout, because bind casts it.
 */
package databinding;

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
import views.ViewFinder;

/** Binds layout activity_settings: its root and the views that its callers use. */
public final class ActivitySettingsBinding implements ViewBinding {
   /**
    * Same object as the view bind received; getRoot returns it.
    */
   public final ConstraintLayout rootLayout;
   public final ImageView backButton;
   public final LinearLayout languageRow;
   public final ImageView languageFlag;
   public final TextView languageName;
   public final FrameLayout nativeAdSettingsTop;
   public final FrameLayout nativeAdSettingsCenter;
   public final FrameLayout adContainer;
   public final FrameLayout nativeAdSettings;

   private ActivitySettingsBinding(ConstraintLayout rootLayout, ImageView backButton, LinearLayout languageRow, ImageView languageFlag, TextView languageName, FrameLayout nativeAdSettingsTop, FrameLayout nativeAdSettingsCenter, FrameLayout adContainer, FrameLayout nativeAdSettings) {
      this.rootLayout = rootLayout;
      this.backButton = backButton;
      this.languageRow = languageRow;
      this.languageFlag = languageFlag;
      this.languageName = languageName;
      this.nativeAdSettingsTop = nativeAdSettingsTop;
      this.nativeAdSettingsCenter = nativeAdSettingsCenter;
      this.adContainer = adContainer;
      this.nativeAdSettings = nativeAdSettings;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Shortcut for a tree with no parent: the root gets no layout params from a parent and is not
    * attached anywhere.
    */
   public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must not be null, because parent.addView is called on it.
    */
   public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false even when attaching, so the parent only lends its layout
      // params here. addView below does the attaching, and bind receives the layout's own root
      // rather than the parent.
      View root = inflater.inflate(R.layout.activity_settings, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static ActivitySettingsBinding bind(View rootView) {
      // Each lookup casts to the field's type, so a view that has this id but another class fails
      // with ClassCastException rather than with the missing-view error.
      ImageView backButton = (ImageView) ViewFinder.findChildView(R.id.back_button, rootView);
      if (backButton == null) {
         throw missing(rootView, R.id.back_button);
      }
      LinearLayout languageRow = (LinearLayout) ViewFinder.findChildView(R.id.language_row, rootView);
      if (languageRow == null) {
         throw missing(rootView, R.id.language_row);
      }
      ImageView languageFlag = (ImageView) ViewFinder.findChildView(R.id.language_flag, rootView);
      if (languageFlag == null) {
         throw missing(rootView, R.id.language_flag);
      }
      TextView languageName = (TextView) ViewFinder.findChildView(R.id.language_name, rootView);
      if (languageName == null) {
         throw missing(rootView, R.id.language_name);
      }
      FrameLayout nativeAdSettingsTop = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_settings_top, rootView);
      if (nativeAdSettingsTop == null) {
         throw missing(rootView, R.id.native_ad_settings_top);
      }
      FrameLayout nativeAdSettingsCenter = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_settings_center, rootView);
      if (nativeAdSettingsCenter == null) {
         throw missing(rootView, R.id.native_ad_settings_center);
      }
      FrameLayout adContainer = (FrameLayout) ViewFinder.findChildView(R.id.ad_container, rootView);
      if (adContainer == null) {
         throw missing(rootView, R.id.ad_container);
      }
      FrameLayout nativeAdSettings = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_settings, rootView);
      if (nativeAdSettings == null) {
         throw missing(rootView, R.id.native_ad_settings);
      }
      // The root cast throws ClassCastException if the view bind was handed is not a
      // ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButton, languageRow, languageFlag, languageName, nativeAdSettingsTop, nativeAdSettingsCenter, adContainer, nativeAdSettings);
   }

   private static NullPointerException missing(View rootView, int id) {
      // The message carries the full resource name, of the form package:id/back_button, rather
      // than the raw integer. getResourceName throws Resources.NotFoundException for an id the
      // resources do not know.
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
