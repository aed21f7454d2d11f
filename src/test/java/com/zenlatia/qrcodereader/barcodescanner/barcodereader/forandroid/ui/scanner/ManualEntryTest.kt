package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.core.withTransaction
import app.dispatch.ModelQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J5: a barcode typed into the manual entry sheet is kept as a text scan and opens one result screen, entry after entry. */
@RunWith(RobolectricTestRunner::class)
class ManualEntryTest {
    @Test
    fun aBarcodeEnteredByHandIsSavedOnceAndShown() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Idle once so Home's fragments are attached before the scanner fragment is looked up;
        // single() fails on none or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
        val dao = scanner.viewModel.dao!!
        // Counts stored rows whose rawValues equal value, so a save that runs twice or never shows
        // up as a count other than 1.
        fun rows(value: String) = (runBlocking {
            withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result WHERE rawValues = ?", listOf(value), 0))
        } as List<*>).size

        // Several entries in one Home, barcode digits and free text, so the single-save rule holds
        // entry after entry and not just for the first.
        for (value in listOf("5901234123457", "Milk, 2 litres", "4006381333931")) {
            scanner.binding.btnHistory.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = scanner.customScanBottomSheet
            // With no code on the clipboard, no suggestion shows.
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.clipboardSuggestion)!!.visibility)
            // Cleared first because the field may still hold the previous entry.
            sheet.findViewById<EditText>(R.id.barcodeInput)!!.setText("")
            sheet.findViewById<View>(R.id.btnFetch)!!.performClick()
            // An empty field only shows an error.
            assertEquals(home.getString(R.string.please_enter_barcode), sheet.findViewById<EditText>(R.id.barcodeInput)!!.error)

            sheet.findViewById<EditText>(R.id.barcodeInput)!!.setText(value)
            sheet.findViewById<View>(R.id.btnFetch)!!.performClick()
            assertFalse(sheet.isShowing)
            // The result screen Home opens (a screen an earlier test's process state started on Home is passed over).
            var opened: Intent? = null
            // The save runs off the main thread, so poll up to 100 rounds (about 2 s of sleeps);
            // the inner loop drains started activities until a result screen appears or the queue
            // is empty.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                while (opened == null) opened = (shadowOf(home).nextStartedActivity ?: break).takeIf { it.component?.className == ScanResultActivity::class.java.name }
                if (opened == null) Thread.sleep(20)
            }
            // The captured intent is launched by hand, since Robolectric only records started
            // activities.
            val screen = Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get()
            // Ten idle-and-sleep rounds let the screen's background work settle before its views
            // are read.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals("TEXT", screen.binding.titleView.text.toString())
            assertEquals(value, screen.binding.subtitleView.text.toString())
            // The action cells are laid out below the header.
            assertTrue(screen.binding.recyclerList.childCount > 0)
            assertEquals(1, rows(value))
            // One entry opens one result screen.
            assertEquals(0, generateSequence { shadowOf(home).nextStartedActivity }.count { it.component?.className == ScanResultActivity::class.java.name })
        }
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
