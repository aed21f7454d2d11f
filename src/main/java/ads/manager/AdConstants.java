/*
 * Enumerates the reasons an ad request can be refused, plus a ready state, as fixed AdState
 * instances with integer codes 0 through 9. The extra names point at the same instances, so code
 * written against either naming gets identical objects, and comparing them by reference matches.
 * toString turns a code back into a log message.
 */
package ads.manager;

public final class AdConstants extends AdState {

    public static final AdConstants ALREADY_LOADED = new AdConstants(0);
    public static final AdConstants LOADING = new AdConstants(1);
    public static final AdConstants SESSION_LIMIT = new AdConstants(2);
    public static final AdConstants TIMES_LIMIT = new AdConstants(3);
    public static final AdConstants DISABLED = new AdConstants(4);
    public static final AdConstants INIT_FAILED = new AdConstants(5);
    public static final AdConstants AD_NULL = new AdConstants(6);
    public static final AdConstants OFFLINE = new AdConstants(7);
    public static final AdConstants PREMIUM = new AdConstants(8);
    public static final AdConstants READY = new AdConstants(9);
    // The same codes under the names other loaders use.
    public static final AdConstants AD_DISABLED = DISABLED;
    public static final AdConstants adDisabled = DISABLED;
    public static final AdConstants SESSION_LIMIT_REACHED = SESSION_LIMIT;
    public static final AdConstants NO_INTERNET = OFFLINE;
    public static final AdConstants PREMIUM_USER = PREMIUM;
    /**
     * LOAD_SKIPPED is the INIT_FAILED instance, so its toString reads as an app-level
     * initialization failure.
     */
    public static final AdConstants LOAD_SKIPPED = INIT_FAILED;
    public static final AdConstants requestAllowed = READY;
    /**
     * Selects the message in toString. The public constructor does not limit it to 0-9.
     */
    public final int code;

    public AdConstants(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        // Any code not matched below falls to default, so READY (9) and an out-of-range code such
        // as 42 both produce the ready-to-go text.
        switch (code) {
            case 0:
                return "Ad request denied: Ad is already loaded.";
            case 1:
                return "Ad request denied: An ad is currently loading.";
            case 2:
                return "Ad request denied: Ad session limit reached.";
            case 3:
                return "Ad request denied: Limit reached of Max times AD can show in 24 hours.";
            case 4:
                return "Ad request denied: Ad are disabled in configuration.";
            case 5:
                return "Ad request denied: App level ads initialization failed.";
            case 6:
                return "Ad request denied:  Ad is null";
            case 7:
                return "Ad request denied: User is offline.";
            case 8:
                return "Ad request denied: User is premium.";
            default:
                return "Ad request denied: Ad Ready to Go.";
        }
    }
}
