/*
 * Drives Home under Robolectric from the Settings list to its rate-us row, gives five stars in the
 * bottom sheet that row opens and submits it. It then checks three effects of that one submit: the
 * next started activity is an ACTION_VIEW on the rate URL, TinyDB holds ratingDone as true, and
 * the sheet is no longer showing. The order matters: the main looper is idled before the settings
 * fragment is looked up, and the sheet is taken as the latest dialog right after the row click.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import android.content.Intent
import android.os.Looper
import android.preference.Preference
import android.view.View
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shared.utils.TinyDB
import com.willy.ratingbar.BaseRatingBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J24: Settings > Rate us, five stars and Submit open the store page and mark the rating done. */
@RunWith(RobolectricTestRunner::class)
class RateFromSettingsTest {
    @Test
    fun fiveStarsOpenTheStorePage() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
        val list = settings.view!!.findViewById<ListView>(android.R.id.list)
        // Finds the adapter position whose Preference key is the rate-us key; first throws if no
        // row has it, which fails the test.
        val i = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == home.getString(R.string.rate_us_key) }
        // ListView's click path takes a row view, a position and an id, so a fresh row view is
        // made for that position.
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))

        // The latest dialog is the one the row click just showed; the cast fails if some other
        // kind of dialog came last.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<BaseRatingBar>(R.id.rating_bar)!!.rating = 5f
        sheet.findViewById<View>(R.id.rating_submit)!!.performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The expected URL is the rate_url format string filled with the fixed package name
        // written here.
        assertEquals(home.getString(R.string.rate_url, "com.zenlatia.qrcodereader.barcodescanner.barcodereader"), opened.dataString)
        assertTrue(TinyDB.getInstance(home).getBoolean("ratingDone", false))
        assertFalse(sheet.isShowing)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
