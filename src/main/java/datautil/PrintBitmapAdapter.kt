/*
 * Prints one bitmap as a single-page photo document. The print framework calls onLayout first,
 * which records the chosen attributes and reports one page. onWrite then uses those attributes to
 * build a PDF page, scales and centres the bitmap on it, and streams the result to the destination
 * file.
 */
package datautil

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream
import java.io.IOException

/**
 * The print document of [PrintJobBuilder.printBitmap]: one page holding [bitmap], scaled to fit the
 * page's printable area ([scaleMode] 1) or to fill it ([scaleMode] 2), centred.
 */
class PrintBitmapAdapter(
    private val builder: PrintJobBuilder,
    private val jobName: String?,
    private val scaleMode: Int,
    private val bitmap: Bitmap
) : PrintDocumentAdapter() {

    /**
     * Set by onLayout and read by onWrite; onWrite fails with a NullPointerException if it runs
     * before any layout.
     */
    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?
    ) {
        attributes = newAttributes
        val info = PrintDocumentInfo.Builder(jobName ?: "image")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
            .setPageCount(1)
            .build()
        // Reports a changed layout whenever the new attributes differ from the old ones by equals.
        // This also holds for the first layout, when oldAttributes is null.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        val document = PrintedPdfDocument(builder.storage as android.content.Context, attributes!!)
        try {
            val page = document.startPage(1)
            val area = RectF(page.info.contentRect)
            // Fill picks the larger ratio and fit the smaller. On a 500 by 700 area with a 1000 by
            // 1000 bitmap, fill scales by 0.7 to 700 by 700, and fit scales by 0.5 to 500 by 500.
            // Any scaleMode other than 2 fits.
            val scale = if (scaleMode == 2) maxOf(area.width() / bitmap.width, area.height() / bitmap.height)
            else minOf(area.width() / bitmap.width, area.height() / bitmap.height)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                // Centres the scaled image. In the fit case above the offsets are 0 across and
                // (700 - 500) / 2 = 100 down. For fill the offset across is (500 - 700) / 2 =
                // -100, so the image overhangs both sides.
                postTranslate(
                    area.left + (area.width() - bitmap.width * scale) / 2,
                    area.top + (area.height() - bitmap.height * scale) / 2
                )
            }
            // Cuts off the part of a filled image that overhangs the printable area.
            page.canvas.clipRect(area)
            page.canvas.drawBitmap(bitmap, matrix, null)
            document.finishPage(page)
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            callback.onWriteFailed(e.message)
        } finally {
            document.close()
        }
    }
}
