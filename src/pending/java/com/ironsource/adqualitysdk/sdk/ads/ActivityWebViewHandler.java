package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Activity-side event handler.
 */
public final class ActivityWebViewHandler extends ActivityEventHandler {

    public final JsBridge sender;
    public final boolean enabled;

    public ActivityWebViewHandler(JsBridge sender, boolean enabled) {
        this.sender = sender;
        this.enabled = enabled;
    }

    @Override
    public void sendPageLoaded(JSONObject content, View view, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, null, targetActivity);
    }

    @Override
    public void sendPageError(JSONObject content, View view, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, null, targetActivity);
    }

    @Override
    public void sendNavigation(JSONObject content, View view, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, null, targetActivity);
    }

    @Override
    public void onViewContextEvent(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        final Activity activity = (Activity) anchor;
        dispatch(StringFog.decrypt("", ""), content, view, viewContext, activity);
    }

    @Override
    public void onViewContextAltEvent(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        final Activity activity = (Activity) anchor;
        dispatch(StringFog.decrypt("", ""), content, view, viewContext, activity);
    }

    @Override
    public void sendViewEvent(JSONObject content, View view, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, null, targetActivity);
    }

    @Override
    public void onActivityEvent(JSONObject content, View view, WebViewBridgeHandler pageInfo, Object anchor) {
        final Activity activity = (Activity) anchor;
        dispatch(StringFog.decrypt("", ""), content, view, pageInfo, activity);
    }

    @Override
    public void onActivityContextEvent(JSONObject content, View view, ViewContext viewContext, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, viewContext, targetActivity);
    }

    @Override
    public void onActivityContextAltEvent(JSONObject content, View view, ViewContext viewContext, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, viewContext, targetActivity);
    }

    @Override
    public void onActivityClick(JSONObject content, View view, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, null, targetActivity);
    }

    @Override
    public void onActivityAltEvent(JSONObject content, View view, WebViewBridgeHandler pageInfo, Activity targetActivity) {
        dispatch(StringFog.decrypt("", ""), content, view, pageInfo, targetActivity);
    }

    public void dispatch(String eventName, JSONObject content, View view, Object viewContext, Activity targetActivity) {
        JsBridge.execute(sender, com.mbridge.msdk.video.bt.component.e_2.e("", "", eventName), enabled, false,
                Arrays.asList(content, view, viewContext, targetActivity));
    }
}
