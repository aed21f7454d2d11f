package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.Manifest
import android.hardware.Camera
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import app.core.withTransaction
import app.dispatch.RawValueQuery
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.zxing.BarcodeFormat
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.google.zxing.qrcode.QRCodeWriter
import com.shared.utils.TinyDB
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import app.actions.ResultAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.time.Duration

/** J4, J8: a camera frame holding a QR code, handed to the preview callback, becomes the scan result shown in the result sheet. */
@RunWith(RobolectricTestRunner::class)
class LiveScanTest {
    @Test
    fun aFrameWithAQrCodeIsReadFromTheCameraAndItsSheetShown() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // The scan tips sheet would hold the frames back while it shows.
        TinyDB.getInstance(app).putBoolean("scan_tips_shown", true)
        // and the rating dialog the sheet's back button.
        TinyDB.getInstance(app).putBoolean("ratingDone", true)
        for ((text, type, action) in listOf(
            Triple("https://example.com", "URL", ResultAction.BROWSE),
            Triple("WIFI:S:Home;T:WPA;P:secret;;", "WIFI", ResultAction.WIFI)
        )) {
            val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
            val home = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
            // The preview surface comes up, and the camera starts on it.
            val surface = scanner.cameraPreview!!.surfaceView
            shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
            // As Home does when the Scan tab shows, if the start did not already run the camera.
            if (scanner.cameraSource!!.camera == null) scanner.resumeScanning()
            val camera = scanner.cameraSource!!.camera!!
            val size = camera.parameters.previewSize

            shadowOf(camera).invokePreviewCallback(qrFrame(text, size.width, size.height))
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(text, scanner.viewModel.selectedResult.value!!.result.rawValue)
            // The result sheet crops the code out of the frame, saves the scan with the crop and shows it.
            val dao = scanner.viewModel.dao!!
            var saved: ResultModel? = null
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                saved = saved ?: runBlocking { withTransaction(dao.db, true, false, RawValueQuery(text, 3)) as ResultModel? }
                if (saved == null || home.actionsSheet.binding.tvResultType.text.toString() != type) Thread.sleep(20)
            }
            assertNotNull(saved!!.scannedImagePath)
            assertEquals(type, home.actionsSheet.binding.tvResultType.text.toString())
            assertTrue(action in home.actionsSheet.actions)
            // The sheet's back button closes it, so that the next Home scans again.
            home.actionsSheet.binding.imageTwo.performClick()
            repeat(50) { if (home.actionsSheet.isAdded) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            // Home takes its update listener off the shared update manager, as on leaving the app.
            controller.destroy()
        }
    }

    @Test
    fun theTipsSheetsIUnderstandLogsItsClickAndClosesTheSheet() {
        val app = RuntimeEnvironment.getApplication()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The app sets its remote defaults (the tips sheet on) at start on a background thread.
        for (tick in 0 until 200) if (!FirebaseRemoteConfig.getInstance().getBoolean("scan_tutorial_sheet_v81")) Thread.sleep(10)
        // The user grants the camera that the Scan tab asks for; the tips sheet follows.
        val request = shadowOf(home).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
        val sheet = scanner.scanTipsDialog!!
        assertTrue(sheet.isShowing)
        FirebaseAnalytics.events.clear()

        sheet.findViewById<View>(R.id.btn_scan_tips_done)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val click = FirebaseAnalytics.events.single { it.name == "cta_click" }
        assertEquals("i_understand", click.params!!.getString("element"))
        assertEquals("scan_tips", click.params!!.getString("sheet_name"))
        assertFalse(sheet.isShowing)
        assertTrue(TinyDB.getInstance(app).getBoolean("scan_tips_shown"))
        controller.destroy()
    }

    /** An NV21 frame: the code in black on white in the luminance plane, neutral colour after it. */
    private fun qrFrame(text: String, width: Int, height: Int): ByteArray {
        val side = minOf(width, height) * 3 / 4
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until height) for (x in 0 until width) {
            val inCode = x - left in 0 until side && y - top in 0 until side && matrix[x - left, y - top]
            frame[y * width + x] = if (inCode) 0 else 255.toByte()
        }
        return frame
    }
}
