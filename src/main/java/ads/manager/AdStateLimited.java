/*
 * Carries a load count as an AdState whose equality and hash depend only on that count, so two
 * instances with the same count compare equal.
 */
package ads.manager;

public final class AdStateLimited extends AdState {

    public final long count;

    public AdStateLimited(long count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdStateLimited)) {
            return false;
        }
        return this.count == ((AdStateLimited) obj).count;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.count);
    }

    @Override
    public final String toString() {
        // Ends with the count, so a count of 3 prints "count is 3".
        return "Ad request denied: Ad load count enable. count is " + count;
    }
}
