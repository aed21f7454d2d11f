/*
 * Inflates the list screen, finds each required child by resource ID and throws a
 * NullPointerException naming the first ID it cannot find. The nested content section is searched
 * under its own root and wrapped in a FragmentClipboardBinding before the remaining outer views
 * are looked up. The constructor stores each view under a generic name and again under the names
 * the result screens use, so several fields share one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import views.ViewFinder;

public final class ListScreenBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final FrameLayout headerFrame;
   public final FragmentClipboardBinding contentBinding;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final ImageView imageThree;
   public final ImageView imageFour;
   public final FrameLayout frameOne;
   public final FrameLayout frameTwo;
   public final FrameLayout frameThree;
   public final RecyclerView recyclerList;
   public final ShimmerFrameLayout shimmerView;
   public final Toolbar toolbar;
   public final TextView titleView;
   public final TextView subtitleView;
   /** The same views under the names the result screens use. */
   public final ImageView ivFavorite;
   /**
    * Holds the same ImageView as ivFavorite and imageOne.
    */
   public final ImageView favoriteIcon;
   /**
    * Same TextView as titleView.
    */
   public final TextView tvResultType;
   /**
    * Same TextView as subtitleView.
    */
   public final TextView tvDate;
   /**
    * productContainer and container both hold headerFrame.
    */
   public final FrameLayout productContainer;
   public final FrameLayout container;
   /**
    * Same shimmer view as shimmerView.
    */
   public final ShimmerFrameLayout shimmerLayout;
   /**
    * This and the four section fields below all hold contentBinding, so any of them reaches the
    * same clipboard views.
    */
   public final FragmentClipboardBinding resultLayout;
   public final FragmentClipboardBinding notesSection;
   public final FragmentClipboardBinding noteSection;
   public final FragmentClipboardBinding topBar;
   public final FragmentClipboardBinding labelSection;

   /**
    * With attachToRoot false, parent only supplies layout params, so the caller must add getRoot()
    * to a container itself.
    */
   public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      int viewId;
      View root = inflater.inflate(2131493007, parent, false);
      // viewId must be set before each outer lookup so that the final throw can name the view that
      // was missing.
      viewId = 2131296551;
      FrameLayout headerFrame = (FrameLayout)ViewFinder.findChildView(2131296551, root);
      // The labeled block separates the two failure paths: success returns from deep inside, an
      // inner failure falls to the throw that uses contentRoot, and an outer failure leaves the
      // block for the root-level throw.
      lookup: {
         if (headerFrame != null) {
            viewId = 2131296552;
            // The content section is found under root, but its children are then searched under
            // contentRoot, not root.
            View contentRoot = ViewFinder.findChildView(2131296552, root);
            if (contentRoot != null) {
               // contentId tracks inner lookups apart from viewId, so an inner failure reports the
               // inner ID. For example, if the web view is missing, contentId is 2131297891 when
               // the inner throw runs.
               int contentId = 2131296357;
               ImageView clipboardImage = (ImageView)ViewFinder.findChildView(2131296357, contentRoot);
               if (clipboardImage != null) {
                  contentId = 2131297271;
                  TextView clipboardTitle = (TextView)ViewFinder.findChildView(2131297271, contentRoot);
                  if (clipboardTitle != null) {
                     contentId = 2131297272;
                     LinearLayout clipboardList = (LinearLayout)ViewFinder.findChildView(2131297272, contentRoot);
                     if (clipboardList != null) {
                        contentId = 2131297543;
                        NestedScrollView clipboardScroll = (NestedScrollView)ViewFinder.findChildView(2131297543, contentRoot);
                        if (clipboardScroll != null) {
                           contentId = 2131297669;
                           TextView clipboardheading = (TextView)ViewFinder.findChildView(2131297669, contentRoot);
                           if (clipboardheading != null) {
                              contentId = 2131297891;
                              WebView clipboardWebView = (WebView)ViewFinder.findChildView(2131297891, contentRoot);
                              if (clipboardWebView != null) {
                                 // Built only once all inner checks pass, and before any outer
                                 // view after the content root is looked up.
                                 FragmentClipboardBinding contentBinding = new FragmentClipboardBinding((ConstraintLayout)contentRoot, clipboardImage, clipboardList, clipboardheading, clipboardWebView, 6);
                                 viewId = 2131296633;
                                 ImageView imageOne = (ImageView)ViewFinder.findChildView(2131296633, root);
                                 if (imageOne != null) {
                                    viewId = 2131296833;
                                    ImageView imageTwo = (ImageView)ViewFinder.findChildView(2131296833, root);
                                    if (imageTwo != null) {
                                       viewId = 2131296824;
                                       ImageView imageThree = (ImageView)ViewFinder.findChildView(2131296824, root);
                                       if (imageThree != null) {
                                          viewId = 2131296825;
                                          ImageView imageFour = (ImageView)ViewFinder.findChildView(2131296825, root);
                                          if (imageFour != null) {
                                             viewId = 2131297221;
                                             FrameLayout frameOne = (FrameLayout)ViewFinder.findChildView(2131297221, root);
                                             if (frameOne != null) {
                                                viewId = 2131297222;
                                                FrameLayout frameTwo = (FrameLayout)ViewFinder.findChildView(2131297222, root);
                                                if (frameTwo != null) {
                                                   viewId = 2131297223;
                                                   FrameLayout frameThree = (FrameLayout)ViewFinder.findChildView(2131297223, root);
                                                   if (frameThree != null) {
                                                      viewId = 2131297407;
                                                      RecyclerView recyclerList = (RecyclerView)ViewFinder.findChildView(2131297407, root);
                                                      if (recyclerList != null) {
                                                         viewId = 2131297444;
                                                         NestedScrollView shimmerScroll = (NestedScrollView)ViewFinder.findChildView(2131297444, root);
                                                         if (shimmerScroll != null) {
                                                            viewId = 2131297466;
                                                            ShimmerFrameLayout shimmerView = (ShimmerFrameLayout)ViewFinder.findChildView(2131297466, root);
                                                            if (shimmerView != null) {
                                                               viewId = 2131297613;
                                                               Toolbar toolbar = (Toolbar)ViewFinder.findChildView(2131297613, root);
                                                               if (toolbar != null) {
                                                                  viewId = 2131297682;
                                                                  TextView titleView = (TextView)ViewFinder.findChildView(2131297682, root);
                                                                  if (titleView != null) {
                                                                     viewId = 2131297683;
                                                                     TextView subtitleView = (TextView)ViewFinder.findChildView(2131297683, root);
                                                                     if (subtitleView != null) {
                                                                        viewId = 2131297852;
                                                                        View phoneIcon = ViewFinder.findChildView(2131297852, root);
                                                                        if (phoneIcon != null) {
                                                                           // Reached only when every lookup succeeded, and root
                                                                           // is cast to ConstraintLayout, so the layout's top
                                                                           // view must be one.
                                                                           return new ListScreenBinding((ConstraintLayout)root, headerFrame, contentBinding, imageOne, imageTwo, imageThree, imageFour, frameOne, frameTwo, frameThree, recyclerList, shimmerView, toolbar, titleView, subtitleView);
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                                 // A missing outer view is reported against the root layout
                                 break lookup;
                              }
                           }
                        }
                     }
                  }
               }

               // Inner failure: contentRoot's resources turn contentId into a resource name for
               // the message.
               String missingId = contentRoot.getResources().getResourceName(contentId);
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
         }
      }

      // Reached when headerFrame or contentRoot is null, or by break lookup when an outer view
      // after the content section is missing. For example, with no header frame, viewId is still
      // 2131296551 here.
      String missingId = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }

   /**
    * Stores the views as given, with no checks; inflate is the path that guarantees none is null.
    */
   public ListScreenBinding(ConstraintLayout root, FrameLayout header, FragmentClipboardBinding content, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame, RecyclerView recycler, ShimmerFrameLayout shimmer, Toolbar bar, TextView title, TextView subtitle) {
      this.rootLayout = root;
      this.headerFrame = header;
      this.contentBinding = content;
      this.imageOne = firstImage;
      this.imageTwo = secondImage;
      this.imageThree = thirdImage;
      this.imageFour = fourthImage;
      this.frameOne = firstFrame;
      this.frameTwo = secondFrame;
      this.frameThree = thirdFrame;
      this.recyclerList = recycler;
      this.shimmerView = shimmer;
      this.toolbar = bar;
      this.titleView = title;
      this.subtitleView = subtitle;
      // The chained assignment makes ivFavorite, favoriteIcon and imageOne one object.
      this.ivFavorite = this.favoriteIcon = firstImage;
      this.tvResultType = title;
      this.tvDate = subtitle;
      // headerFrame, productContainer and container all refer to the one header frame.
      this.productContainer = this.container = header;
      this.shimmerLayout = shimmer;
      // Chained with labelSection on the next line, all five section fields end up holding the one
      // content binding.
      this.resultLayout = this.notesSection = this.noteSection = this.topBar = content;
      this.labelSection = content;
   }
}
