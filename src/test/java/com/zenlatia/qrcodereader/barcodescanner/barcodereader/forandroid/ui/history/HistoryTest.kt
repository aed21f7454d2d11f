package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history

import android.os.Looper
import android.view.View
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

/** J14: History lists the stored scans and creations, the Scans tab keeps the scans, and a confirmed delete removes them. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app = RuntimeEnvironment.getApplication() as AppDelegate
    private val dao by lazy { app.dependencies() }

    private fun rows(table: String, kind: Int): Int =
        (runBlocking { withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM $table", emptyList(), kind)) } as List<*>).size

    private fun waitFor(done: () -> Boolean) {
        for (step in 0 until 50) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun listsScansAndCreationsFiltersByTabAndDeletesTheSelection() {
        forgetCachedViewModelFactory()
        val scan = ResultModel("scanned text", byteArrayOf(1)).apply { format = BarcodeFormat.QR_CODE.ordinal; displayValue = "scanned text"; date = Date() }
        runBlocking {
            withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(scan)) }
            withTransaction(dao.db, false, true) { dao.insertCreation.insert(it, arrayOf(CreationModel("created text", "", CreateActions.TEXT))) }
        }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.binding.thirdTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = home.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        waitFor { history.allItems.size == 2 && history.checkedResults.size == 1 }
        assertEquals(2, history.allItems.size)

        history.binding.rbResult.performClick()
        assertSame(history.resultsAdapter, history.binding.rvHistory.adapter)
        assertEquals(listOf(1, 0), history.resultsAdapter!!.let { listOf(it.countResultItems(), it.countCreationItems()) })

        history.binding.ivSelectAll.performClick()
        history.binding.ivShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { rows("result", 0) == 0 }
        assertEquals(listOf(0, 1), listOf(rows("result", 0), rows("creation", 1)))
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
