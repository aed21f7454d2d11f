package app.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/** Binds the native ad row of the history list; HistoryAdapter checks its views and hands in the root. */
public final class AdBinding implements ViewBinding {
   /**
    * variant is only stored; this class never reads it.
    */
   public final int variant;
   public final RelativeLayout rootLayout;

   /**
    * Callers must check the row's views first; nothing here looks them up.
    */
   public AdBinding(RelativeLayout rootLayout, int variant) {
      this.variant = variant;
      this.rootLayout = rootLayout;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
