/*
 * Callback that hides its FrameLayout via ViewUtils.hide whenever invoked and returns Unit.
 */
package app.create;

import android.widget.FrameLayout;

import app.config.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FrameLayoutAction implements Function0<Unit> {
    public final int mode;
    public final FrameLayout layout;

    /**
     * Keeps a reference to the frame; it is hidden only when invoke runs.
     */
    public FrameLayoutAction(FrameLayout frame, int mode) {
        this.mode = mode;
        this.layout = frame;
    }

    @Override
    public final Unit invoke() {
        FrameLayout frame = this.layout;
        // Every mode, 0 through 4 and any other value, takes the same action, so the mode passed
        // by callers such as CreateBannerAction does not change the outcome.
        switch (mode) {
            case 0:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
            case 1:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
            case 2:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
            case 3:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
            case 4:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
            default:
                ViewUtils.hide(frame);
                return Unit.INSTANCE;
        }
    }
}
