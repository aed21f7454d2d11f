package com.ironsource.adqualitysdk.sdk.ads;

import event.AdEvent;

import java.util.ArrayList;

public final class AdEventMetadataFunction implements BridgeFunction {

    public final AdFormatRegistry registry;

    public AdEventMetadataFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdEvent) ArgUtils.get(args, 0, AdEvent.class)).getAdMetadata();
    }
}
