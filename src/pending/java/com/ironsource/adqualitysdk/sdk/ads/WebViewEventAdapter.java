package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class WebViewEventAdapter implements EventListener {
	public abstract void onImpression(JSONObject payload, WebView wv, View source);

	public abstract void onClick(JSONObject payload, WebView wv, View source);

	public abstract void onClose(JSONObject payload, WebView wv, View source);

	public abstract void onEvent(JSONObject payload, WebView wv, View source);

	public abstract void onActionWithListener(JSONObject payload, WebView wv, ViewContext context, View source);

	public abstract void onAdEvent(JSONObject payload, WebView wv, View source);

	public abstract void onAdEventWithCallback(JSONObject payload, WebView wv, WebViewBridgeHandler handler, View source);

	public abstract void onActionDispatch(JSONObject payload, WebView wv, ViewContext context, View source);

	@Override
	public void onImpression(JSONObject json, View wv, Object state) {
		onClick(json, (WebView) wv, (View) state);
	}

	@Override
	public void onClick(JSONObject json, View wv, Object state) {
		onClose(json, (WebView) wv, (View) state);
	}

	@Override
	public void onClose(JSONObject json, View wv, Object state) {
		onEvent(json, (WebView) wv, (View) state);
	}

	@Override
	public void onEvent(JSONObject json, View wv, Object state) {
		onAdEvent(json, (WebView) wv, (View) state);
	}

	@Override
	public void onAdEvent(JSONObject json, View wv, Object state) {
		onImpression(json, (WebView) wv, (View) state);
	}

	@Override
	public void onActionWithListener(JSONObject json, View wv, ViewContext vc, Object state) {
		onActionWithListener(json, (WebView) wv, vc, (View) state);
	}

	@Override
	public void onActionDispatch(JSONObject json, View wv, ViewContext vc, Object state) {
		onActionDispatch(json, (WebView) wv, vc, (View) state);
	}

	@Override
	public void onAdEventWithCallback(JSONObject json, View wv, WebViewBridgeHandler cb, Object state) {
		onAdEventWithCallback(json, (WebView) wv, cb, (View) state);
	}
}
