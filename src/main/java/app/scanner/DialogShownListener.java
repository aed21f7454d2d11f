/*
 * Sets the shared ScanTipsAnalytics.dialogShowing flag once the attached dialog is shown.
 */
package app.scanner;

import android.content.DialogInterface;

public final class DialogShownListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ScanTipsAnalytics.dialogShowing = true;
    }
}
