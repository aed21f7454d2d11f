package com.ironsource.adqualitysdk.sdk.ads;

import listener.AdEventListener;

import java.util.ArrayList;

public final class AdListenerResponseInfoFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public AdListenerResponseInfoFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdEventListener) ArgUtils.get(args, 0, AdEventListener.class)).getResponseInfo();
    }
}
