/*
 * Adapts an InitCallback to an InitListener: when adapter initialization completes, the status is
 * ignored and an AdInitCoroutine is launched with the callback.
 */
package ads.manager;

import app.adsinit.InitListener;
import app.startup.InitCallback;

public final class InitializationCallbackWrapper implements InitListener {
    public final InitCallback callback;

    public InitializationCallbackWrapper(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdapterInitializationComplete(Object status) {
        new AdInitCoroutine(callback).launch();
    }
}
