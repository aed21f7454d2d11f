/*
 * Runs the click or impression bookkeeping for an AdViewHolder as a no-argument Kotlin function:
 * kind 0 handles a click and any other kind handles an impression. Both paths pass Unit to the
 * matching event object when it is non-null, log with the tracker key, send an analytics event
 * named from that key, and then call the analytics tracker.
 */
package ads.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdTrackingCallback implements Function0 {

    public final int kind;
    public final AdViewHolder ad;


    public AdTrackingCallback(AdViewHolder adViewHolder, int i) {
        kind = i;
        ad = adViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                androidx.lifecycle.H_2 clickEvents = this.ad.clickEvents;
                if (clickEvents != null) {
                    clickEvents.i(Unit.INSTANCE);
                }
                AdUtils.logError(this.ad.buildTrackerKey() + " onAdClicked");
                // The event name is built from the tracker key and the _clicked suffix; the
                // impression path uses _impression.
                AdUtils.logAnalyticsEvent(this.ad.application, androidx.datastore.preferences.protobuf.Y_2.D(this.ad.buildTrackerKey(), "_clicked"));
                this.ad.getAnalyticsTracker().trackAdClicked();
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.H_2 impressionEvents = this.ad.impressionEvents;
                if (impressionEvents != null) {
                    impressionEvents.i(Unit.INSTANCE);
                }
                AdUtils.logError(this.ad.buildTrackerKey() + " Ad Impression");
                AdUtils.logAnalyticsEvent(this.ad.application, androidx.datastore.preferences.protobuf.Y_2.D(this.ad.buildTrackerKey(), "_impression"));
                // Only the impression path sets enabled, and it does so before the tracker call.
                this.ad.enabled = true;
                this.ad.getAnalyticsTracker().trackAdImpression();
                return Unit.INSTANCE;
        }
    }
}
