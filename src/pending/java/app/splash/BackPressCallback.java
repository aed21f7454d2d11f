package app.splash;

import mapping.ResultMapper;

import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int mode;

    /**
     * mode 0 and 1 ignore back presses, and any other mode hands them to the full-screen web view
     * display.
     */
    public BackPressCallback(boolean z, int i) {
        super(z);
        this.mode = i;
    }

    private final void releaseResources() {
    }

    private final void resetState() {
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
            case 1:
                return;
            default:
                FullScreenWebViewDisplay.d(this);
                return;
        }
    }

    /**
     * The mapper is not stored; this form always turns on the callback in mode 2.
     */
    public BackPressCallback(ResultMapper resultMapper) {
        super(true);
        this.mode = 2;
    }
}
