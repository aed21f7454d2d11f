package M

import android.content.Context
import androidx.core.content.ContextCompat

/** The app's merged permission helper: `a` tells whether a permission is granted (0). */
object c_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
