/*
 * Gives the apps grid screen its grid, progress spinner and empty-state text as fields. inflate
 * builds the layout, and the constructor looks the three views up under the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;

/** Binds layout fragment_apps_grid, the installed-apps input: its grid, spinner and empty message. */
public final class AppsGridBinding implements ViewBinding {
   public final FrameLayout rootLayout;
   public final GridView gridView;
   public final ProgressBar progressBar;
   public final TextView emptyText;

   /**
    * findViewById returns null for an id absent from the layout, so this constructor never throws.
    * A missing view leaves its field null instead.
    */
   private AppsGridBinding(FrameLayout rootLayout) {
      this.rootLayout = rootLayout;
      this.gridView = rootLayout.findViewById(R.id.apps_grid);
      this.progressBar = rootLayout.findViewById(R.id.apps_progress);
      this.emptyText = rootLayout.findViewById(R.id.apps_empty);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootLayout;
   }

   public static AppsGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The cast throws if the layout root is not a FrameLayout. parent must be non-null when
      // attachToParent is true.
      FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_apps_grid, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new AppsGridBinding(root);
   }
}
