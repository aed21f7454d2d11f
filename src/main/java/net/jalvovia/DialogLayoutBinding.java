/*
 * Holds the seven views of the confirm dialog layout in public final fields, set once by the
 * constructor and never reassigned. getRoot returns the root layout, so code written against the
 * ViewBinding interface can attach the whole dialog without knowing its view types.
 */
package net.jalvovia;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds layout dialog_confirm; DialogHelper looks its views up and hands them in. */
public final class DialogLayoutBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final TextView tvNegative;
   public final TextView tvPositive;
   public final FrameLayout iconContainer;
   public final ImageView icon;
   public final TextView dialogDescription;
   public final TextView dialogTitle;

   /**
    * Each argument is stored as given, with no null check. Three arguments share the TextView
    * type, so swapping two of them would still compile and would wire the wrong views.
    */
   public DialogLayoutBinding(ConstraintLayout rootLayout, TextView tvNegative, TextView tvPositive,
         FrameLayout iconContainer, ImageView icon, TextView dialogDescription, TextView dialogTitle) {
      this.rootLayout = rootLayout;
      this.tvNegative = tvNegative;
      this.tvPositive = tvPositive;
      this.iconContainer = iconContainer;
      this.icon = icon;
      this.dialogDescription = dialogDescription;
      this.dialogTitle = dialogTitle;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
