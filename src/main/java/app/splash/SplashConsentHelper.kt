/*
 * Serves the splash with a database open-helper factory and a consent-refresh listener. The
 * factory rebuilds each requested configuration with the same name and callback, places it in the
 * no-backup directory and hands it to the framework factory. The listener reads whether ads may be
 * requested and, when not, marks consent unresolved so it is asked again.
 */
package app.splash

import ads.manager.ConsentManager
import android.content.Context
import com.google.android.ump.ConsentInformation
import app.config.AdConfig2
import app.config.ViewUtils

/**
 * Opens database helpers in the no-backup directory and checks the refreshed
 * consent state in the background.
 */
class SplashConsentHelper(val appContext: Context) : androidx.sqlite.db.SupportSQLiteOpenHelper.Factory,
    ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun create(configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        with(
            androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(
                appContext
            )
        ) {
            // Only the name and callback are copied from the incoming configuration; any other
            // settings it carries are not passed on.
            name(configuration.name)
            callback(configuration.callback)
            // The no-backup directory is excluded from Android's automatic backup.
            noBackupDirectory(true)
            return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(this.build())
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // The consent state is read from the shared ConsentManager instance bound to the
        // application context.
        val canRequestAds = ConsentManager.Companion.getInstance(appContext)
            .consentInformation.canRequestAds()
        AdConfig2.logDebug("consent info refreshed, canRequestAds=$canRequestAds")
        // Clear the stored answer so the consent form shows on the next launch.
        if (!canRequestAds) {
            // Stored consent is only cleared here, never set; a true canRequestAds leaves it
            // untouched.
            AdConfig2.setConsentResolved(appContext, false)
            ViewUtils.logInfo("Consent must be asked again; next launch shows the form")
        } else {
            ViewUtils.logInfo("Consent background check ok")
        }
    }
}
