/*
 * Supplies a value computed from a stored Context, choosing one of three static factories by
 * variant: r_2.a for 0, UnityAdsModule.a for 1, and UnityAdsModule.d for anything else.
 */
package app.callbacks2;

import android.content.Context;

import com.inmobi.media.r_2;
import com.unity3d.services.core.di.UnityAdsModule;

import kotlin.jvm.functions.Function0;

public final class ContextProviderFunction implements Function0 {
    /**
     * Handed to the factory on each invoke call; nothing here caches the result between calls.
     */
    public final Context context;
    // Selects which handler the call is forwarded to
    public final int variant;

    public ContextProviderFunction(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return r_2.a(this.context);
            case 1:
                return UnityAdsModule.a(this.context);
            default:
                return UnityAdsModule.d(this.context);
        }
    }
}
