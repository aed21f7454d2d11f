package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Scanning task
 */
public final class ViewCheckTask extends BaseTask {

    public final WebViewScanner owner;

    public final Activity activity;

    public final View view;

    public ViewCheckTask(final WebViewScanner scanner, final Activity activity, final View view) {
        this.owner = scanner;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Reset the collected views before scanning again
        owner.scanQueue.clear();

        if (view != null) {
            ViewHelper.collectViews(
                    view,
                    owner.activityClass,
                    null,
                    false,
                    owner.config.scanChildViews,
                    owner.config.ignoredViewClasses,
                    owner.config.ignoredViewIds,
                    owner.scanQueue);
        } else {
            ViewHelper.collectViewsFromActivity(
                    activity,
                    owner.activityClass,
                    -1,
                    null,
                    false,
                    owner.config.scanChildViews,
                    owner.config.ignoredViewClasses,
                    owner.config.ignoredViewIds,
                    owner.scanQueue);
        }

        // Add the given view itself if it qualifies
        if (ViewHelper.isScannable(view, owner.activityClass, null, owner.config.ignoredViewClasses, owner.config.ignoredViewIds)) {
            owner.scanQueue.add(view);
        }

        final ArrayList<View> viewsList = new ArrayList<>(owner.scanQueue);
        // Hand the scan to the task runner when configured
        if (owner.config.trackAllViews) {
            TaskRunner.execute(new ReportTask(this, viewsList));
        } else {
            WebViewScanner.scanViews(owner, viewsList);
        }
    }
}
