// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry does
// not serve. It sends nothing: each logged event is kept in memory, in order, so a test can read it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** An event as it was given: its name and its parameters. */
    class Event(val name: String, val params: Bundle?)

    /**
     * Any name is kept unchecked, while Firebase drops an event whose name breaks its naming
     * rules.
     */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(Event(name, params)) }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** Every event logged since the process started. */
        @JvmField
        val events: MutableList<Event> = ArrayList()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
