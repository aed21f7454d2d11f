/*
 * Wraps ContextCompat's runtime permission check. isGranted turns its integer answer into a
 * boolean by comparing it with PERMISSION_GRANTED, so any other answer, denied included, gives
 * false.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime permission checks: checkPermission answers PackageManager.PERMISSION_GRANTED (0) or DENIED. */
object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
