/*
 * Receives the result of a purchases query from the Android billing library and hands the billing
 * result, the purchase list and a stored callback to Fi.b for variant 0 or Fi.a otherwise.
 */
package app.callbacks2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Fi;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesListener implements PurchasesResponseListener {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final Fi owner;
    public final Function1 callback;

    public PurchasesListener(int variant, Fi owner, Function1 callback) {
        this.variant = variant;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        switch (this.variant) {
            case 0:
                Fi.b(this.owner, this.callback, result, purchases);
                return;
            default:
                Fi.a(this.owner, this.callback, result, purchases);
        }
    }
}
