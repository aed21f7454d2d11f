package com.ironsource.adqualitysdk.sdk.ads;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class KeyUpTask extends BaseTask {
    public final EventListener listener;
    public final JSONObject params;
    public final View view;
    public final ViewContext context;
    public final KeyEvent.Callback callback;

    public KeyUpTask(EventListener listener, JSONObject params,
                     View view, ViewContext context, KeyEvent.Callback callback) {
        this.listener = listener;
        this.params = params;
        this.view = view;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        listener.dispatchKeyUp(params, view, context, callback);
    }
}
