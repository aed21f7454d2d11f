package ads.notification

/** The app's name for the loaded interstitial ad: the SDK's interstitial (its stand-in V3.a_2). */
typealias AdNotification = V3.a_2
