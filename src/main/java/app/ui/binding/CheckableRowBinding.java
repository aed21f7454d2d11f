/*
 * Holds a row's frame root, its check box and four text labels, all handed in by the caller, and
 * gives that frame back as the root for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CheckableRowBinding implements ViewBinding {
   public final int variant;
   public final FrameLayout rootLayout;
   public final CheckBox checkBox;
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;
   public final TextView labelFour;

   @Override
   public View getRoot() {
      // Variant 0 and every other number lead to the same frame layout, so the variant never
      // changes which view is the root.
      switch (this.variant) {
         case 0:
            return this.rootLayout;
         default:
            return this.rootLayout;
      }
   }

   /**
    * No lookups or null checks happen here, so the caller must pass views already found inside
    * root, in title, price, percent-off, ribbon order.
    */
   public CheckableRowBinding(FrameLayout root, CheckBox box, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, int variant) {
      this.variant = variant;
      this.rootLayout = root;
      this.checkBox = box;
      this.labelOne = firstLabel;
      this.labelTwo = secondLabel;
      this.labelThree = thirdLabel;
      this.labelFour = fourthLabel;
   }

   // The plan rows read the four labels by role: title, price, percent off and ribbon.
   public TextView getPlanTitle() {
      return this.labelOne;
   }

   public TextView getPlanPrice() {
      return this.labelTwo;
   }

   public TextView getPlanPercentOff() {
      return this.labelThree;
   }

   public TextView getPlanRibbon() {
      return this.labelFour;
   }
}
