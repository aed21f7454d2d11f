/*
 * Defers one of six two-string calls on a ub owner, choosing the target by variant; each branch
 * reads both strings from final fields, so the handler always sees the values captured at
 * construction.
 */
package app.callbacks2;

import com.inmobi.media.ub;

public final class UbStringPairRunnable implements Runnable {
    // Selects which handler the call is forwarded to
    public final int variant;
    public final String first;
    public final ub owner;
    public final String second;

    /**
     * first and second keep the caller's order, and every ub target receives them in that same
     * order, so swapping them here would swap them for all six handlers.
     */
    public UbStringPairRunnable(ub owner, String first, String second, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int selected = this.variant;
        String firstValue;
        String secondValue;
        // Mapping is 0 to ub.a, 1 to ub.c, 2 to ub.b, 3 to ub.d, 4 to ub.e, and 5 or any other
        // value to ub.f; these are the three-argument overloads, not the owner-only ones
        // UbActionRunnable calls.
        switch (selected) {
            case 0:
                firstValue = this.first;
                secondValue = this.second;
                ub.a(this.owner, firstValue, secondValue);
                return;
            case 1:
                firstValue = this.first;
                secondValue = this.second;
                ub.c(this.owner, firstValue, secondValue);
                return;
            case 2:
                firstValue = this.first;
                secondValue = this.second;
                ub.b(this.owner, firstValue, secondValue);
                return;
            case 3:
                firstValue = this.first;
                secondValue = this.second;
                ub.d(this.owner, firstValue, secondValue);
                return;
            case 4:
                firstValue = this.first;
                secondValue = this.second;
                ub.e(this.owner, firstValue, secondValue);
                return;
            default:
                firstValue = this.first;
                secondValue = this.second;
                ub.f(this.owner, firstValue, secondValue);
        }
    }
}
