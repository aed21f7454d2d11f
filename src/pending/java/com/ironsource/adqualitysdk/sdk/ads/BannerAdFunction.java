package com.ironsource.adqualitysdk.sdk.ads;

import app.ads3.BannerAdView;

import java.util.ArrayList;

public final class BannerAdFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public BannerAdFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((BannerAdView) ArgUtils.get(args, 0, BannerAdView.class)).getBannerAd();
    }
}
