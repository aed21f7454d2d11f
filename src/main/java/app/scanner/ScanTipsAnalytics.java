/*
 * Holds shared scan-tips state: a flag that the dialog show and dismiss listeners toggle, plus a
 * logger for status events.
 */
package app.scanner;

import ads.AdPlacement;
import events.EventFactory;
import analytics.EventParam;
import analytics.EventType;
import analytics.EventValue;
import app.analytics.Analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class ScanTipsAnalytics {
    public static boolean dialogShowing;
    public static final AdPlacement scanTutorialPlacement = AdPlacement.NATIVE_AD_SCAN_TUTORIAL_V81;

    public static final void trackStatus(String param, EventValue status) {
        // Every event is tagged with the scan-tips sheet and the native-ad action, and only the
        // status varies; param is attached afterwards as the generic parameter.
        Map mapOf = MapsKt.mapOf(TuplesKt.to(EventParam.SHEET_NAME, EventValue.SCAN_TIPS), TuplesKt.to(EventParam.ACTION, EventValue.NATIVE_AD), TuplesKt.to(EventParam.STATUS, status));
        Analytics.logEvent(EventFactory.finishEvent(EventFactory.buildEvent(EventType.ACTION_STATUS, mapOf), MapsKt.mapOf(TuplesKt.to(EventParam.GENERIC_PARAM, param))));
    }
}
