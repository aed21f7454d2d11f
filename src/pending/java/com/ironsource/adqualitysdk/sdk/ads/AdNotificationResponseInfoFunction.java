package com.ironsource.adqualitysdk.sdk.ads;

import notification.AdNotification;

import java.util.ArrayList;

public final class AdNotificationResponseInfoFunction implements BridgeFunction {
    public final AdFormatRegistry registry;

    public AdNotificationResponseInfoFunction(AdFormatRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        return ((AdNotification) ArgUtils.get(args, 0, AdNotification.class)).getResponseInfo();
    }
}
