package com.ironsource.adqualitysdk.sdk.ads;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

public final class RootViewTracker extends AbstractWebViewTracker
{
    public RootViewTracker()
    {
    }

    @Override
    public final Object resolveTarget(final WebView webView)
    {
        View current = webView;
        Rect rect = ViewHelper.sharedRect;
        // Walk up to the topmost view of the hierarchy
        while (current.getParent() instanceof View)
        {
            current = (View) current.getParent();
        }
        return current;
    }
}
