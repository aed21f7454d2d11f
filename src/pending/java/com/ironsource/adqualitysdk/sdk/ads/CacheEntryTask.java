package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/**
 * Makes sure a WebViewLayoutScanner exists for the given key and points it at our callback.
 */
public final class CacheEntryTask extends BaseTask {

    public final EntryStore store;
    public final JSONObject payload;
    public final Callback callback;

    public CacheEntryTask(EntryStore store, JSONObject payload, Callback callback) {
        this.store = store;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        String key = EntryStore.keyFor(store, payload);
        WebViewLayoutScanner existing = store.entries.get(key);
        if (existing == null) {
            existing = new WebViewLayoutScanner(payload);
            store.entries.put(key, existing);
        } else {
            existing.loadConfig(payload);
        }
        existing.callback = callback;
    }
}
