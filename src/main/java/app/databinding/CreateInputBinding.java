/*
 * Holds the create-input screen's views as fields. inflate builds the layout with no parent, and
 * the constructor looks up the toolbar, input container, save button, two labels, and the native
 * and banner frames under that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;

/** Binds layout activity_create_input, the create-input screen: its root and the views its helpers use. */
public final class CreateInputBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final Toolbar toolbar;
   public final FrameLayout inputContainer;
   public final Button saveButton;
   public final View firstLabel;
   public final FrameLayout nativeFrame;
   public final View secondLabel;
   public final FrameLayout bannerFrame;

   /**
    * Each view is found with findViewById, which yields null for an id not in the layout. Nothing
    * is checked here, so a missing view shows up later as a null field rather than as an exception
    * now.
    */
   private CreateInputBinding(LinearLayout rootLayout) {
      this.rootLayout = rootLayout;
      this.toolbar = rootLayout.findViewById(R.id.create_input_toolbar);
      this.inputContainer = rootLayout.findViewById(R.id.create_input_container);
      this.saveButton = rootLayout.findViewById(R.id.create_input_save);
      this.firstLabel = rootLayout.findViewById(R.id.create_input_first_label);
      this.nativeFrame = rootLayout.findViewById(R.id.create_input_native_frame);
      this.secondLabel = rootLayout.findViewById(R.id.create_input_second_label);
      this.bannerFrame = rootLayout.findViewById(R.id.create_input_banner_frame);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static CreateInputBinding inflate(LayoutInflater inflater) {
      // With a null parent, the root's layout attributes are not made into layout params. The cast
      // throws if the layout root is not a LinearLayout.
      return new CreateInputBinding((LinearLayout) inflater.inflate(R.layout.activity_create_input, null, false));
   }
}
