package com.ironsource.adqualitysdk.sdk.ads;

import listener.AdEventListener;

import java.util.ArrayList;

public final class AdListenerRewardItemFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public AdListenerRewardItemFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdEventListener) ArgUtils.get(args, 0, AdEventListener.class)).getRewardItem();
    }
}
