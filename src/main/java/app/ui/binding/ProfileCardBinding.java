/*
 * Inflates the profile card layout and looks up its children one by one by resource ID under the
 * root, stopping at the first that is missing. Each step stores its ID in viewId before the
 * lookup, so the single throw at the end names whichever view was absent. On success the root is
 * cast to ConstraintLayout and passed both as the root and as the footer.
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
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

public final class ProfileCardBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final ImageView imageThree;
   public final ImageView imageFour;
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;
   public final TextView labelFour;
   public final TextView labelFive;
   public final ConstraintLayout footerLayout;

   public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // With attachToRoot false, the returned view is not added to parent.
      View root = inflater.inflate(2131493031, parent, false);
      // Example: if the lookup for imageTwo returns null, viewId still holds 2131296835 when the
      // throw runs.
      int viewId = 2131296652;
      FrameLayout headerFrame = (FrameLayout)ViewFinder.findChildView(2131296652, root);
      if (headerFrame != null) {
         viewId = 2131296740;
         ImageView imageOne = (ImageView)ViewFinder.findChildView(2131296740, root);
         if (imageOne != null) {
            viewId = 2131296835;
            ImageView imageTwo = (ImageView)ViewFinder.findChildView(2131296835, root);
            if (imageTwo != null) {
               viewId = 2131296807;
               ImageView leftCircle = (ImageView)ViewFinder.findChildView(2131296807, root);
               if (leftCircle != null) {
                  viewId = 2131296809;
                  FrameLayout frameOne = (FrameLayout)ViewFinder.findChildView(2131296809, root);
                  if (frameOne != null) {
                     viewId = 2131296810;
                     ImageView imageThree = (ImageView)ViewFinder.findChildView(2131296810, root);
                     if (imageThree != null) {
                        viewId = 2131296874;
                        ImageView imageFour = (ImageView)ViewFinder.findChildView(2131296874, root);
                        if (imageFour != null) {
                           viewId = 2131296912;
                           LinearLayout infoList = (LinearLayout)ViewFinder.findChildView(2131296912, root);
                           if (infoList != null) {
                              viewId = 2131297756;
                              TextView labelOne = (TextView)ViewFinder.findChildView(2131297756, root);
                              if (labelOne != null) {
                                 viewId = 2131297793;
                                 TextView labelTwo = (TextView)ViewFinder.findChildView(2131297793, root);
                                 if (labelTwo != null) {
                                    viewId = 2131297795;
                                    TextView labelThree = (TextView)ViewFinder.findChildView(2131297795, root);
                                    if (labelThree != null) {
                                       viewId = 2131297802;
                                       TextView labelFour = (TextView)ViewFinder.findChildView(2131297802, root);
                                       if (labelFour != null) {
                                          viewId = 2131297803;
                                          TextView labelFive = (TextView)ViewFinder.findChildView(2131297803, root);
                                          if (labelFive != null) {
                                             // footerLayout is the root itself, so footerLayout
                                             // and rootLayout end up as the same object.
                                             ConstraintLayout footerLayout = (ConstraintLayout)root;
                                             return new ProfileCardBinding((ConstraintLayout)root, imageOne, imageTwo, imageThree, imageFour, labelOne, labelTwo, labelThree, labelFour, labelFive, footerLayout);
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

      // Reached on the first null lookup. getResourceName turns the numeric viewId into a readable
      // resource name, and the method throws rather than returning a partial binding.
      String missingId = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }

   /**
    * Stores the views in the order passed, with no lookups or null checks; inflate is the path
    * that guarantees every view is present.
    */
   public ProfileCardBinding(ConstraintLayout root, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, ConstraintLayout footer) {
      this.rootLayout = root;
      this.imageOne = firstImage;
      this.imageTwo = secondImage;
      this.imageThree = thirdImage;
      this.imageFour = fourthImage;
      this.labelOne = firstLabel;
      this.labelTwo = secondLabel;
      this.labelThree = thirdLabel;
      this.labelFour = fourthLabel;
      this.labelFive = fifthLabel;
      this.footerLayout = footer;
   }
}
