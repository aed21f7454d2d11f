package com.ironsource.adqualitysdk.sdk.ads;

import ads_mobile_sdk.eq;
import ads_mobile_sdk.fq;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;
import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads.AdsInitializer;
import app.ads2.AdController;
import app.ads2.AdEventCallback;
import app.ads3.AdListener;
import app.ads3.BannerAdView;
import app.ads3.AdRenderer;
import app.ads3.AdCache;
import app.ads3.AdConfig;
import ads.model.AdRequest;
import ads.model.FullScreenContentError;
import ads.model.AdMetadata;
import ads.model.AdDetails;
import app.ads4.AdPlacement;
import app.ads6.AdNotification;
import app.ads6.AdEventListener;
import app.ads7.AdImpression;
import app.ads7.AdEvent;
import app.ads7.BannerListener;
import app.ads8.AdError;
import app.ads8.AdEventHandler;

import java.util.HashMap;

public final class AdFormatRegistry extends HandlerRegistry {

    public static final String STR_01 = StringFog.decrypt("", "");
    public static final String STR_02 = StringFog.decrypt("", "");
    public static final String STR_03 = StringFog.decrypt("", "");
    public static final String STR_04 = StringFog.decrypt("", "");
    public static final String STR_05 = StringFog.decrypt("", "");
    public static final String STR_06 = StringFog.decrypt("", "");
    public static final String STR_07 = StringFog.decrypt("", "");
    public static final String STR_08 = StringFog.decrypt("", "");
    public static final String STR_09 = StringFog.decrypt("", "");
    public static final String STR_10 = StringFog.decrypt("", "");
    public static final String STR_11 = StringFog.decrypt("", "");
    public static final String STR_12 = StringFog.decrypt("", "");
    public static final String STR_13 = StringFog.decrypt("", "");
    public static final String STR_14 = StringFog.decrypt("", "");
    public static final String STR_15 = StringFog.decrypt("", "");
    public static final String STR_16 = StringFog.decrypt("", "");
    public static final String STR_17 = StringFog.decrypt("", "");
    public static final String STR_18 = StringFog.decrypt("", "");
    public static final String STR_19 = StringFog.decrypt("", "");
    public static final String STR_20 = StringFog.decrypt("", "");
    public static final String STR_21 = StringFog.decrypt("", "");
    public static final String STR_22 = StringFog.decrypt("", "");
    public static final String STR_23 = StringFog.decrypt("", "");
    public static final String STR_24 = StringFog.decrypt("", "");
    public static final String STR_25 = StringFog.decrypt("", "");
    public static final String STR_26 = StringFog.decrypt("", "");

    static {
        StringFog.decrypt("", "");
    }

    public static final String STR_27 = StringFog.decrypt("", "");
    public static final String STR_28 = StringFog.decrypt("", "");
    public static final String STR_29 = StringFog.decrypt("", "");
    public static final String STR_30 = StringFog.decrypt("", "");
    public static final String STR_31 = StringFog.decrypt("", "");

    public static final String STR_32 = StringFog.decrypt("", "");
    public static final String STR_33 = StringFog.decrypt("", "");
    public static final String STR_34 = StringFog.decrypt("", "");
    public static final String STR_35 = StringFog.decrypt("", "");

    public AdFormatRegistry(String name) {
        super(name);
    }

    @Override
    public final String getVersion() {
        // Touches the ads SDK class; the reported version itself is fixed.
        fq sdk = eq.a;
        return "1.2.1";
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap<>();
        handlers.put(STR_01, new Handler01(this));
        handlers.put(STR_02, new Handler02(this));
        handlers.put(STR_03, new Handler03(this));
        handlers.put(STR_04, new Handler04(this));
        handlers.put(STR_05, new Handler05(this));
        handlers.put(STR_06, new Handler06(this));
        handlers.put(STR_07, new Handler07(this));
        handlers.put(STR_08, new Handler08(this));
        handlers.put(STR_09, new Handler09(this));
        handlers.put(STR_10, new Handler10(this));
        handlers.put(STR_11, new Handler11(this));
        handlers.put(STR_12, new Handler12(this));
        return handlers;
    }

    @Override
    public final Class findClass(String className) {
        if (className.equals(STR_13) || className.equals(STR_16)) {
            return AdActivity.class;
        }
        if (className.equals(STR_17)) {
            return AdsInitializer.class;
        }
        if (className.equals(STR_14)) {
            return AdController.class;
        }
        if (className.equals(STR_15)) {
            return AdEventCallback.class;
        }
        if (className.equals(STR_18)) {
            return AdListener.class;
        }
        if (className.equals(STR_19) || className.equals(STR_20)) {
            return BannerAdView.class;
        }
        if (className.equals(STR_21)) {
            return AdRenderer.class;
        }
        if (className.equals(STR_22)) {
            return AdCache.class;
        }
        if (className.equals(STR_23)) {
            return AdConfig.class;
        }
        if (className.equals(STR_24)) {
            return AdRequest.class;
        }
        if (className.equals(STR_25)) {
            return FullScreenContentError.class;
        }
        if (className.equals(STR_26)) {
            return AdMetadata.class;
        }
        if (className.equals(STR_27)) {
            return AdDetails.class;
        }
        if (className.equals(STR_28)) {
            return AdPlacement.class;
        }
        if (className.equals(STR_29)) {
            return AdNotification.class;
        }
        if (className.equals(STR_30)) {
            return AdEventListener.class;
        }
        if (className.equals(STR_31)) {
            return AdImpression.class;
        }
        if (className.equals(STR_32)) {
            return AdEvent.class;
        }
        if (className.equals(STR_33)) {
            return BannerListener.class;
        }
        if (className.equals(STR_34)) {
            return AdError.class;
        }
        if (className.equals(STR_35)) {
            return AdEventHandler.class;
        }
        return null;
    }
}
