/*
 * Holds a form with two radio buttons in a group, an edit text and a label under a
 * constraint-layout root, all handed in by the caller. getRoot returns that root for any variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioFormBinding implements ViewBinding {
   public final int variant;
   public final ConstraintLayout rootLayout;
   public final RadioButton firstRadio;
   public final RadioButton secondRadio;
   public final RadioGroup radioGroup;
   public final EditText inputField;
   public final TextView labelView;

   @Override
   public View getRoot() {
      // Variants 0, 1, 2 and any other number return the same root.
      switch (this.variant) {
         case 0:
            return this.rootLayout;
         case 1:
            return this.rootLayout;
         case 2:
            return this.rootLayout;
         default:
            return this.rootLayout;
      }
   }

   /**
    * Only stores what it is given, with no view lookups or null checks, and the variant has no
    * effect on which view is the root.
    */
   public RadioFormBinding(ConstraintLayout root, RadioButton first, RadioButton second, RadioGroup group, EditText input, TextView label, int variant) {
      this.variant = variant;
      this.rootLayout = root;
      this.firstRadio = first;
      this.secondRadio = second;
      this.radioGroup = group;
      this.inputField = input;
      this.labelView = label;
   }
}
