package home

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/** Home's layout listener: the tab bar steps aside while the soft keyboard covers the screen. */
class HomeGlobalLayoutListener(private val activity: HomeActivity, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val root = activity.binding.root
        val visible = Rect()
        // Runs on every layout. Example: root 2000 px, visible 1200 px is below 1500, so the bar
        // hides; a zero-height root never hides it.
        root.getWindowVisibleDisplayFrame(visible)
        // A visible frame shorter than three quarters of the root means a keyboard is up.
        val keyboardShown = root.height > 0 && visible.height() < root.height * 3 / 4
        (activity.binding.firstTab.parent as View).visibility = if (keyboardShown) View.GONE else View.VISIBLE
    }
}
