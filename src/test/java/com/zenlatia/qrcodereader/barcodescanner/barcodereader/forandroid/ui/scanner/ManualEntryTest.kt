package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J5: a barcode typed into the manual entry sheet is kept as a text scan. */
@RunWith(RobolectricTestRunner::class)
class ManualEntryTest {
    @Test
    fun aBarcodeEnteredByHandIsSaved() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()

        scanner.binding.btnHistory.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = scanner.customScanBottomSheet
        // With no code on the clipboard, no suggestion shows.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.clipboardSuggestion)!!.visibility)
        sheet.findViewById<View>(R.id.btnFetch)!!.performClick()
        // An empty field only shows an error.
        assertEquals(home.getString(R.string.please_enter_barcode), sheet.findViewById<EditText>(R.id.barcodeInput)!!.error)

        sheet.findViewById<EditText>(R.id.barcodeInput)!!.setText("5901234123457")
        sheet.findViewById<View>(R.id.btnFetch)!!.performClick()
        assertFalse(sheet.isShowing)

        assertEquals("TEXT", savedRow(scanner.viewModel, "5901234123457").resultType)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
