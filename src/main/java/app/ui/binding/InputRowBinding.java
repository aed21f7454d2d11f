/*
 * Wraps an input row made of a constraint-layout root, one edit text and one text view. The text
 * view is stored twice, as labelView and as charCount, and getRoot returns the same root for every
 * variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InputRowBinding implements ViewBinding {
   public final int variant;
   public final ConstraintLayout rootLayout;
   public final EditText inputField;
   public final TextView labelView;
   // The barcode inputs hand their character counter in as the label.
   public final TextView charCount;

   @Override
   public View getRoot() {
      // Variants 0 through 10 and any other number all return the same root, so the variant only
      // records which layout built the binding.
      switch (this.variant) {
         case 0:
            return this.rootLayout;
         case 1:
            return this.rootLayout;
         case 2:
            return this.rootLayout;
         case 3:
            return this.rootLayout;
         case 4:
            return this.rootLayout;
         case 5:
            return this.rootLayout;
         case 6:
            return this.rootLayout;
         case 7:
            return this.rootLayout;
         case 8:
            return this.rootLayout;
         case 9:
            return this.rootLayout;
         case 10:
            return this.rootLayout;
         default:
            return this.rootLayout;
      }
   }

   public InputRowBinding(ConstraintLayout root, EditText input, TextView label, int variant) {
      this.variant = variant;
      this.rootLayout = root;
      this.inputField = input;
      this.labelView = label;
      // Both fields hold the one TextView passed as label, so text set through charCount shows up
      // in labelView as well.
      this.charCount = label;
   }
}
