/*
 * Binds three different layouts into one class whose view fields are typed Object, so what each
 * field holds depends on which constructor ran, and variant records that. inflate builds variant 1
 * from a ConstraintLayout layout, and bind builds variant 2 over an existing FrameLayout view.
 * Both check every required child by ID and throw with the first missing ID's name. Another
 * constructor sets variant 0, and a boolean one sets variant 3 with no views. Code that reads a
 * field must cast it by variant: in variant 2, for example, ratingBar holds a TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.willy.ratingbar.BaseRatingBar;

import views.ViewFinder;

public final class ReviewRowBinding implements ViewBinding {
   public final int variant;
   /**
    * These fields are Object and non-final so that each variant can store views of different types
    * in them. A cast to the wrong type for the current variant throws ClassCastException.
    */
   public Object rootLayout;
   public Object ratingBar;
   public Object frameOne;
   public Object frameTwo;
   public Object leftImage;
   public Object rightImage;
   public Object frameThree;
   public Object captionThree;
   public Object titleView;
   public Object subtitleView;
   public Object captionOne;
   public Object captionTwo;

   /**
    * Searches a view that is already inflated, and rootView must be a FrameLayout because the
    * variant 2 constructor takes one.
    */
   public static ReviewRowBinding bind(View rootView) {
      int viewId = 2131296429;
      ImageView iconView = (ImageView)ViewFinder.findChildView(2131296429, rootView);
      if (iconView != null) {
         viewId = 2131296430;
         TextView headerText = (TextView)ViewFinder.findChildView(2131296430, rootView);
         if (headerText != null) {
            viewId = 2131296542;
            if ((LottieAnimationView)ViewFinder.findChildView(2131296542, rootView) != null) {
               viewId = 2131296655;
               FrameLayout contentFrame = (FrameLayout)ViewFinder.findChildView(2131296655, rootView);
               if (contentFrame != null) {
                  viewId = 2131297642;
                  if ((TextView)ViewFinder.findChildView(2131297642, rootView) != null) {
                     viewId = 2131297648;
                     TextView textOne = (TextView)ViewFinder.findChildView(2131297648, rootView);
                     if (textOne != null) {
                        viewId = 2131297654;
                        TextView textTwo = (TextView)ViewFinder.findChildView(2131297654, rootView);
                        if (textTwo != null) {
                           viewId = 2131297655;
                           TextView textThree = (TextView)ViewFinder.findChildView(2131297655, rootView);
                           if (textThree != null) {
                              viewId = 2131297664;
                              TextView textFour = (TextView)ViewFinder.findChildView(2131297664, rootView);
                              if (textFour != null) {
                                 viewId = 2131297671;
                                 TextView textFive = (TextView)ViewFinder.findChildView(2131297671, rootView);
                                 if (textFive != null) {
                                    viewId = 2131297672;
                                    TextView textSix = (TextView)ViewFinder.findChildView(2131297672, rootView);
                                    if (textSix != null) {
                                       viewId = 2131297674;
                                       TextView textSeven = (TextView)ViewFinder.findChildView(2131297674, rootView);
                                       if (textSeven != null) {
                                          viewId = 2131297692;
                                          if ((TextView)ViewFinder.findChildView(2131297692, rootView) != null) {
                                             viewId = 2131297693;
                                             TextView textEight = (TextView)ViewFinder.findChildView(2131297693, rootView);
                                             if (textEight != null) {
                                                // All lookups passed, so this builds variant 2 with
                                                // the FrameLayout root.
                                                return new ReviewRowBinding((FrameLayout)rootView, iconView, headerText, contentFrame, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight);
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

      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * With no parent, the root's layout attributes are not turned into LayoutParams, so whatever
    * container adds the view must supply them.
    */
   public static ReviewRowBinding inflate(LayoutInflater inflater) {
      View layoutView = inflater.inflate(2131493224, null, false);
      int viewId = 2131296434;
      TextView titleView = (TextView)ViewFinder.findChildView(2131296434, layoutView);
      if (titleView != null) {
         viewId = 2131296439;
         TextView subtitleView = (TextView)ViewFinder.findChildView(2131296439, layoutView);
         if (subtitleView != null) {
            viewId = 2131296628;
            BaseRatingBar ratingBar = (BaseRatingBar)ViewFinder.findChildView(2131296628, layoutView);
            if (ratingBar != null) {
               viewId = 2131296832;
               ImageView leftImage = (ImageView)ViewFinder.findChildView(2131296832, layoutView);
               if (leftImage != null) {
                  viewId = 2131296882;
                  ImageView rightImage = (ImageView)ViewFinder.findChildView(2131296882, layoutView);
                  if (rightImage != null) {
                     viewId = 2131297208;
                     FrameLayout frameOne = (FrameLayout)ViewFinder.findChildView(2131297208, layoutView);
                     if (frameOne != null) {
                        viewId = 2131297209;
                        FrameLayout frameTwo = (FrameLayout)ViewFinder.findChildView(2131297209, layoutView);
                        if (frameTwo != null) {
                           viewId = 2131297210;
                           FrameLayout frameThree = (FrameLayout)ViewFinder.findChildView(2131297210, layoutView);
                           if (frameThree != null) {
                              viewId = 2131297801;
                              TextView captionOne = (TextView)ViewFinder.findChildView(2131297801, layoutView);
                              if (captionOne != null) {
                                 viewId = 2131297820;
                                 TextView captionTwo = (TextView)ViewFinder.findChildView(2131297820, layoutView);
                                 if (captionTwo != null) {
                                    viewId = 2131297821;
                                    TextView captionThree = (TextView)ViewFinder.findChildView(2131297821, layoutView);
                                    if (captionThree != null) {
                                       // layoutView is cast to ConstraintLayout for the variant 1
                                       // constructor.
                                       return new ReviewRowBinding((ConstraintLayout)layoutView, titleView, subtitleView, ratingBar, leftImage, rightImage, frameOne, frameTwo, frameThree, captionOne, captionTwo, captionThree);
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

      // As in bind, viewId names the first missing view.
      String missingId = layoutView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public View getRoot() {
      // Variants 0 and 1 keep the root in rootLayout, while variant 2 keeps it in frameOne because
      // its constructor stores the FrameLayout there. Each cast matches what that variant's
      // constructor stored.
      switch (this.variant) {
         case 0:
            return (ConstraintLayout)this.rootLayout;
         case 1:
            return (ConstraintLayout)this.rootLayout;
         default:
            return (FrameLayout)this.frameOne;
      }
   }

   /**
    * Variant 1: each field holds the view its name suggests.
    */
   public ReviewRowBinding(ConstraintLayout root, TextView title, TextView subtitle, BaseRatingBar rating, ImageView left, ImageView right, FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame, TextView firstCaption, TextView secondCaption, TextView thirdCaption) {
      this.variant = 1;
      this.rootLayout = root;
      this.titleView = title;
      this.subtitleView = subtitle;
      this.ratingBar = rating;
      this.leftImage = left;
      this.rightImage = right;
      this.frameOne = firstFrame;
      this.frameTwo = secondFrame;
      this.frameThree = thirdFrame;
      this.captionOne = firstCaption;
      this.captionTwo = secondCaption;
      this.captionThree = thirdCaption;
   }

   /**
    * Variant 2: the FrameLayout root goes to frameOne and the icon goes to rootLayout. In this
    * variant rootLayout is therefore an ImageView, which is why getRoot reads frameOne.
    */
   public ReviewRowBinding(FrameLayout root, ImageView icon, TextView header, FrameLayout content, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, TextView textEight) {
      this.variant = 2;
      this.frameOne = root;
      this.rootLayout = icon;
      this.titleView = header;
      this.frameTwo = content;
      this.subtitleView = textOne;
      this.captionOne = textTwo;
      this.captionTwo = textThree;
      this.ratingBar = textFour;
      this.leftImage = textFive;
      this.rightImage = textSix;
      this.frameThree = textSeven;
      this.captionThree = textEight;
   }

   /**
    * Variant 0: neither bind nor inflate calls this constructor. The linear-layout rows land in
    * the image and frame fields, and innerLayout lands in ratingBar.
    */
   public ReviewRowBinding(ConstraintLayout root, FrameLayout firstFrame, FrameLayout secondFrame, ConstraintLayout innerLayout, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour, TextView textOne, TextView textTwo, TextView textThree, TextView textFour) {
      this.variant = 0;
      this.rootLayout = root;
      this.frameOne = firstFrame;
      this.frameTwo = secondFrame;
      this.ratingBar = innerLayout;
      this.leftImage = rowOne;
      this.rightImage = rowTwo;
      this.frameThree = rowThree;
      this.captionThree = rowFour;
      this.titleView = textOne;
      this.subtitleView = textTwo;
      this.captionOne = textThree;
      this.captionTwo = textFour;
   }

   /**
    * Sets only the variant and leaves every Object field null.
    */
   public ReviewRowBinding(boolean flag) {
      this.variant = 3;
   }
}
