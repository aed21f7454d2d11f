/*
 * Adapts a Boolean result into a call on the holder's i method, for use as a Kotlin one-argument
 * function. The kind field selects a branch.
 */
package ads.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowFailCallback implements Function1 {

    public final int kind;
    public final androidx.lifecycle.H_2 liveData;

    public ShowFailCallback(androidx.lifecycle.H_2 liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast throws ClassCastException for a non-Boolean argument, and booleanValue throws
        // NullPointerException for null, before any branch runs.
        Boolean value = (Boolean) obj;
        value.booleanValue();
        // Kinds 0, 1, 2 and any other value all pass the Boolean to liveData.i when it is non-null
        // and return Unit.
        switch (kind) {
            case 0: {
                androidx.lifecycle.H_2 liveData = this.liveData;
                if (liveData != null) {
                    liveData.i(value);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.lifecycle.H_2 liveData = this.liveData;
                if (liveData != null) {
                    liveData.i(value);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.lifecycle.H_2 liveData = this.liveData;
                if (liveData != null) {
                    liveData.i(value);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.lifecycle.H_2 mutableLiveData = this.liveData;
                if (mutableLiveData != null) {
                    mutableLiveData.i(value);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
