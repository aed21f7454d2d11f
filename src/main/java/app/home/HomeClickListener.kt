package app.home

import android.view.View
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/**
 * Home's clicks: kind 4 opens the Scan tab, 0 Create, 1 History, 2 Settings; kind 3 (the last-scan
 * panel) shows the batch scan list over the tabs.
 */
class HomeClickListener(private val activity: HomeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The list is added only when not already added, since adding an added fragment
            // throws, and not while the activity is finishing. Back removes it again.
            3 -> if (!activity.scanSession.isAdded && !activity.isFinishing) {
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.whiteBoard, activity.scanSession)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            // Kinds do not equal page indexes: kind 4 is page 0, kinds 0 and 1 pages 1 and 2, any
            // other kind page 3.
            4 -> activity.binding.viewPager.currentItem = 0
            0 -> activity.binding.viewPager.currentItem = 1
            1 -> activity.binding.viewPager.currentItem = 2
            else -> activity.binding.viewPager.currentItem = 3
        }
    }
}
