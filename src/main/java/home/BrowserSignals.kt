package home

import androidx.fragment.app.FragmentManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

/** Home's back-stack listener: a fragment shown over the tabs or closed changes the header colours. */
class BrowserSignals(private val activity: HomeActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Recomputed from the current tab, so the colours match whichever tab shows after the
        // stack changes.
        activity.applyThemeColors(activity.binding.viewPager.currentItem)
    }
}
