package helpers

import android.content.Context
import android.content.pm.PackageManager

/** Whether an app is installed, by its package name. */
object PackageHelper {
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        // Flags 0: only whether the package resolves matters. A package hidden by package
        // visibility also gives false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
