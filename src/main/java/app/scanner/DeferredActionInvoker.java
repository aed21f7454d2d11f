package app.scanner;

import analytics.EventValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one deferred action chosen by kind. Kinds 0 and 1 log scan tips status.
 */
public final class DeferredActionInvoker implements Function0<Unit> {
    public final int kind;
    public final String value;

    public DeferredActionInvoker(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ScanTipsAnalytics.trackStatus(this.value, EventValue.SHOWN);
                return Unit.INSTANCE;
            case 1:
                ScanTipsAnalytics.trackStatus(this.value, EventValue.SELECTED);
                return Unit.INSTANCE;
            // Kinds 2 and up, which only InMobi and Unity Ads SDK code selects, are in
            // DeferredActionInvokerSdkBranches.java.
            default:
                return Unit.INSTANCE;
        }
    }
}
