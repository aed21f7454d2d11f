package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.barcode.encode.TextEntry
import app.history.FavoriteHolder
import org.robolectric.RuntimeEnvironment
import app.barcode.encode.BarcodeFormat
import app.core.withTransaction
import app.dispatch.ModelQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

/** J14: History lists the stored scans and creations, the Scans tab keeps the scans, and a confirmed delete removes them. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app = RuntimeEnvironment.getApplication() as AppDelegate
    private val dao by lazy { app.dependencies() }

    /**
     * Counts every row of the table; as the calls pair them, kind 0 goes with result and kind 1
     * with creation.
     */
    private fun rows(table: String, kind: Int): Int =
        (runBlocking { withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM $table", emptyList(), kind)) } as List<*>).size

    private fun waitFor(done: () -> Boolean) {
        for (step in 0 until 50) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private var home: ActivityController<HomeActivity>? = null

    // Home takes its update listener off the shared update manager, as on leaving the app.
    @After
    fun closeHome() {
        // Null when a test never reached openHistory.
        home?.destroy()
    }

    /** Stores the scans and creations, starts Home and opens its History tab. */
    private fun openHistory(scans: Array<ResultModel>, creations: Array<CreationModel>): HistoryFragment {
        forgetCachedViewModelFactory()
        runBlocking {
            // Both tables are filled before Home starts, so the first load already sees the rows.
            withTransaction(dao.db, false, true) { dao.insertResult.insert(it, scans) }
            withTransaction(dao.db, false, true) { dao.insertCreation.insert(it, creations) }
        }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup().also { home = it }
        controller.get().binding.thirdTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = controller.get().supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // Waits until the list holds every stored row; on timeout it goes on and the test's own
        // checks fail.
        waitFor { history.allItems.size == scans.size + creations.size }
        return history
    }

    @Test
    fun listsScansAndCreationsFiltersByTabAndDeletesTheSelection() {
        val scan = ResultModel("scanned text", byteArrayOf(1)).apply { format = BarcodeFormat.QR_CODE.ordinal; displayValue = "scanned text"; date = Date() }
        val history = openHistory(arrayOf(scan), arrayOf(CreationModel("created text", "", CreateActions.TEXT)))
        waitFor { history.checkedResults.size == 1 }
        assertEquals(2, history.allItems.size)

        history.binding.rbResult.performClick()
        assertSame(history.resultsAdapter, history.binding.rvHistory.adapter)
        // One scan and no creation: the Scans tab drops the stored creation.
        assertEquals(listOf(1, 0), history.resultsAdapter!!.let { listOf(it.countResultItems(), it.countCreationItems()) })

        history.binding.ivSelectAll.performClick()
        // The selection bar shows its delete and its leave-selection buttons.
        assertEquals(listOf(R.drawable.ic_history_delete, R.drawable.ic_close), listOf(history.binding.ivShare, history.binding.ivDelete).map { shadowOf(it.drawable).createdFromResId })
        // ivShare carries the delete icon, so this click is the delete; nothing is removed until
        // the dialog's confirm.
        history.binding.ivShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { rows("result", 0) == 0 }
        // Deleting on the Scans tab leaves the creation row in place.
        assertEquals(listOf(0, 1), listOf(rows("result", 0), rows("creation", 1)))
        // The list drops the deleted rows while the tab stays open.
        waitFor { history.resultsAdapter!!.countResultItems() == 0 }
        assertEquals(0, history.resultsAdapter!!.countResultItems())
    }

    /** The shown list's rows, laid out as on a phone. */
    private fun holders(history: HistoryFragment): List<FavoriteHolder> {
        val list = history.binding.rvHistory
        // Without measure and layout the RecyclerView binds no rows and has no children; 1080 by
        // 1920 is exact, so the rows fit on one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Holders of other types are dropped.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<FavoriteHolder>()
    }

    /** History opens on All: with no tab tapped, search narrows it and select-all deletes every row; the selection bar shows only while selecting. */
    @Test
    fun opensOnAllWhereSearchAndDeleteSelectedWork() {
        val scan = ResultModel("orchard lane 4", byteArrayOf(1)).apply { format = BarcodeFormat.QR_CODE.ordinal; displayValue = "orchard lane 4"; date = Date() }
        val history = openHistory(arrayOf(scan), arrayOf(CreationModel("created text", "", CreateActions.TEXT)))
        history.binding.etSearch.setText("orchard")
        // "orchard" matches only the scan's text, so no creation is listed.
        assertEquals(listOf(1, 0), history.allAdapter!!.let { listOf(it.countResultItems(), it.countCreationItems()) })
        history.binding.etSearch.setText("")
        assertEquals(View.GONE, history.binding.clOption.visibility)

        // A long press starts the selection; select-all then takes both rows.
        holders(history).first().binding.rootLayout.performLongClick()
        assertEquals(View.VISIBLE, history.binding.clOption.visibility)
        history.binding.ivSelectAll.performClick()
        // The count reads "2 " followed by the items string.
        assertEquals("2 ${history.getString(R.string.items)}", history.binding.tvCount.text.toString())
        history.binding.ivShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { rows("result", 0) + rows("creation", 1) == 0 }
        assertEquals(listOf(0, 0), listOf(rows("result", 0), rows("creation", 1)))
        waitFor { history.binding.clOption.visibility == View.GONE }
        assertEquals(View.GONE, history.binding.clOption.visibility)
    }

    /** A row's details sheet: the button labelled Delete deletes the item. */
    @Test
    fun detailsSheetDeleteIsLabelledDelete() {
        val history = openHistory(emptyArray(), arrayOf(CreationModel("created text", "", CreateActions.TEXT)))
        // The fourth image on the row opens its details sheet.
        holders(history).single().binding.imageFour.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Delete", "Share"), listOf(R.id.tv_details_delete, R.id.tv_details_share).map { sheet.findViewById<TextView>(it).text.toString() })
        // card_three is the Delete entry; the row count below proves it deletes.
        sheet.findViewById<View>(R.id.card_three).performClick()
        waitFor { rows("creation", 1) == 0 }
        assertEquals(0, rows("creation", 1))
    }

    /** Each filter's count in the filter sheet is the number of rows the filter then lists. */
    @Test
    fun filterCountsMatchTheFilteredLists() {
        // A URL entered by hand is stored as a text scan.
        val typed = ResultModel("https://example.org", null, 4, "TEXT", TextEntry("https://example.org", BarcodeFormat.values()[4]), null, Date())
        val history = openHistory(arrayOf(typed), arrayOf(CreationModel("https://example.com", "", CreateActions.URL), CreationModel("created text", "", CreateActions.TEXT)))
        // Text (position 2) lists the text scan and the text creation, then URL (1) the URL creation.
        for ((position, shown) in listOf(2 to 2, 1 to 1)) {
            history.binding.clFilter.performClick()
            val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.constraintLayout)
            // Waits until the sheet holds one row per filter type, so the positions below are
            // valid.
            waitFor { rows.childCount == history.filterTypes.size }
            // The count shown beside a filter must equal the rows that filter lists after the
            // click.
            assertEquals("$shown", rows.getChildAt(position).findViewById<TextView>(R.id.count).text.toString())
            rows.getChildAt(position).performClick()
            waitFor { history.allItems.size == shown }
            assertEquals(shown, history.allItems.size)
        }
    }
}
