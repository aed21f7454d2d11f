/*
 * Turns an inflated activity_qr_created view tree into one object that holds a typed, final
 * reference to each view its callers use. inflate() builds the tree and hands it to bind(). bind()
 * looks up each view by id in a fixed order, checks that it was found, and passes them all to the
 * private constructor. Four of the entries are item rows, which CreateItemBinding binds in turn.
 * Only inflate() and bind() create an instance, and no reference changes after that.
 */
package B6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout activity_qr_created: its root and the views that its callers use. */
public final class CreateBinding implements ViewBinding {
   /**
    * This is the view given to bind(), cast to ConstraintLayout; getRoot() hands back this same
    * object.
    */
   public final ConstraintLayout rootLayout;
   public final Toolbar toolbar;
   public final ImageView ivBack;
   public final ImageView ivTypeIcon;
   public final TextView tvType;
   public final ImageView ivFavorite;
   public final FrameLayout nativeAdTop;
   public final ImageView ivCreatedQr;
   public final TextView tvContent;
   public final TextView tvDate;
   public final TextView tvNotesTitle;
   public final TextView tvNotes;
   public final ImageView ivCopy;
   public final ImageView ivShare;
   public final ImageView ivSearch;
   public final Button btnSave;
   public final Button btnCreateNew;
   public final FrameLayout nativeAdCreatedBetween;
   /**
    * Each of these four rows is a full CreateItemBinding built from the view found under its own
    * id, so its inner views are reached as, for example, itemText.label.
    */
   public final CreateItemBinding itemText;
   public final CreateItemBinding itemProducts;
   public final CreateItemBinding itemApps;
   public final CreateItemBinding itemMoreTypes;
   public final FrameLayout nativeAd;

   /**
    * Only bind() calls this, and only after every lookup has succeeded, so none of the fields is
    * null.
    */
   private CreateBinding(ConstraintLayout rootLayout, Toolbar toolbar, ImageView ivBack, ImageView ivTypeIcon, TextView tvType, ImageView ivFavorite, FrameLayout nativeAdTop, ImageView ivCreatedQr, TextView tvContent, TextView tvDate, TextView tvNotesTitle, TextView tvNotes, ImageView ivCopy, ImageView ivShare, ImageView ivSearch, Button btnSave, Button btnCreateNew, FrameLayout nativeAdCreatedBetween, CreateItemBinding itemText, CreateItemBinding itemProducts, CreateItemBinding itemApps, CreateItemBinding itemMoreTypes, FrameLayout nativeAd) {
      this.rootLayout = rootLayout;
      this.toolbar = toolbar;
      this.ivBack = ivBack;
      this.ivTypeIcon = ivTypeIcon;
      this.tvType = tvType;
      this.ivFavorite = ivFavorite;
      this.nativeAdTop = nativeAdTop;
      this.ivCreatedQr = ivCreatedQr;
      this.tvContent = tvContent;
      this.tvDate = tvDate;
      this.tvNotesTitle = tvNotesTitle;
      this.tvNotes = tvNotes;
      this.ivCopy = ivCopy;
      this.ivShare = ivShare;
      this.ivSearch = ivSearch;
      this.btnSave = btnSave;
      this.btnCreateNew = btnCreateNew;
      this.nativeAdCreatedBetween = nativeAdCreatedBetween;
      this.itemText = itemText;
      this.itemProducts = itemProducts;
      this.itemApps = itemApps;
      this.itemMoreTypes = itemMoreTypes;
      this.nativeAd = nativeAd;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * Passes no parent and false, so the tree gets no parent layout params and is not attached; the
    * caller adds getRoot() itself.
    */
   public static CreateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static CreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is never told to attach, because with attaching it would return the parent
      // and not the layout. The parent, when given, only supplies layout params, and addView below
      // does the attaching.
      View root = inflater.inflate(R.layout.activity_qr_created, parent, false);
      // If attachToParent is true and parent is null, this throws a NullPointerException at
      // addView.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static CreateBinding bind(View rootView) {
      // Each lookup either finds its view or throws, and this one runs first. A view of another
      // class under the right id passes the null check but fails the cast with a
      // ClassCastException.
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.toolbar, rootView);
      if (toolbar == null) {
         throw missing(rootView, R.id.toolbar);
      }
      ImageView ivBack = (ImageView) ViewFinder.findChildView(R.id.iv_back, rootView);
      if (ivBack == null) {
         throw missing(rootView, R.id.iv_back);
      }
      ImageView ivTypeIcon = (ImageView) ViewFinder.findChildView(R.id.iv_type_icon, rootView);
      if (ivTypeIcon == null) {
         throw missing(rootView, R.id.iv_type_icon);
      }
      TextView tvType = (TextView) ViewFinder.findChildView(R.id.tv_type, rootView);
      if (tvType == null) {
         throw missing(rootView, R.id.tv_type);
      }
      ImageView ivFavorite = (ImageView) ViewFinder.findChildView(R.id.iv_favorite, rootView);
      if (ivFavorite == null) {
         throw missing(rootView, R.id.iv_favorite);
      }
      FrameLayout nativeAdTop = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_top, rootView);
      if (nativeAdTop == null) {
         throw missing(rootView, R.id.native_ad_top);
      }
      ImageView ivCreatedQr = (ImageView) ViewFinder.findChildView(R.id.iv_created_qr, rootView);
      if (ivCreatedQr == null) {
         throw missing(rootView, R.id.iv_created_qr);
      }
      TextView tvContent = (TextView) ViewFinder.findChildView(R.id.tv_content, rootView);
      if (tvContent == null) {
         throw missing(rootView, R.id.tv_content);
      }
      TextView tvDate = (TextView) ViewFinder.findChildView(R.id.tv_date, rootView);
      if (tvDate == null) {
         throw missing(rootView, R.id.tv_date);
      }
      TextView tvNotesTitle = (TextView) ViewFinder.findChildView(R.id.tv_notes_title, rootView);
      if (tvNotesTitle == null) {
         throw missing(rootView, R.id.tv_notes_title);
      }
      TextView tvNotes = (TextView) ViewFinder.findChildView(R.id.tv_notes, rootView);
      if (tvNotes == null) {
         throw missing(rootView, R.id.tv_notes);
      }
      ImageView ivCopy = (ImageView) ViewFinder.findChildView(R.id.iv_copy, rootView);
      if (ivCopy == null) {
         throw missing(rootView, R.id.iv_copy);
      }
      ImageView ivShare = (ImageView) ViewFinder.findChildView(R.id.iv_share, rootView);
      if (ivShare == null) {
         throw missing(rootView, R.id.iv_share);
      }
      ImageView ivSearch = (ImageView) ViewFinder.findChildView(R.id.iv_search, rootView);
      if (ivSearch == null) {
         throw missing(rootView, R.id.iv_search);
      }
      Button btnSave = (Button) ViewFinder.findChildView(R.id.btn_save, rootView);
      if (btnSave == null) {
         throw missing(rootView, R.id.btn_save);
      }
      Button btnCreateNew = (Button) ViewFinder.findChildView(R.id.btn_create_new, rootView);
      if (btnCreateNew == null) {
         throw missing(rootView, R.id.btn_create_new);
      }
      FrameLayout nativeAdCreatedBetween = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_created_between, rootView);
      if (nativeAdCreatedBetween == null) {
         throw missing(rootView, R.id.native_ad_created_between);
      }
      // The rows are found as plain Views and handed to CreateItemBinding.bind, which throws for a
      // missing inner view before the next row is looked up. For example, if item_text lacks its
      // label, the message names create_item_label, and item_products is never checked.
      View itemTextView = ViewFinder.findChildView(R.id.item_text, rootView);
      if (itemTextView == null) {
         throw missing(rootView, R.id.item_text);
      }
      CreateItemBinding itemText = CreateItemBinding.bind(itemTextView);
      View itemProductsView = ViewFinder.findChildView(R.id.item_products, rootView);
      if (itemProductsView == null) {
         throw missing(rootView, R.id.item_products);
      }
      CreateItemBinding itemProducts = CreateItemBinding.bind(itemProductsView);
      View itemAppsView = ViewFinder.findChildView(R.id.item_apps, rootView);
      if (itemAppsView == null) {
         throw missing(rootView, R.id.item_apps);
      }
      CreateItemBinding itemApps = CreateItemBinding.bind(itemAppsView);
      View itemMoreTypesView = ViewFinder.findChildView(R.id.item_more_types, rootView);
      if (itemMoreTypesView == null) {
         throw missing(rootView, R.id.item_more_types);
      }
      CreateItemBinding itemMoreTypes = CreateItemBinding.bind(itemMoreTypesView);
      FrameLayout nativeAd = (FrameLayout) ViewFinder.findChildView(R.id.native_ad, rootView);
      if (nativeAd == null) {
         throw missing(rootView, R.id.native_ad);
      }
      // The root is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then fails with a ClassCastException.
      return new CreateBinding((ConstraintLayout) rootView, toolbar, ivBack, ivTypeIcon, tvType, ivFavorite, nativeAdTop, ivCreatedQr, tvContent, tvDate, tvNotesTitle, tvNotes, ivCopy, ivShare, ivSearch, btnSave, btnCreateNew, nativeAdCreatedBetween, itemText, itemProducts, itemApps, itemMoreTypes, nativeAd);
   }

   /**
    * Returns the exception rather than throwing it, so each call site can write throw
    * missing(...), which ends the branch for the compiler. getResourceName turns the int id into
    * its package:type/entry name, so the message reads "...ID: <package>:id/tv_date" rather than a
    * bare number.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
