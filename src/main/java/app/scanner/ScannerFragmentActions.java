/*
 * Bundles four scanner-fragment actions behind one Function0, chosen by kind. Kind 0 refreshes ad
 * visibility, 1 opens the system app-details settings screen, 2 turns the flash off, and any other
 * kind resets the scan result. Each action reads what it needs from the fragment at call time and
 * returns Unit.
 */
package app.scanner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.camera.CameraController;
import app.analytics.Analytics;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScannerFragmentActions implements Function0<Unit> {
    public final int kind;
    public final ScannerFragment fragment;

    public ScannerFragmentActions(ScannerFragment scannerFragment, int kind) {
        this.kind = kind;
        this.fragment = scannerFragment;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                ScannerFragment scannerFragment = this.fragment;
                // Skipped when the fragment is detached or hidden, so a late call has no effect.
                if (scannerFragment.isAdded() && scannerFragment.isVisible()) {
                    scannerFragment.updateAdVisibility();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ScannerFragment scannerFragment = this.fragment;
                Context context = scannerFragment.getContext();
                if (context != null) {
                    // Collection is turned off before leaving for the settings screen; without a
                    // context this step is skipped.
                    Analytics.setCollectionEnabled(context, false);
                }
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context currentContext = scannerFragment.getContext();
                // Targets this app's own details page; with no context the package part is null.
                intent.setData(Uri.fromParts("package", currentContext != null ? currentContext.getPackageName() : null, null));
                scannerFragment.getImagePickerLauncher().launch(intent);
                return Unit.INSTANCE;
            }
            case 2: {
                ScannerFragment scannerFragment = this.fragment;
                // The button state is cleared even when no camera controller exists.
                scannerFragment.getBinding().flashButton.setSelected(false);
                CameraController cameraController = scannerFragment.getCameraSource();
                if (cameraController != null) {
                    cameraController.setFlashMode("off");
                }
                return Unit.INSTANCE;
            }
            default:
                this.fragment.resetScanResult();
                return Unit.INSTANCE;
        }
    }
}
