package app.batchresult

import android.os.Looper
import android.view.View
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.showFrame
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.startScanner
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7: with Settings' Batch scan on, camera frames fill the batch list, which searches, selects and deletes a selection and closes with back. */
@RunWith(RobolectricTestRunner::class)
class BatchListTest {
    @Test
    fun framesScannedInBatchModeFillTheBatchList() {
        val (controller, scanner) = startScanner()
        val home = controller.get()
        // Tapping the Batch scan row switches Settings to batch mode before any frame arrives.
        tapRow(home, R.string.multiple_stateKey)
        // The Scan tab's label follows the row.
        assertEquals(scanner.getString(R.string.scan_mode_batch), scanner.binding.tvScanMode.text.toString())

        for (code in listOf("alpha", "beta", "gamma")) {
            showFrame(scanner, code)
            // Scans are handled asynchronously. Waiting for each code, up to 100 tries of 20 ms,
            // before showing the next keeps the list in scan order.
            repeat(100) { if (home.results.none { it.rawValues == code }) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        }
        // The last-scan panel counts the batch and opens the list over the tabs.
        assertEquals("3", home.binding.tvScanCount.text.toString())
        home.binding.layoutLastScan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // scanSession is the list the panel opened. The checks below act on its views.
        val batch = home.scanSession
        assertEquals(listOf("alpha", "beta", "gamma"), batch.batchListAdapter.items.map { it.rawValues })
        // No search is open until its button shows the field, so one back would leave the list.
        assertEquals(View.GONE, batch.binding.etSearch.visibility)

        batch.binding.searchButton.performClick()
        // The search ignores case: "BET" finds "beta".
        batch.binding.etSearch.setText("BET")
        assertEquals(listOf("beta"), batch.batchListAdapter.items.map { it.rawValues })
        // Clearing restores all rows and hides the field again.
        batch.binding.clearButton.performClick()
        assertEquals(3, batch.batchListAdapter.itemCount)
        assertEquals(View.GONE, batch.binding.etSearch.visibility)

        // A long press selects a row, a tap a second; select-all's first tap shows Delete, which
        // clears the selection and keeps the rows.
        val rows = batch.binding.recyclerView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        (rows.findViewHolderForAdapterPosition(0) as BatchResultViewHolder).binding.rootLayout.performLongClick()
        (rows.findViewHolderForAdapterPosition(1) as BatchResultViewHolder).binding.rootLayout.performClick()
        // The count reads as the number, a space, then the localized word.
        assertEquals("2 " + batch.getString(R.string.text_selected), batch.binding.selectionCountText.text.toString())
        // Delete stays hidden while rows are picked one by one.
        assertEquals(View.GONE, batch.binding.deleteButton.visibility)
        batch.binding.selectAllButton.performClick()
        // Delete here only unchecks the rows, and the selection bar closes.
        batch.binding.deleteButton.performClick()
        assertEquals(listOf(false, false, false), batch.batchListAdapter.items.map { it.isChecked })
        assertEquals(View.GONE, batch.binding.selectionBar.visibility)

        // The first tap shows the selection controls, the second selects every row.
        batch.binding.selectAllButton.performClick()
        batch.binding.selectAllButton.performClick()
        assertEquals(3, batch.batchListAdapter.getSelectedItems().size)
        assertEquals(View.VISIBLE, batch.binding.selectionBar.visibility)

        // Back ends the selection, then closes the list and goes back to scanning.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, batch.binding.selectionBar.visibility)
        assertEquals(0, batch.batchListAdapter.getSelectedItems().size)
        assertFalse(batch.batchListAdapter.selectionMode)
        // The second back closes the list, not the activity.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(batch.isAdded)
        // Home stays open: the back press was taken by the list.
        assertFalse(home.isFinishing)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
