package ads.manager

/**
 * Whether an ad may load or show now, and if not, why. The states are AdConstants' codes,
 * AdStateLimited and AdRequestDenied; the companion gives the codes the names the loaders use.
 */
abstract class AdState {
    /**
     * Each getter reads AdConstants on every call. DailyLimitReached (TIMES_LIMIT) has no name in
     * AdLoadState.
     */
    companion object {
        /**
         * The same code as AdLoadState.ALLOWED and READY, so states from either naming compare
         * equal.
         */
        val Allowed: AdState get() = AdConstants.READY
        val AlreadyLoaded: AdState get() = AdConstants.ALREADY_LOADED
        val Loading: AdState get() = AdConstants.LOADING
        val SessionLimitReached: AdState get() = AdConstants.SESSION_LIMIT
        val DailyLimitReached: AdState get() = AdConstants.TIMES_LIMIT
        val AdShowDisabled: AdState get() = AdConstants.DISABLED
        val SdkNotInitialized: AdState get() = AdConstants.INIT_FAILED
        val NetworkUnavailable: AdState get() = AdConstants.OFFLINE
        val AdsNotRequired: AdState get() = AdConstants.PREMIUM
    }
}
