package app.scanner;

// Moved aside from app/scanner/CancelDialogListener.java, lines unchanged: its other kind, which
// only Google Mobile Ads SDK code (of0, not served) selects.

import android.content.DialogInterface;

import ads_mobile_sdk.of0;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment;

/**
 * Cancel handling, either for the scanner fragment (kind 0) or delegated to of0.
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
            // Every kind lands here, 0 included, so target must be an of0. A ScannerFragment
            // target throws ClassCastException.
            default:
                of0.b((of0) this.target, dialogInterface);
                return;
        }
    }
}
