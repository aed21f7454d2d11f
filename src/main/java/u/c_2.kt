package u

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The app's merged window insets listener; [kind] 17, the batch list, keeps its content clear of
 * the navigation bar and the keyboard of its search field.
 */
class c_2(val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Asking for both types at once gives their union, so the bottom is the larger of the two.
        // With a 48 px navigation bar and a 300 px keyboard it is 300, not 348.
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()).bottom
        // The bottom padding is replaced, not added to, so repeated inset passes never stack. The
        // other three sides keep their own padding.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        // The insets are passed on unconsumed, so children of v still receive them.
        return insets
    }
}
