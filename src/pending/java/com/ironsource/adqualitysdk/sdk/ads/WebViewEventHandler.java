/*
 * Routes web-view ad callbacks (impression, click, close, actions and ad events) through one
 * dispatch method, which hands an event name and its arguments to JsBridge.execute. Overloads that
 * receive a plain View and Object cast them to WebView and View first, then take the same path.
 * The bridge and enabled values are fixed at construction and sent with every call.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Web-view side event handler.
 */
public final class WebViewEventHandler extends WebViewEventAdapter {

    /**
     * Used as the first argument of every JsBridge.execute call made by dispatch.
     */
    public final JsBridge bridge;
    /**
     * Forwarded unchanged to JsBridge.execute on each dispatch.
     */
    public final boolean enabled;

    public WebViewEventHandler(JsBridge bridge, boolean enabled) {
        this.bridge = bridge;
        this.enabled = enabled;
    }

    @Override
    public void onImpression(JSONObject content, WebView view, View anchor) {
        // Impression, click, close and event callbacks carry no view context, so null fills that
        // slot.
        dispatch(StringFog.decrypt("", ""), content, view, null, anchor);
    }

    @Override
    public void onClick(JSONObject content, WebView view, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, view, null, anchor);
    }

    @Override
    public void onClose(JSONObject content, WebView view, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, view, null, anchor);
    }

    @Override
    public void onActionWithListener(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        // Throws ClassCastException if the caller passes a View that is not a WebView; a null
        // anchor casts without error.
        final WebView webView = (WebView) view;
        final View anchorView = (View) anchor;
        dispatch(StringFog.decrypt("", ""), content, webView, viewContext, anchorView);
    }

    @Override
    public void onActionDispatch(JSONObject content, View view, ViewContext viewContext, Object anchor) {
        final WebView webView = (WebView) view;
        final View anchorView = (View) anchor;
        dispatch(StringFog.decrypt("", ""), content, webView, viewContext, anchorView);
    }

    @Override
    public void onEvent(JSONObject content, WebView webView, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, webView, null, anchor);
    }

    @Override
    public void onAdEventWithCallback(JSONObject content, View view, WebViewBridgeHandler pageInfo, Object anchor) {
        final WebView webView = (WebView) view;
        final View anchorView = (View) anchor;
        // The bridge handler takes the viewContext slot, since dispatch types that slot as Object.
        dispatch(StringFog.decrypt("", ""), content, webView, pageInfo, anchorView);
    }

    @Override
    public void onActionWithListener(JSONObject content, WebView webView, ViewContext viewContext, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, webView, viewContext, anchor);
    }

    @Override
    public void onActionDispatch(JSONObject content, WebView webView, ViewContext viewContext, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, webView, viewContext, anchor);
    }

    @Override
    public void onAdEvent(JSONObject content, WebView webView, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, webView, null, anchor);
    }

    @Override
    public void onAdEventWithCallback(JSONObject content, WebView webView, WebViewBridgeHandler pageInfo, View anchor) {
        dispatch(StringFog.decrypt("", ""), content, webView, pageInfo, anchor);
    }

    /**
     * Packs content, webView, viewContext and anchor into a four-entry list in that fixed order,
     * and Arrays.asList keeps null entries, so each value stays at the same index.
     */
    public void dispatch(String eventName, JSONObject content, WebView webView, Object viewContext, View anchor) {
        JsBridge.execute(bridge, com.mbridge.msdk.video.bt.component.e_2.e("", "", eventName), enabled, false,
                Arrays.asList(content, webView, viewContext, anchor));
    }
}
