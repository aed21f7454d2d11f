package app.ui2

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat as AndroidViewCompat

/** The window-insets calls of AndroidX's ViewCompat under the names the app's sheets use. */
object ViewInsetsHelper {
    @JvmStatic
    fun setOnApplyInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
        AndroidViewCompat.setOnApplyWindowInsetsListener(view, listener)

    @JvmStatic
    fun rootInsets(view: View): WindowInsetsCompat? = AndroidViewCompat.getRootWindowInsets(view)
}

/** Follows the keyboard while it slides in or out: [listener] gets the insets of each frame. */
object ViewCompat {
    @JvmStatic
    fun setInsetsListener(view: View, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
        AndroidViewCompat.setWindowInsetsAnimationCallback(view,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat = listener(view, insets)
            })
}
