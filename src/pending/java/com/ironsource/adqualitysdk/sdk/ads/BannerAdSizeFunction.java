package com.ironsource.adqualitysdk.sdk.ads;

import banner.AdSizeHolder;

import java.util.ArrayList;

public final class BannerAdSizeFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public BannerAdSizeFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdSizeHolder) ArgUtils.get(args, 0, AdSizeHolder.class)).getAdSize();
    }
}
