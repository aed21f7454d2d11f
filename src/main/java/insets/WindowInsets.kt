package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a screen's content clear of the status and navigation bars when it is drawn edge to edge:
 * [view] is padded by the bars' insets, at the bottom too when [padBottom].
 */
fun applyWindowInsets(view: View, padBottom: Boolean) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces any padding from the layout; the bottom is 0 without padBottom.
        v.setPadding(bars.left, bars.top, bars.right, if (padBottom) bars.bottom else 0)
        // Returned unconsumed, so child views still get the insets.
        insets
    }
}
