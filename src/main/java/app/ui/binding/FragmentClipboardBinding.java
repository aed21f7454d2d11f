/*
 * Gives one binding type to several layouts, telling them apart by an int variant, and offers each
 * layout's views under the names its callers use. The private constructor stores fourteen views,
 * then fills every alias field from one of them, so an alias is null whenever the view behind it
 * was not given. Two public constructors let callers build a binding from views they found
 * themselves. One takes the frames, progress bar and skip text; the other takes the image, list,
 * heading and WebView. bind and inflate build only the clipboard input form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;

import views.ViewFinder;

/**
 * One binding shape shared by three layouts, which variant tells apart: 0 the splash screen, 1 the
 * clipboard input (fragment_clipboard, through inflate), 6 the clipboard content of the list
 * screen. Each has a ConstraintLayout root; the fields of the other variants stay null.
 */
public final class FragmentClipboardBinding implements ViewBinding {
   public final int variant;
   public final ConstraintLayout rootLayout;
   public final FrameLayout firstFrame;
   public final FrameLayout secondFrame;
   public final LinearProgressIndicator progressBar;
   public final TextView txtSkip;
   public final ImageView clearButton;
   public final TextView pasteButton;
   public final EditText etClipboard;
   public final TextView titleText;
   public final ImageView clipboardImage;
   public final LinearLayout clipboardList;
   public final TextView clipboardHeading;
   public final WebView clipboardWebView;
   // Variant 0's views under the names the splash helpers use.
   public final FrameLayout nativeAdSplashTop;
   public final FrameLayout nativeAdSplash;
   public final LinearProgressIndicator loadingProgress;
   public final TextView tvLoading;
   /** The result screen's views (variant 6) under the names its helpers use: the value's page, the notes row and text, the icon. */
   public final WebView webView;
   public final LinearLayout llNotes;
   public final LinearLayout notesContainer;
   public final TextView tvNotes;
   public final TextView notesText;
   public final ImageView iconView;
   public final ImageView actionButton;
   public final ImageView actionIcon;
   public final LinearLayout noteContainer;
   public final TextView noteText;
   public final LinearLayout labelContainer;
   public final TextView labelText;

   /**
    * The only place fields are set. Each public path passes null for views its layout lacks.
    */
   private FragmentClipboardBinding(int variant, ConstraintLayout root, FrameLayout firstFrame, FrameLayout secondFrame,
         LinearProgressIndicator progressBar, TextView txtSkip, ImageView clearButton, TextView pasteButton,
         EditText etClipboard, TextView titleText, ImageView clipboardImage, LinearLayout clipboardList,
         TextView clipboardHeading, WebView clipboardWebView) {
      this.variant = variant;
      this.rootLayout = root;
      this.firstFrame = firstFrame;
      this.secondFrame = secondFrame;
      this.progressBar = progressBar;
      this.txtSkip = txtSkip;
      this.clearButton = clearButton;
      this.pasteButton = pasteButton;
      this.etClipboard = etClipboard;
      this.titleText = titleText;
      this.clipboardImage = clipboardImage;
      this.clipboardList = clipboardList;
      this.clipboardHeading = clipboardHeading;
      this.clipboardWebView = clipboardWebView;
      // Aliases are assigned after the primary fields and point at the same objects:
      // nativeAdSplashTop is firstFrame.
      this.nativeAdSplashTop = firstFrame;
      this.nativeAdSplash = secondFrame;
      this.loadingProgress = progressBar;
      this.tvLoading = txtSkip;
      this.webView = clipboardWebView;
      // Chained assignment gives both final fields the same list. The note and label fields below
      // reuse it and clipboardHeading too.
      this.llNotes = this.notesContainer = clipboardList;
      this.tvNotes = this.notesText = clipboardHeading;
      // Three names for one ImageView, all null when clipboardImage is.
      this.iconView = this.actionButton = this.actionIcon = clipboardImage;
      this.noteContainer = clipboardList;
      this.noteText = clipboardHeading;
      this.labelContainer = clipboardList;
      this.labelText = clipboardHeading;
   }

   public FragmentClipboardBinding(ConstraintLayout root, FrameLayout firstFrame, FrameLayout secondFrame,
         LinearProgressIndicator progressBar, TextView txtSkip, int variant) {
      // Passes the given variant through unchecked. The input, image, list, heading and WebView
      // fields stay null.
      this(variant, root, firstFrame, secondFrame, progressBar, txtSkip, null, null, null, null, null, null, null, null);
   }

   public FragmentClipboardBinding(ConstraintLayout root, ImageView clipboardImage, LinearLayout clipboardList,
         TextView clipboardHeading, WebView clipboardWebView, int variant) {
      // Only the image, list, heading and WebView are set. The frame, progress and input fields
      // stay null.
      this(variant, root, null, null, null, null, null, null, null, null, clipboardImage, clipboardList, clipboardHeading,
            clipboardWebView);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static FragmentClipboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_clipboard, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Binds variant 1; every view it holds must be in the layout, and the first one missing is named. */
   public static FragmentClipboardBinding bind(View rootView) {
      // id always holds the id being looked up, so the single throw at the end names whichever
      // lookup failed. With title_text found but et_clipboard missing, id is et_clipboard when the
      // throw runs.
      int id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
      if (titleText != null) {
         id = R.id.et_clipboard;
         EditText etClipboard = (EditText) ViewFinder.findChildView(id, rootView);
         if (etClipboard != null) {
            id = R.id.clear_button;
            ImageView clearButton = (ImageView) ViewFinder.findChildView(id, rootView);
            if (clearButton != null) {
               id = R.id.paste_button;
               TextView pasteButton = (TextView) ViewFinder.findChildView(id, rootView);
               if (pasteButton != null) {
                  // Variant is set to 1 here. Frames, progress, image, list, heading and WebView
                  // are null, and so is every alias built from them.
                  return new FragmentClipboardBinding(1, (ConstraintLayout) rootView, null, null, null, null, clearButton,
                        pasteButton, etClipboard, titleText, null, null, null, null);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
