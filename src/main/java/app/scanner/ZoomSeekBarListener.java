/*
 * Maps zoom slider progress onto the camera zoom. On each progress change it reads the current
 * Camera.Parameters from the fragment's controller. It sets the zoom when zoom is supported and
 * progress is 0 to 10, then writes the parameters back. Touch start and stop are ignored.
 */
package app.scanner;

import android.hardware.Camera;
import android.widget.SeekBar;

import app.camera.CameraController;

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ScannerFragment fragment;

    public ZoomSeekBarListener(ScannerFragment scannerFragment) {
        this.fragment = scannerFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CameraController cameraController = this.fragment.getCameraSource();
        if (cameraController != null) {
            Camera.Parameters parameters;
            boolean inRange = false;
            // Reading parameters can throw when the camera is unavailable; that case is treated as
            // having no parameters.
            try {
                Camera camera = cameraController.camera;
                parameters = camera != null ? camera.getParameters() : null;
            } catch (Throwable error) {
                parameters = null;
            }
            if (parameters != null) {
                if (parameters.isZoomSupported()) {
                    // Progress of 11 or more, or below 0, leaves the zoom unchanged.
                    if (progress >= 0 && progress < 11) {
                        inRange = true;
                    }
                    if (inRange) {
                        // Each of the ten steps adds a tenth of the maximum zoom.
                        parameters.setZoom((int) (parameters.getMaxZoom() / 10.0f * progress));
                    }
                }
            }
            // Parameters are written back even when the zoom was not changed, and any error the
            // camera raises here is swallowed.
            try {
                Camera camera = cameraController.camera;
                if (camera != null) {
                    camera.setParameters(parameters);
                }
            } catch (Throwable error) {
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
