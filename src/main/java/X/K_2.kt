package X

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** The app's merged view helpers in this package: j() sets a view's window insets listener. */
object K_2 {
    /**
     * A null listener removes the one set before. A view holds a single listener, so a new one
     * replaces the old.
     */
    @JvmStatic
    fun j(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
