package delegate

import android.app.LocaleManager
import android.os.LocaleList

/** Sets the app's languages on the platform's locale manager (API 33 and up). */
object LocaleSetter {
    @JvmStatic
    fun setApplicationLocales(localeManager: Any, locales: LocaleList) {
        (localeManager as LocaleManager).applicationLocales = locales
    }
}
