package com.ironsource.adqualitysdk.sdk.ads;

import android.webkit.WebView;

public final class WebViewTargetTracker extends AbstractWebViewTracker
{
    public WebViewTargetTracker()
    {
    }

    @Override
    public final Object resolveTarget(final WebView webView)
    {
        return ViewHelper.findContainer(webView);
    }
}
