/*
 * A Robolectric test that replaces PrintManager.print with a shadow that records each call, then
 * drives PrintJobBuilder. A null bitmap must send no job. A 1000 by 400 bitmap must send exactly
 * one job with landscape media, whose adapter lays out one photo page under the job's name. The
 * recorded calls live in a companion list that persists across tests, so the test clears it first.
 */
package datautil

import android.app.Application
import android.graphics.Bitmap
import android.os.CancellationSignal
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** J26: printing a code hands the print framework one photo page, oriented like the code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PrintJobBuilderTest.SentJobs::class])
class PrintJobBuilderTest {
    /** Keeps what the app hands to the print framework (there is no print service here). */
    @Implements(PrintManager::class)
    class SentJobs {
        @Implementation
        fun print(name: String?, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            // Records the call and returns null in place of a PrintJob, since no print service
            // runs here.
            jobs += Triple(name, adapter, attributes)
            return null
        }

        companion object {
            /**
             * A companion list outlives each test instance, so stale jobs stay until it is
             * cleared.
             */
            val jobs = ArrayList<Triple<String?, PrintDocumentAdapter, PrintAttributes?>>()
        }
    }

    @Test
    fun aWideCodePrintsOnOneLandscapePhotoPageAndNoBitmapPrintsNothing() {
        SentJobs.jobs.clear()
        // As the result screen's print action builds it.
        val printHelper = PrintJobBuilder(RuntimeEnvironment.getApplication(), 0)
        printHelper.size = 1
        printHelper.printBitmap("QR Scanner-Print_1", null)
        assertEquals(0, SentJobs.jobs.size)

        printHelper.printBitmap("QR Scanner-Print_1", Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888))
        val (name, adapter, attributes) = SentJobs.jobs.single()
        assertEquals("QR Scanner-Print_1", name)
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE, attributes!!.mediaSize)

        var laidOut: PrintDocumentInfo? = null
        // Runs the adapter's layout step directly, with no old attributes and no extras; the
        // callback keeps the PrintDocumentInfo so its name, page count and content type can be
        // checked.
        adapter.onLayout(null, attributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                laidOut = info
            }
        }, null)
        assertEquals("QR Scanner-Print_1", laidOut!!.name)
        assertEquals(1, laidOut!!.pageCount)
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, laidOut!!.contentType)
    }
}
