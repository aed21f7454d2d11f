// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry
// does not serve. It sends nothing: each recorded exception is kept in memory so a test can read it.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        synchronized(exceptions) { exceptions.add(throwable) }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        /** Every exception recorded since the process started. */
        @JvmField
        val exceptions: MutableList<Throwable> = ArrayList()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
