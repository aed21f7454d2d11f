/*
 * Collects every installed app without the FLAG_SYSTEM bit, except this app itself, and stores
 * them in the fragment's items sorted by AppNameComparator. It then switches to the main
 * dispatcher to run AppGridUpdater. The list is rebuilt only while the fragment has a context. The
 * grid update runs either way, so a detached fragment shows its previous items.
 */
package app.input

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstalledAppsLoader(
    private val fragment: AppsFragment,
    private val activity: CreateInputActivity
) {
    suspend operator fun invoke() {
        if (fragment.context != null) {
            val apps = arrayListOf<AppInfo>()
            val packages = activity.packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA
            )

            for (info in packages) {
                if (info.flags and ApplicationInfo.FLAG_SYSTEM != ApplicationInfo.FLAG_SYSTEM) {
                    val name = info.loadLabel(activity.packageManager).toString()
                    val icon = info.loadIcon(activity.packageManager)
                    val pkg = info.packageName

                    if (pkg != activity.packageName) {
                        val app = AppInfo(name, icon, pkg)
                        apps.add(app)
                    }
                }
            }

            // Sorting is skipped for zero or one app, where the order cannot change.
            if (apps.size > 1) apps.sortWith(AppNameComparator(fragment))
            fragment.items = apps
        }

        withContext(Dispatchers.Main) {
            AppGridUpdater(fragment, activity)()
        }
    }
}
