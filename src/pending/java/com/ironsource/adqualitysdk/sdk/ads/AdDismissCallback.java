package com.ironsource.adqualitysdk.sdk.ads;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public final class AdDismissCallback implements EventListener {

    public final WebViewScanner owner;

    public AdDismissCallback(final WebViewScanner webViewScanner) {
        this.owner = webViewScanner;
    }

    @Override
    public void onImpression(final JSONObject param, final View view, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onImpression(param, webView, activity);
    }

    @Override
    public void onClick(final JSONObject param, final View view, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onClick(param, webView, activity);
    }

    @Override
    public void onClose(final JSONObject param, final View view, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onClose(param, webView, activity);
    }

    @Override
    public void onActionWithListener(
            final JSONObject parameters,
            final View view,
            final WebViewBridgeHandler listener,
            final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onActionWithListener(parameters, webView, listener, activity);
    }

    @Override
    public void onActionDispatch(final JSONObject parameters, final View view, final WebViewBridgeHandler listener, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onActionDispatch(parameters, webView, listener, activity);
    }

    @Override
    public void onEvent(final JSONObject parameters, final View view, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onEvent(parameters, webView, activity);
    }

    @Override
    public void onAdEvent(final JSONObject parameters, final View view, final Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onAdEvent(parameters, webView, activity);
    }

    @Override
    public void onAdEventWithCallback(JSONObject parameters, View view, AdEventCallback callback, Object o) {
        WebView webView = (WebView) view;
        Activity activity = (Activity) o;
        owner.onAdEventWithCallback(parameters, webView, callback, activity);
    }
}
