// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not served).
// The stand-in never fetches, so the interval is only kept.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var minimumFetchInterval = 43200L

        /**
         * Negative seconds are kept, while Firebase's builder throws.
         */
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}
