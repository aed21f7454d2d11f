package app.batchresult

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.home.HomeClickListener
import app.scanner.ResultViewModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7: the batch scan list over Home filters by its search field and selects all its rows. */
@RunWith(RobolectricTestRunner::class)
class BatchListTest {
    @Test
    fun batchListSearchesAndSelects() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The last-scan panel's click opens the list over the tabs.
        HomeClickListener(home, 3).onClick(home.binding.layoutLastScan)
        shadowOf(Looper.getMainLooper()).idle()
        val batch = home.scanSession
        ViewModelProvider(home)[ResultViewModel::class.java].resultsHolder.value =
            listOf("alpha", "beta", "gamma").map { ResultModel(it, null) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, batch.batchListAdapter.itemCount)

        batch.binding.searchButton.performClick()
        batch.binding.etSearch.setText("BET")
        assertEquals(listOf("beta"), batch.batchListAdapter.items.map { it.rawValues })
        batch.binding.clearButton.performClick()
        assertEquals(3, batch.batchListAdapter.itemCount)
        assertEquals(View.GONE, batch.binding.etSearch.visibility)

        // The first tap shows the selection controls, the second selects every row.
        batch.binding.selectAllButton.performClick()
        batch.binding.selectAllButton.performClick()
        assertEquals(3, batch.batchListAdapter.getSelectedItems().size)
        assertEquals(View.VISIBLE, batch.binding.selectionBar.visibility)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
