package app.ui.binding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds layout sheet_history_filter, the History tab's filter sheet: its root and the list that
 * one row per filter type is added to. The tab builds it from views it has looked up itself.
 */
public final class FilterSheetBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final LinearLayout container;
   /**
    * kind is only carried for callers; the binding itself never reads it.
    */
   public final int kind;

   /**
    * Nothing is checked here: callers must pass views taken from sheet_history_filter themselves.
    */
   public FilterSheetBinding(LinearLayout rootLayout, boolean attached, LinearLayout container, int kind) {
      this.rootLayout = rootLayout;
      this.container = container;
      this.kind = kind;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
