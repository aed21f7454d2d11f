// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning). Its detector runs in
// Play services / native code that a JVM lacks, so this one decodes with ZXing core: every code in
// the image of the formats asked for, from a bitmap or from an NV21 camera frame, turned upright
// by the image's rotation first. The task it returns is already complete.
package com.google.mlkit.vision.barcode

import android.graphics.Point
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.Closeable

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : Closeable {
    @Volatile
    private var closed = false

    /** Finds the codes in [image]; an image with none gives an empty list. */
    fun process(image: InputImage): Task<List<Barcode>> {
        if (closed) return Tasks.forException(IllegalStateException("This detector is already closed!"))
        return try {
            Tasks.forResult(decode(image))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    override fun close() {
        closed = true
    }

    private fun decode(image: InputImage): List<Barcode> {
        val formats = FORMATS.filterValues { options.formats == Barcode.FORMAT_ALL_FORMATS || options.formats and it != 0 }.keys
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to formats)
        val reader = GenericMultipleBarcodeReader(MultiFormatReader())
        val results = try {
            reader.decodeMultiple(BinaryBitmap(HybridBinarizer(upright(image))), hints)
        } catch (e: NotFoundException) {
            return emptyList()
        }
        return results.map(::toBarcode)
    }

    private fun upright(image: InputImage): LuminanceSource {
        val source: LuminanceSource = image.bitmapInternal?.let { bitmap ->
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        } ?: run {
            val buffer = image.byteBuffer!!.duplicate().also { it.rewind() }
            val frame = ByteArray(buffer.remaining()).also { buffer.get(it) }
            PlanarYUVLuminanceSource(frame, image.width, image.height, 0, 0, image.width, image.height, false)
        }
        val degrees = (image.rotationDegrees % 360 + 360) % 360
        if (degrees == 0) return source
        val w = source.width
        val h = source.height
        val luma = source.matrix
        val turned = ByteArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            // Any rotation other than 0, 90 or 180 is turned as 270, with width and height
            // swapped. A bitmap's 45 degrees, which ML Kit would refuse, comes out that way.
            val to = when (degrees) {
                90 -> x * h + (h - 1 - y)
                180 -> (h - 1 - y) * w + (w - 1 - x)
                else -> (w - 1 - x) * h + y
            }
            turned[to] = luma[y * w + x]
        }
        val (tw, th) = if (degrees == 180) w to h else h to w
        return PlanarYUVLuminanceSource(turned, tw, th, 0, 0, tw, th, false)
    }

    private fun toBarcode(result: Result): Barcode {
        val parsed = ResultParser.parseResult(result)
        return Barcode(
            result.text,
            // ZXing gives no raw bytes for 1D codes; the scanner gives bytes for every code.
            result.rawBytes ?: result.text.toByteArray(),
            parsed.displayResult,
            FORMATS[result.barcodeFormat] ?: Barcode.FORMAT_UNKNOWN,
            TYPES[parsed.type] ?: Barcode.TYPE_TEXT,
            corners(result.resultPoints?.filterNotNull()?.map { Point(it.x.toInt(), it.y.toInt()) }),
        )
    }

    // ZXing gives a 1D code as the two ends of the row it read; the corners are then put a quarter
    // of the code's length above and below that row, so the code has an area to tap and crop.
    private fun corners(points: List<Point>?): Array<Point>? {
        if (points == null || points.size != 2) return points?.toTypedArray()
        val (a, b) = points
        val half = maxOf(4, kotlin.math.hypot((b.x - a.x).toDouble(), (b.y - a.y).toDouble()).toInt() / 4)
        return arrayOf(Point(a.x, a.y - half), Point(b.x, b.y - half), Point(b.x, b.y + half), Point(a.x, a.y + half))
    }

    private companion object {
        val FORMATS = mapOf(
            BarcodeFormat.CODE_128 to Barcode.FORMAT_CODE_128,
            BarcodeFormat.CODE_39 to Barcode.FORMAT_CODE_39,
            BarcodeFormat.CODE_93 to Barcode.FORMAT_CODE_93,
            BarcodeFormat.CODABAR to Barcode.FORMAT_CODABAR,
            BarcodeFormat.DATA_MATRIX to Barcode.FORMAT_DATA_MATRIX,
            BarcodeFormat.EAN_13 to Barcode.FORMAT_EAN_13,
            BarcodeFormat.EAN_8 to Barcode.FORMAT_EAN_8,
            BarcodeFormat.ITF to Barcode.FORMAT_ITF,
            BarcodeFormat.QR_CODE to Barcode.FORMAT_QR_CODE,
            BarcodeFormat.UPC_A to Barcode.FORMAT_UPC_A,
            BarcodeFormat.UPC_E to Barcode.FORMAT_UPC_E,
            BarcodeFormat.PDF_417 to Barcode.FORMAT_PDF417,
            BarcodeFormat.AZTEC to Barcode.FORMAT_AZTEC,
        )
        val TYPES = mapOf(
            ParsedResultType.ADDRESSBOOK to Barcode.TYPE_CONTACT_INFO,
            ParsedResultType.EMAIL_ADDRESS to Barcode.TYPE_EMAIL,
            ParsedResultType.ISBN to Barcode.TYPE_ISBN,
            ParsedResultType.TEL to Barcode.TYPE_PHONE,
            ParsedResultType.PRODUCT to Barcode.TYPE_PRODUCT,
            ParsedResultType.SMS to Barcode.TYPE_SMS,
            ParsedResultType.TEXT to Barcode.TYPE_TEXT,
            ParsedResultType.URI to Barcode.TYPE_URL,
            ParsedResultType.WIFI to Barcode.TYPE_WIFI,
            ParsedResultType.GEO to Barcode.TYPE_GEO,
            ParsedResultType.CALENDAR to Barcode.TYPE_CALENDAR_EVENT,
        )
    }
}
