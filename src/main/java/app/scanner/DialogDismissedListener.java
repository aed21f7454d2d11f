/*
 * Clears the shared ScanTipsAnalytics.dialogShowing flag whenever the attached dialog is
 * dismissed.
 */
package app.scanner;

import android.content.DialogInterface;

public final class DialogDismissedListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ScanTipsAnalytics.dialogShowing = false;
    }
}
