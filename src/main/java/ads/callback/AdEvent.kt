package ads.callback

/** The app's name for the loaded rewarded ad: the SDK's rewarded ad (its stand-in X3.d_2). */
typealias AdEvent = X3.d_2
