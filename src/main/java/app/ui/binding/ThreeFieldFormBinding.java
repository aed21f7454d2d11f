/*
 * Holds three edit texts and three labels under a constraint-layout root, all handed in by the
 * caller. getRoot returns that root whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ThreeFieldFormBinding implements ViewBinding {
   public final int variant;
   public final ConstraintLayout rootLayout;
   public final EditText inputOne;
   public final EditText inputTwo;
   public final EditText inputThree;
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;

   @Override
   public View getRoot() {
      // Variant 0 and any other number return the same root.
      switch (this.variant) {
         case 0:
            return this.rootLayout;
         default:
            return this.rootLayout;
      }
   }

   /**
    * Stores inputs and labels in the order passed, first to first, with no lookups or null checks.
    */
   public ThreeFieldFormBinding(ConstraintLayout root, EditText firstInput, EditText secondInput, EditText thirdInput, TextView firstLabel, TextView secondLabel, TextView thirdLabel, int variant) {
      this.variant = variant;
      this.rootLayout = root;
      this.inputOne = firstInput;
      this.inputTwo = secondInput;
      this.inputThree = thirdInput;
      this.labelOne = firstLabel;
      this.labelTwo = secondLabel;
      this.labelThree = thirdLabel;
   }
}
