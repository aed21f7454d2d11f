package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home

import android.os.Looper
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.SettingsHomeFragment
import android.graphics.Typeface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3: Home shows its four tabs, the tab bar switches the pager's pages, and back returns to the first. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun homeHoldsFourTabsAndTheTabBarSwitchesBetweenThem() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // The pager holds exactly the four tab pages.
        assertEquals(4, home.binding.viewPager.adapter!!.count)
        assertEquals(
            listOf(ScannerFragment::class.java, CreateItemsFragment::class.java, HistoryFragment::class.java, SettingsHomeFragment::class.java),
            home.supportFragmentManager.fragments.map { it.javaClass }.filter { it != home.actionsSheet.javaClass }
        )
        assertEquals(0, home.binding.viewPager.currentItem)

        home.binding.thirdTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, home.binding.viewPager.currentItem)
        // The tab bar follows the page: only the selected tab's label is bold.
        assertEquals(Typeface.DEFAULT_BOLD, home.binding.thirdTabLabel.typeface)
        assertEquals(false, home.binding.firstTabLabel.typeface == Typeface.DEFAULT_BOLD)

        home.binding.fourthTab.performClick()
        // Two taps before idling: the page must end on the last tab tapped.
        home.binding.secondTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, home.binding.viewPager.currentItem)
        // Back on another tab, with no selection, goes to the Scan tab.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, home.binding.viewPager.currentItem)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
