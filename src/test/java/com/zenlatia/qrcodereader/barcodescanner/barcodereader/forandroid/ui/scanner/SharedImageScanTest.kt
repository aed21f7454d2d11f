package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.scanner.ResultViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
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
        // Drop the cached factory so this test's view models get a fresh database, not rows left
        // by an earlier test.
        forgetCachedViewModelFactory()
        val uri = Uri.parse("content://gallery/qr.png")
        // The content resolver serves these PNG bytes for the URI, as a gallery or share would.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStream(uri, ByteArrayInputStream(qrPng("WIFI:S:Home;T:WPA;P:secret;;")))
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageScanActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        // The same text is encoded into the image and expected back from the scan.
        saveImageScan(Robolectric.buildActivity(ImageScanActivity::class.java, intent).setup().get(), uri, "WIFI:S:Home;T:WPA;P:secret;;")
    }
}

/**
 * Waits for [screen] to read the image at [uri], saves it with its scan button, and checks that the
 * result screen opens on [text] and that a new row keeps it with its image.
 */
internal fun saveImageScan(screen: ImageScanActivity, uri: Uri, text: String) {
    var waited = 0
    // Wait for the image to be read, at most 100 rounds of 50 ms looper time plus 20 ms real
    // sleep; if the button never shows, the asserts below fail.
    while (screen.binding.scanButton.visibility != View.VISIBLE && waited++ < 100) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
    screen.binding.scanButton.performClick()
    shadowOf(Looper.getMainLooper()).idle()

    // Throws if nothing was started, since nextStartedActivity is then null.
    assertEquals(ScanResultActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    // Asked of the same activity, the provider returns the instance the screen already holds.
    val viewModel = ViewModelProvider(screen)[ResultViewModel::class.java]
    assertEquals(text, viewModel.imageScanResult!!.rawValues)
    assertEquals(uri.toString(), savedRow(viewModel, text).scannedImagePath)
    // The next test gets its own database, not this one's row of an image only this test serves.
    forgetCachedViewModelFactory()
}

/** A PNG of [text] as a QR code, as a gallery or a share would hand it over. */
internal fun qrPng(text: String): ByteArray {
    // 300 by 300, one pixel each, with set modules black on white.
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
    for (y in 0 until 300) for (x in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
