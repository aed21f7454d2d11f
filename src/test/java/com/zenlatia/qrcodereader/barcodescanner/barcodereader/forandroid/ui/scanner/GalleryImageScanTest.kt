package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

/** J6: the Scan tab's gallery button hands the picked image to the image scan screen, which reads and saves its code. */
@RunWith(RobolectricTestRunner::class)
class GalleryImageScanTest {
    @Test
    fun aCodeInAnImagePickedFromTheGalleryIsReadAndSaved() {
        // A fresh factory, so the saved scan lands in this test's own database.
        forgetCachedViewModelFactory()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if Home holds no scanner or more than one.
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
        val uri = Uri.parse("content://gallery/picked.png")
        // The content resolver hands these PNG bytes back when the image screen opens the URI.
        shadowOf(home.contentResolver).registerInputStream(uri, ByteArrayInputStream(qrPng("picked from the gallery")))

        // The button the layout labels as the gallery one.
        scanner.binding.btnSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the picker as a successful pick of the registered URI.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))

        val scan = shadowOf(home).nextStartedActivity
        assertEquals(ImageScanActivity::class.java.name, scan.component!!.className)
        // The picked URI travels to the image scan screen under "image_uri".
        assertEquals(uri, scan.getParcelableExtra<Uri>("image_uri"))
        // Home is torn down first, so only the image scan screen is alive while it reads and
        // saves.
        controller.destroy()

        // The code read from the picked image is what the result screen opens with, and it is kept.
        saveImageScan(Robolectric.buildActivity(ImageScanActivity::class.java, scan).setup().get(), uri, "picked from the gallery")
    }
}
