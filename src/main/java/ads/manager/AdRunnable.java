/*
 * Wraps one of two actions on an AppOpenAdManager as a Runnable that can be posted: kind 0
 * dismisses the dialog, and any other kind shows the ad.
 */
package ads.manager;

public final class AdRunnable implements Runnable {

    public final int kind;
    public final AppOpenAdManager loader;

    public AdRunnable(AppOpenAdManager loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                loader.dismissDialog();
                break;
            default:
                AppOpenAdManager loader = this.loader;
                // The activity and callbacks are read from the manager when run executes, not when
                // this object is built, so later changes to them take effect.
                loader.show(loader.currentActivity, loader.onDismissed, loader.onClicked, loader.onImpression, loader.onShowDenied, loader.onPaused, loader.onFinished);
                break;
        }
    }
}
