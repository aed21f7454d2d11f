package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

public final class WebViewScanTask extends BaseTask {
    public final EntryStore store;
    public final JSONObject params;
    public final ScanListener listener;
    public final ScanCallback callback;

    public WebViewScanTask(EntryStore store, JSONObject params,
                           ScanListener listener, ScanCallback callback) {
        this.store = store;
        this.params = params;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String key = EntryStore.key(store, params);
        WebViewScanner scanner = (WebViewScanner) store.webScanners.get(key);
        if (scanner == null) {
            scanner = new WebViewScanner(params, listener);
            store.webScanners.put(key, scanner);
        } else {
            scanner.config = new ScanConfig(params);
            scanner.listener = listener;
        }
        scanner.callback = callback;
    }
}
