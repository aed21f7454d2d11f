package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * Casts the {@link EventListener} anchor to an Activity and forwards to the Activity-typed methods.
 */
public abstract class ActivityEventHandler implements EventListener {

    @Override
    public void onPageLoaded(JSONObject content, View view, Object anchor) {
        sendPageError(content, view, (Activity) anchor);
    }

    @Override
    public void onPageError(JSONObject content, View view, Object anchor) {
        sendNavigation(content, view, (Activity) anchor);
    }

    @Override
    public void onNavigation(JSONObject content, View view, Object anchor) {
        sendViewEvent(content, view, (Activity) anchor);
    }

    @Override
    public void onViewEvent(JSONObject content, View view, Object anchor) {
        onActivityClick(content, view, (Activity) anchor);
    }

    @Override
    public void onClickEvent(JSONObject content, View view, Object anchor) {
        sendPageLoaded(content, view, (Activity) anchor);
    }

    @Override
    public void onViewContextEvent(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        onActivityContextEvent(content, view, viewContext, (Activity) anchor);
    }

    @Override
    public void onViewContextAltEvent(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        onActivityContextAltEvent(content, view, viewContext, (Activity) anchor);
    }

    @Override
    public void onActivityEvent(JSONObject content, View view, WebViewBridgeHandler pageInfo, Object anchor) {
        onActivityAltEvent(content, view, pageInfo, (Activity) anchor);
    }

    public abstract void sendPageLoaded(JSONObject content, View view, Activity targetActivity);
    public abstract void sendPageError(JSONObject content, View view, Activity targetActivity);
    public abstract void sendNavigation(JSONObject content, View view, Activity targetActivity);
    public abstract void sendViewEvent(JSONObject content, View view, Activity targetActivity);
    public abstract void onActivityContextEvent(JSONObject content, View view, ViewContext viewContext, Activity targetActivity);
    public abstract void onActivityClick(JSONObject content, View view, Activity targetActivity);
    public abstract void onActivityAltEvent(JSONObject content, View view, WebViewBridgeHandler pageInfo, Activity targetActivity);
    public abstract void onActivityContextAltEvent(JSONObject content, View view, ViewContext viewContext, Activity targetActivity);
}
