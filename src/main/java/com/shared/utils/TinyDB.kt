package com.shared.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's store of flags and counters. It reads and writes the default preferences, the file the
 * settings screen keeps, so a key given as a string resource id reads that setting.
 */
class TinyDB(context: Context) {

    /**
     * Holding the application context rather than the one passed in keeps an activity given here
     * from being kept alive by this object.
     */
    private val appContext: Context = context.applicationContext ?: context

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    /**
     * keyRes must be a string resource id; getString throws Resources.NotFoundException for any
     * other value.
     */
    fun getBoolean(keyRes: Int, defaultValue: Boolean = false): Boolean =
        getBoolean(appContext.getString(keyRes), defaultValue)

    /**
     * apply writes to disk in the background, but the new value can be read back at once.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    companion object {
        /** The platform keeps one preferences object per file, so each TinyDB shares it. */
        @JvmStatic
        fun getInstance(context: Context): TinyDB = TinyDB(context)

        @JvmStatic
        fun load(context: Context): TinyDB = getInstance(context)

        @JvmStatic
        fun sharedPreferences(context: Context): TinyDB = getInstance(context)

        @JvmStatic
        fun lazyValue(db: TinyDB): SharedPreferences = db.preferences
    }
}
