package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {

    public final AbstractWebViewTracker2 tracker;
    public final Object target;

    public ViewLayoutListener(AbstractWebViewTracker2 tracker, Object target) {
        this.tracker = tracker;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            ArrayList<WebView> scannedList = new ArrayList<>();
            tracker.collectViews(target, scannedList);
            if (!scannedList.isEmpty()) {
                View trackedView = tracker.findView(target);

                if (trackedView != null && !tracker.options.keepLayoutListener) {
                    trackedView.removeOnLayoutChangeListener(this);
                }

                tracker.attachViews(target, scannedList);
                tracker.track(new JSONObject(), scannedList.get(0), target);
            }
        } catch (Throwable t) {

            EventReporter.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""), t, false);
        }
    }
}
