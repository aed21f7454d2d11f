package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.core.withTransaction
import app.dispatch.RawValueQuery
import app.scanner.ResultViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** J6: an image of a QR code shared into the app is read, saved as a new row and opens its result. */
@RunWith(RobolectricTestRunner::class)
class SharedImageScanTest {
    @Test
    fun aSharedImageOfAQrCodeOpensItsResult() {
        forgetCachedViewModelFactory()
        val uri = Uri.parse("content://gallery/qr.png")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStream(uri, ByteArrayInputStream(qrPng("WIFI:S:Home;T:WPA;P:secret;;")))
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageScanActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        val controller = Robolectric.buildActivity(ImageScanActivity::class.java, intent).setup()
        val activity = controller.get()
        var waited = 0
        while (activity.binding.scanButton.visibility != View.VISIBLE && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        activity.binding.scanButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ScanResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val viewModel = ViewModelProvider(activity)[ResultViewModel::class.java]
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", viewModel.imageScanResult!!.rawValues)
        var saved: ResultModel? = null
        repeat(100) {
            saved = saved ?: runBlocking { withTransaction(viewModel.dao!!.db, true, false, RawValueQuery("WIFI:S:Home;T:WPA;P:secret;;", 3)) as ResultModel? }
            if (saved == null) Thread.sleep(20)
        }
        assertEquals(uri.toString(), saved!!.scannedImagePath)
        // The next test gets its own database, not this one's row of an image only this test serves.
        forgetCachedViewModelFactory()
    }
}

/** A PNG of [text] as a QR code, as a gallery or a share would hand it over. */
internal fun qrPng(text: String): ByteArray {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
    for (y in 0 until 300) for (x in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
