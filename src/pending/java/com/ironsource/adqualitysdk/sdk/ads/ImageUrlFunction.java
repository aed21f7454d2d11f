package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;

import java.util.ArrayList;

public final class ImageUrlFunction implements BridgeFunction {
    public final CampaignHolder holder;

    public ImageUrlFunction(CampaignHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object call(final ArrayList args, final BridgeCallback callback) {
        Campaign campaign = (CampaignEx) args.get(0);
        return campaign.getImageUrl();
    }
}
