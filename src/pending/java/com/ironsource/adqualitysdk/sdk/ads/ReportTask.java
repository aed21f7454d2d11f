package com.ironsource.adqualitysdk.sdk.ads;

import java.util.ArrayList;

/**
 * Scanning task
 */
public final class ReportTask extends BaseTask {

    public final ViewCheckTask parent;

    public final ArrayList views;

    public ReportTask(final ViewCheckTask viewCheckTask, final ArrayList viewsList) {
        parent = viewCheckTask;
        views = viewsList;
    }

    @Override
    public final void run() {
        WebViewScanner.scanViews(parent.owner, views);
    }
}
