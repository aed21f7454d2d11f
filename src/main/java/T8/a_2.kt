package T8

import android.util.Log

/** The app's merged debug log: [a] writes a message's arguments, as the rating sheet logs a rating. */
object a_2 {
    object a {
        @JvmStatic
        fun t(args: Array<Any>) {
            // Arguments are joined with ", " under one tag. An empty array logs an empty message.
            Log.d("AppLog", args.joinToString())
        }
    }
}
