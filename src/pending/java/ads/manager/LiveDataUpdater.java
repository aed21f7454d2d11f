/*
 * Wraps a fixed AdResultEvent and its destination as a no-argument Kotlin function. Invoking it
 * passes the event to the holder's i method when the holder is non-null, then returns Unit.
 */
package ads.manager;

import app.userdata.AdResultEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveDataUpdater implements Function0 {
    public final androidx.lifecycle.H_2 liveData;
    public final AdResultEvent value;

    public LiveDataUpdater(androidx.lifecycle.H_2 liveData, AdResultEvent value, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 and every other kind take identical steps, so kind does not change the outcome.
        switch (kind) {
            case 0:
                androidx.lifecycle.H_2 mutableLiveData = this.liveData;
                if (mutableLiveData != null) {
                    mutableLiveData.i(this.value);
                }
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.H_2 liveData = this.liveData;
                if (liveData != null) {
                    liveData.i(this.value);
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
