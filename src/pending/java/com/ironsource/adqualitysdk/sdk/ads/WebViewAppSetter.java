package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.services.core.webview.WebViewApp;

import java.util.ArrayList;

public final class WebViewAppSetter implements BridgeFunction {
    public final WebViewBridge bridge;

    public WebViewAppSetter(final WebViewBridge webViewBridge) {
        bridge = webViewBridge;
    }

    @Override
    public final Object invoke(ArrayList list, BridgeCallback bridgeCallback) {
        Object currentApp = list.get(0);
        WebViewApp.setCurrentApp((BridgedWebViewApp) currentApp);
        return null;
    }
}
