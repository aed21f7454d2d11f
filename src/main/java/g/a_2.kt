package g

/** The app's merged name of an activity's result (code and data). */
typealias a_2 = androidx.activity.result.ActivityResult
