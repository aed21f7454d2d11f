package ads.manager

/** AdConstants' codes under the names the native and interstitial loaders use. */
object AdLoadState {
    /**
     * ALLOWED and READY are one code, so a comparison with either matches both.
     */
    @JvmField val ALLOWED: AdState = AdConstants.READY
    @JvmField val READY: AdState = AdConstants.READY
    @JvmField val ALREADY_LOADED: AdState = AdConstants.ALREADY_LOADED
    @JvmField val LOADING: AdState = AdConstants.LOADING
    @JvmField val SESSION_LIMIT: AdState = AdConstants.SESSION_LIMIT
    @JvmField val DISABLED: AdState = AdConstants.DISABLED
    /**
     * Several names share one code, so a when branch on one also catches its twins, and the logged
     * text cannot tell them apart.
     */
    @JvmField val AD_NOT_ENABLED: AdState = AdConstants.DISABLED
    @JvmField val NOT_INITIALIZED: AdState = AdConstants.INIT_FAILED
    @JvmField val NOT_LOADED: AdState = AdConstants.AD_NULL
    @JvmField val OFFLINE: AdState = AdConstants.OFFLINE
    // Both follow from the user's purchases (AdUtils.isAdRestricted, isAdEligible).
    @JvmField val RESTRICTED: AdState = AdConstants.PREMIUM
    /**
     * Shares PREMIUM with RESTRICTED, so both refusals log the same state.
     */
    @JvmField val NOT_ELIGIBLE: AdState = AdConstants.PREMIUM
}
