package com.ironsource.adqualitysdk.sdk.ads;

import android.view.View;

public interface ShowImageSuspend {
    void onViewAttached(final View view);
    void onViewDetached(final View view);
}
