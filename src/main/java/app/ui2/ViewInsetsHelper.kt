package app.ui2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat as AndroidViewCompat

/** The window-insets calls of AndroidX's ViewCompat under the names the app's sheets use. */
object ViewInsetsHelper {
    @JvmStatic
    fun setOnApplyInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
        AndroidViewCompat.setOnApplyWindowInsetsListener(view, listener)

    /**
     * The result is null while the view is not attached to a window.
     */
    @JvmStatic
    fun rootInsets(view: View): WindowInsetsCompat? = AndroidViewCompat.getRootWindowInsets(view)
}
