/*
 * Returns an ad's tracking token as a byte array for the web view bridge.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.unity3d.ads.core.data.model.AdObject;

import java.util.ArrayList;

public final class AdTrackingTokenFunction implements BridgeFunction {
    public final WebViewBridge bridge;

    public AdTrackingTokenFunction(final WebViewBridge webViewBridge) {
        bridge = webViewBridge;
    }

    @Override
    public final Object call(ArrayList list, BridgeCallback bridgeCallback) {
        // The first argument must be an AdObject, or the get or the cast throws; the callback is
        // not used.
        AdObject adObject = (AdObject) list.get(0);
        return adObject.getTrackingToken().toByteArray();
    }
}
