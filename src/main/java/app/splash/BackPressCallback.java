/*
 * Back-press handler whose enabled flag goes to the superclass; while enabled, it intercepts back
 * presses.
 */
package app.splash;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int mode;

    /**
     * mode 0 and 1 ignore back presses.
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
        // No mode has a branch that acts, so every press is swallowed.
        switch (this.mode) {
            case 0:
            case 1:
                return;
        }
    }
}
