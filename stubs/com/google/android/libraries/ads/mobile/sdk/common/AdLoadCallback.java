// Stand-in for the next-gen Google Mobile Ads SDK (not served): the callback a load reports to.
package com.google.android.libraries.ads.mobile.sdk.common;

import P3.w_2;

public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {}

    default void onAdFailedToLoad(w_2 adError) {}
}
