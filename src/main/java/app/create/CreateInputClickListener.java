/*
 * Click handler for CreateInputActivity. Mode 0 forwards a fixed menu item to the activity's own
 * onOptionsItemSelected. Any other mode hides the keyboard and then triggers back navigation.
 */
package app.create;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.config.ViewUtils;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity;

public final class CreateInputClickListener implements View.OnClickListener {
    public final int mode;
    public final CreateInputActivity activity;

    public CreateInputClickListener(CreateInputActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateInputActivity activity = this.activity;
        switch (mode) {
            case 0:
                Menu menu = activity.getMenu();
                // Does nothing if the menu is not yet available or lacks the item.
                if (menu != null) {
                    MenuItem findItem = menu.findItem(2131297160);
                    if (findItem != null) {
                        activity.onOptionsItemSelected(findItem);
                    }
                }
                return;
            default:
                // A failure while hiding the keyboard is ignored so the back press below still
                // happens.
                try {
                    ViewUtils.hideKeyboard(activity);
                } catch (Exception unused) {
                }
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
