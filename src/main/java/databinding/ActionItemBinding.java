package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;

/** Binds layout activity_welcome_back, the welcome-back screen (the app's icon and name while its ad is awaited). */
public final class ActionItemBinding implements ViewBinding {
   public final LinearLayout rootLayout;

   private ActionItemBinding(LinearLayout rootLayout) {
      this.rootLayout = rootLayout;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootLayout;
   }

   public static ActionItemBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent, so the root's layout_ attributes take effect only once it is
      // added to one. No child view is looked up here.
      return new ActionItemBinding((LinearLayout) inflater.inflate(R.layout.activity_welcome_back, null, false));
   }
}
