package com.ironsource.adqualitysdk.sdk.ads;

import model.AdModel;

import java.util.ArrayList;

public final class AdMetadataFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public AdMetadataFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdModel) ArgUtils.get(args, 0, AdModel.class)).getMetadata();
    }
}
