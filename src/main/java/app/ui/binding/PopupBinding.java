/*
 * Inflates or wraps the remove-ads dialog and keeps typed references to 26 of its child views.
 * These include header art, an offer box with plan name, price and period, call-to-action and
 * dismiss buttons, terms text, a frame for a native ad, several images and two ConstraintLayout
 * Groups. inflate never attaches during inflation, adds the root to the parent only when asked,
 * and always ends in bind. bind looks up each child by ID in field order and throws on the first
 * absent one, so the private constructor receives only non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout dialog_remove_ads_popup: its root and the views that its callers use. */
public final class PopupBinding implements ViewBinding {
   /**
    * The outer FrameLayout that getRoot returns; every other field is found by searching under it.
    */
   public final FrameLayout rootLayout;
   public final ConstraintLayout dialogContent;
   public final LinearLayout llContainer;
   public final ImageView btnClose;
   /**
    * ShapeableImageView is the Material Components ImageView subclass with shape styling; a plain
    * ImageView under iv_ra_art fails the cast in bind.
    */
   public final ShapeableImageView ivRaArt;
   public final LinearLayout raOffer;
   /**
    * Typed as plain View, like ctaShine and raArtSpace, so the layout may use any view class for
    * it.
    */
   public final View raOfferBorder;
   public final TextView tvPlanName;
   public final TextView tvPlanPrice;
   public final TextView tvPlanPeriod;
   /**
    * Bound as a TextView, so a Button (a TextView subclass) or a plain TextView both satisfy the
    * cast.
    */
   public final TextView btnCta;
   public final View ctaShine;
   public final TextView btnDismiss;
   public final TextView tvTermsTitle;
   public final TextView tvTerms;
   public final FrameLayout nativeAdFrame;
   public final FrameLayout raHeader;
   public final View raArtSpace;
   public final ImageView ivMegaphone;
   public final ImageView ivMegaphoneHal;
   public final ImageView ivGhostHal;
   public final TextView tvBadge;
   public final TextView tvTitle;
   public final TextView tvSubtitle;
   public final TextView tvAdPrice;
   /**
    * Setting a Group's visibility applies it to every view the Group references, so mainGroup and
    * detailsGroup switch whole sets of views at once. Which views they cover is set in the layout,
    * not here.
    */
   public final Group mainGroup;
   public final Group detailsGroup;

   /**
    * Many parameters share a type, so swapping two TextViews in the call from bind would still
    * compile but fill the wrong fields; keep the argument order in step with the parameter list.
    */
   private PopupBinding(FrameLayout rootLayout, ConstraintLayout dialogContent, LinearLayout llContainer, ImageView btnClose, ShapeableImageView ivRaArt, LinearLayout raOffer, View raOfferBorder, TextView tvPlanName, TextView tvPlanPrice, TextView tvPlanPeriod, TextView btnCta, View ctaShine, TextView btnDismiss, TextView tvTermsTitle, TextView tvTerms, FrameLayout nativeAdFrame, FrameLayout raHeader, View raArtSpace, ImageView ivMegaphone, ImageView ivMegaphoneHal, ImageView ivGhostHal, TextView tvBadge, TextView tvTitle, TextView tvSubtitle, TextView tvAdPrice, Group mainGroup, Group detailsGroup) {
      this.rootLayout = rootLayout;
      this.dialogContent = dialogContent;
      this.llContainer = llContainer;
      this.btnClose = btnClose;
      this.ivRaArt = ivRaArt;
      this.raOffer = raOffer;
      this.raOfferBorder = raOfferBorder;
      this.tvPlanName = tvPlanName;
      this.tvPlanPrice = tvPlanPrice;
      this.tvPlanPeriod = tvPlanPeriod;
      this.btnCta = btnCta;
      this.ctaShine = ctaShine;
      this.btnDismiss = btnDismiss;
      this.tvTermsTitle = tvTermsTitle;
      this.tvTerms = tvTerms;
      this.nativeAdFrame = nativeAdFrame;
      this.raHeader = raHeader;
      this.raArtSpace = raArtSpace;
      this.ivMegaphone = ivMegaphone;
      this.ivMegaphoneHal = ivMegaphoneHal;
      this.ivGhostHal = ivGhostHal;
      this.tvBadge = tvBadge;
      this.tvTitle = tvTitle;
      this.tvSubtitle = tvSubtitle;
      this.tvAdPrice = tvAdPrice;
      this.mainGroup = mainGroup;
      this.detailsGroup = detailsGroup;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * With no parent the root's XML layout attributes give it no LayoutParams until it is added.
    */
   public static PopupBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_remove_ads_popup, parent, false);
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static PopupBinding bind(View rootView) {
      // Each cast runs before its null check, so a view of the wrong class under an ID throws
      // ClassCastException rather than the missing-view message.
      ConstraintLayout dialogContent = (ConstraintLayout) ViewFinder.findChildView(R.id.dialog_content, rootView);
      if (dialogContent == null) {
         throw missing(rootView, R.id.dialog_content);
      }
      LinearLayout llContainer = (LinearLayout) ViewFinder.findChildView(R.id.ll_container, rootView);
      if (llContainer == null) {
         throw missing(rootView, R.id.ll_container);
      }
      ImageView btnClose = (ImageView) ViewFinder.findChildView(R.id.btn_close, rootView);
      if (btnClose == null) {
         throw missing(rootView, R.id.btn_close);
      }
      ShapeableImageView ivRaArt = (ShapeableImageView) ViewFinder.findChildView(R.id.iv_ra_art, rootView);
      if (ivRaArt == null) {
         throw missing(rootView, R.id.iv_ra_art);
      }
      LinearLayout raOffer = (LinearLayout) ViewFinder.findChildView(R.id.ra_offer, rootView);
      if (raOffer == null) {
         throw missing(rootView, R.id.ra_offer);
      }
      // Any view class passes this cast; only an absent ra_offer_border makes bind throw.
      View raOfferBorder = (View) ViewFinder.findChildView(R.id.ra_offer_border, rootView);
      if (raOfferBorder == null) {
         throw missing(rootView, R.id.ra_offer_border);
      }
      TextView tvPlanName = (TextView) ViewFinder.findChildView(R.id.tv_plan_name, rootView);
      if (tvPlanName == null) {
         throw missing(rootView, R.id.tv_plan_name);
      }
      TextView tvPlanPrice = (TextView) ViewFinder.findChildView(R.id.tv_plan_price, rootView);
      if (tvPlanPrice == null) {
         throw missing(rootView, R.id.tv_plan_price);
      }
      TextView tvPlanPeriod = (TextView) ViewFinder.findChildView(R.id.tv_plan_period, rootView);
      if (tvPlanPeriod == null) {
         throw missing(rootView, R.id.tv_plan_period);
      }
      // btnCta and btnDismiss are both looked up as TextViews; the layout may use any TextView
      // subclass under these IDs.
      TextView btnCta = (TextView) ViewFinder.findChildView(R.id.btn_cta, rootView);
      if (btnCta == null) {
         throw missing(rootView, R.id.btn_cta);
      }
      View ctaShine = (View) ViewFinder.findChildView(R.id.cta_shine, rootView);
      if (ctaShine == null) {
         throw missing(rootView, R.id.cta_shine);
      }
      TextView btnDismiss = (TextView) ViewFinder.findChildView(R.id.btn_dismiss, rootView);
      if (btnDismiss == null) {
         throw missing(rootView, R.id.btn_dismiss);
      }
      TextView tvTermsTitle = (TextView) ViewFinder.findChildView(R.id.tv_terms_title, rootView);
      if (tvTermsTitle == null) {
         throw missing(rootView, R.id.tv_terms_title);
      }
      // Checks run in field order, so if both tv_terms and tv_badge are absent, the message names
      // tv_terms.
      TextView tvTerms = (TextView) ViewFinder.findChildView(R.id.tv_terms, rootView);
      if (tvTerms == null) {
         throw missing(rootView, R.id.tv_terms);
      }
      // The native ad frame is required like every other view; a layout without native_ad_frame
      // cannot be bound.
      FrameLayout nativeAdFrame = (FrameLayout) ViewFinder.findChildView(R.id.native_ad_frame, rootView);
      if (nativeAdFrame == null) {
         throw missing(rootView, R.id.native_ad_frame);
      }
      FrameLayout raHeader = (FrameLayout) ViewFinder.findChildView(R.id.ra_header, rootView);
      if (raHeader == null) {
         throw missing(rootView, R.id.ra_header);
      }
      View raArtSpace = (View) ViewFinder.findChildView(R.id.ra_art_space, rootView);
      if (raArtSpace == null) {
         throw missing(rootView, R.id.ra_art_space);
      }
      ImageView ivMegaphone = (ImageView) ViewFinder.findChildView(R.id.iv_megaphone, rootView);
      if (ivMegaphone == null) {
         throw missing(rootView, R.id.iv_megaphone);
      }
      // Both megaphone images and iv_ghost_hal are required, even though they sit beside
      // ivMegaphone as separate fields.
      ImageView ivMegaphoneHal = (ImageView) ViewFinder.findChildView(R.id.iv_megaphone_hal, rootView);
      if (ivMegaphoneHal == null) {
         throw missing(rootView, R.id.iv_megaphone_hal);
      }
      ImageView ivGhostHal = (ImageView) ViewFinder.findChildView(R.id.iv_ghost_hal, rootView);
      if (ivGhostHal == null) {
         throw missing(rootView, R.id.iv_ghost_hal);
      }
      TextView tvBadge = (TextView) ViewFinder.findChildView(R.id.tv_badge, rootView);
      if (tvBadge == null) {
         throw missing(rootView, R.id.tv_badge);
      }
      TextView tvTitle = (TextView) ViewFinder.findChildView(R.id.tv_title, rootView);
      if (tvTitle == null) {
         throw missing(rootView, R.id.tv_title);
      }
      TextView tvSubtitle = (TextView) ViewFinder.findChildView(R.id.tv_subtitle, rootView);
      if (tvSubtitle == null) {
         throw missing(rootView, R.id.tv_subtitle);
      }
      TextView tvAdPrice = (TextView) ViewFinder.findChildView(R.id.tv_ad_price, rootView);
      if (tvAdPrice == null) {
         throw missing(rootView, R.id.tv_ad_price);
      }
      // Groups are found by ID like ordinary views and come last, so they are reported only when
      // every earlier view is present.
      Group mainGroup = (Group) ViewFinder.findChildView(R.id.main_group, rootView);
      if (mainGroup == null) {
         throw missing(rootView, R.id.main_group);
      }
      Group detailsGroup = (Group) ViewFinder.findChildView(R.id.details_group, rootView);
      if (detailsGroup == null) {
         throw missing(rootView, R.id.details_group);
      }
      // The layout root must be a FrameLayout; any other class fails this cast after all 26
      // lookups have passed.
      return new PopupBinding((FrameLayout) rootView, dialogContent, llContainer, btnClose, ivRaArt, raOffer, raOfferBorder, tvPlanName, tvPlanPrice, tvPlanPeriod, btnCta, ctaShine, btnDismiss, tvTermsTitle, tvTerms, nativeAdFrame, raHeader, raArtSpace, ivMegaphone, ivMegaphoneHal, ivGhostHal, tvBadge, tvTitle, tvSubtitle, tvAdPrice, mainGroup, detailsGroup);
   }

   /**
    * Returns the exception for the caller to throw, with the absent ID spelled out as its
    * package:type/name resource name.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
