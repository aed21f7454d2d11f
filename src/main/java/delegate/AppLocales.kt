package delegate

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/** The app's per-app language as AppCompat keeps it, under the names the app's merged code uses. */
object AppLocales {
    /** Guards [requestedLocales] and [applyLocales]. */
    @JvmField
    val lock = Any()

    /**
     * The platform's locale manager as AppCompat finds it through its running activities; none is
     * kept here, so null (on API 33 and up the app sets its languages on the context's LocaleManager).
     */
    @JvmStatic
    fun getLocaleManager(): Any? = null

    /** The languages asked for, as AppCompat holds them. */
    @JvmStatic
    var requestedLocales: LocaleListCompat = LocaleListCompat.getEmptyLocaleList()

    /** Hands [requestedLocales] to AppCompat, which recreates its activities in them. */
    @JvmStatic
    fun applyLocales() = AppCompatDelegate.setApplicationLocales(requestedLocales)
}
