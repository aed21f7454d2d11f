package com.ironsource.adqualitysdk.sdk.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;

import java.util.ArrayList;

public final class CampaignIdExtractor implements BridgeFunction {

    public final CampaignSource source;

    public CampaignIdExtractor(final CampaignSource source) {
        this.source = source;
    }

    @Override
    public final Object extract(final ArrayList args, final BridgeCallback context) {
        Campaign campaign = (CampaignEx) args.get(0);
        return campaign.getId();
    }
}
