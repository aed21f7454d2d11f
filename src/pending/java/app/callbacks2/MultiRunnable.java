/*
 * Packs a target, a boolean and one further argument into a Runnable that dispatches to one of six
 * static calls in different libraries, so fields are stored as Object and cast per variant. The
 * constructor used only changes the argument order; run reads the same fields whichever one built
 * the instance.
 */
package app.callbacks2;

import com.applovin.impl.i0_2;
import com.applovin.impl.x2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.inmobi.media.Lj;
import com.inmobi.media.Mj;
import com.inmobi.media.fk;
import com.ironsource.sdk.controller.v_2.s_2;
import com.ironsource.za;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class MultiRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    /**
     * Always sets variant 0, the Lj.a branch, and its parameter types match that branch's casts,
     * so they cannot fail.
     */
    public MultiRunnable(Mj target, fk argument, boolean flag) {
        this.variant = 0;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    /**
     * Target-first order; the caller must pass objects matching the casts of the chosen variant.
     */
    public MultiRunnable(Object target, boolean flag, Object argument, int variant) {
        this.variant = variant;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Same as the constructor above with flag and target swapped in the signature; the stored
     * fields end up identical.
     */
    public MultiRunnable(boolean flag, Object target, Object argument, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int selected = this.variant;
        Object first;
        boolean enabled;
        Object second;
        switch (selected) {
            case 0:
                first = this.argument;
                enabled = this.flag;
                Lj.a((Mj)this.target, (fk)first, enabled);
                return;
            // Variant 1 expects an i0_2 target and a Runnable argument.
            case 1:
                i0_2.a((i0_2)this.target, this.flag, (Runnable)this.argument);
                return;
            // Variants 2 and 3 pass the flag first and take the listener from target; 2 needs a
            // MaxAd argument, 3 a String.
            case 2:
                first = this.target;
                enabled = this.flag;
                second = this.argument;
                x2_2.r(enabled, (MaxAdRevenueListener)first, (MaxAd)second);
                return;
            case 3:
                first = this.target;
                enabled = this.flag;
                second = this.argument;
                x2_2.l(enabled, (MaxAdRequestListener)first, (String)second);
                return;
            case 4:
                s_2.c((s_2)this.target, this.flag, (String)this.argument);
                return;
            // Any variant above 4 or below 0 reaches here, needing a LevelPlayAdInfo target and a
            // za argument; here the za instance travels in argument while the ad info sits in
            // target.
            default:
                first = this.argument;
                boolean flagValue = this.flag;
                za.k(flagValue, (LevelPlayAdInfo)this.target, (za)first);
        }
    }
}
