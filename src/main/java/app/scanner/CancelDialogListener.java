package app.scanner;

import android.content.DialogInterface;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment;

/**
 * Cancel handling for the scanner fragment (kind 0).
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ScannerFragment scannerFragment = (ScannerFragment) this.target;
                // The view model is only marked idle when no camera restart is pending.
                if (!scannerFragment.getCameraRestartPending()) {
                    scannerFragment.getViewModel().isIdle().j(Boolean.TRUE);
                    return;
                }
                return;
            // The other kind, which only Google Mobile Ads SDK code (of0) selects, is in
            // CancelDialogListenerSdkBranches.java.
            default:
                return;
        }
    }
}
