package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;
import java.util.List;

public final class ClearLayoutScannersTask extends BaseTask {
    public final EntryStore store;

    public ClearLayoutScannersTask(EntryStore store) {
        this.store = store;
    }

    @Override
    public final void run() {
        final List<WebViewLayoutScanner> removed = new ArrayList<>(store.layoutScanners.values());
        store.layoutScanners.clear();
        for (final WebViewLayoutScanner scanner : removed) {
            scanner.callback = null;
            TaskDispatcher.getInstance().post(scanner);
        }
    }
}
