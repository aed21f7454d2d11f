package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.services.core.webview.WebViewApp;

import java.util.ArrayList;

public final class WebViewAppCreator implements BridgeFunction {
    public final WebViewBridge bridge;

    public WebViewAppCreator(final WebViewBridge webViewBridge) {
        bridge = webViewBridge;
    }

    @Override
    public final Object invoke(ArrayList list, BridgeCallback bridgeCallback) {
        return new BridgedWebViewApp(bridge, (WebViewApp) list.get(0), bridgeCallback);
    }
}
