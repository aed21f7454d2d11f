package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ListenerManager {
    public static ListenerManager instance;

    public final ArrayList callbacks = new ArrayList<>();
    public final ArrayList listeners = new ArrayList<>();
    public final ListenerHandler callbackHook = new ListenerHandler(this);

    static {
        StringFog.decrypt("", "");
    }

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public final void removeListener(final ViewCallback callback) {
        synchronized (this) {
            listeners.remove(callback);
            if (listeners.size() == 0) {
                // The hook is detached asynchronously once the last listener is gone.
                TaskRunner.execute(new HookRemovalTask(EventDispatcher.getInstance(), callbackHook));
            }
        }
    }

    public final void addListener(final ViewCallback callback) {
        synchronized (this) {
            listeners.add(callback);
        }

        TaskRunner.execute(new HookRegistrationTask(EventDispatcher.getInstance(), callbackHook));
        TaskRunner.execute(new ListenerNotifier(this, callback));
    }

}
