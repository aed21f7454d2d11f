package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.preference.PreferenceManager
import app.core.withTransaction
import app.dispatch.RawValueQuery
import app.home.HomeNavigation
import app.scanner.ResultViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.shared.utils.TinyDB
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import java.time.Duration

/** J4: a camera frame holding a QR code, handed to the preview callback, becomes the scan result. */
@RunWith(RobolectricTestRunner::class)
class LiveScanTest {
    @Test
    fun aFrameWithAQrCodeIsReadFromTheCamera() {
        val (controller, scanner) = startScanner()
        showFrame(scanner, "https://example.com")

        assertEquals("https://example.com", scanner.viewModel.selectedResult.value!!.result.rawValue)
        // The result sheet crops the code out of the frame and saves the scan with the crop.
        assertNotNull(savedRow(scanner.viewModel, "https://example.com").scannedImagePath)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }

    @Test
    fun twoScansEachClosedWithOneBackLeaveTwoRowsSavedOnce() {
        val (controller, scanner) = startScanner()
        TinyDB.getInstance(scanner.requireContext()).putBoolean("ratingDone", true)
        showFrame(scanner, "https://example.com")
        val first = savedRow(scanner.viewModel, "https://example.com")
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        showFrame(scanner, "WIFI:S:Home;T:WPA;P:secret;;")
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", savedRow(scanner.viewModel, "WIFI:S:Home;T:WPA;P:secret;;").rawValues)
        // The second scan's sheet did not save the first code again.
        val url = savedRow(scanner.viewModel, "https://example.com")
        assertEquals(first.date, url.date)
        assertEquals(first.scannedImagePath, url.scannedImagePath)
        controller.destroy()
    }

    @Test
    fun theZoomButtonsZoomTheCamera() {
        val (controller, scanner) = startScanner()
        val camera = scanner.cameraSource!!.camera!!
        camera.parameters = camera.parameters.apply { set("zoom-supported", "true"); set("max-zoom", "30") }
        // The controls are wired a moment after the camera starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scanner.binding.zoomInButton.performClick()
        scanner.binding.zoomInButton.performClick()
        assertEquals(6, camera.parameters.zoom)
        scanner.binding.zoomOutButton.performClick()
        assertEquals(3, camera.parameters.zoom)
        controller.destroy()
    }

    @Test
    fun theAutoFlashButtonSetsTheCamerasFlash() {
        val (controller, scanner) = startScanner()
        assertEquals("off", scanner.cameraSource!!.camera!!.parameters.flashMode)
        scanner.binding.btnGallery.performClick()
        assertEquals("auto", scanner.cameraSource!!.camera!!.parameters.flashMode)
        scanner.binding.btnGallery.performClick()
        assertEquals("off", scanner.cameraSource!!.camera!!.parameters.flashMode)
        controller.destroy()
    }

    @Test
    fun theModeButtonStepsFromNormalToBatchToSingleScan() {
        val (controller, scanner) = startScanner()
        // The modes are Settings' Batch scan and Single scan rows.
        val modes = PreferenceManager.getDefaultSharedPreferences(scanner.requireContext())
        fun tapMode(label: Int, batch: Boolean, single: Boolean) {
            scanner.binding.btnBatchScan.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(scanner.getString(label), scanner.binding.tvScanMode.text.toString())
            assertEquals(batch, modes.getBoolean(scanner.getString(R.string.multiple_stateKey), !batch))
            assertEquals(single, modes.getBoolean(scanner.getString(R.string.once_stateKey), !single))
        }
        tapMode(R.string.scan_mode_batch, true, false)
        tapMode(R.string.scan_mode_single, false, true)
        tapMode(R.string.scan_mode_normal, false, false)
        controller.destroy()
    }
}

/** Home on the Scan tab with the camera running, as it is once the preview surface comes up. */
internal fun startScanner(): Pair<ActivityController<HomeActivity>, ScannerFragment> {
    val app = RuntimeEnvironment.getApplication()
    // Each test is a new start of the app: its own database, and no result sheet left open.
    forgetCachedViewModelFactory()
    HomeNavigation.adReloadPending = false
    HomeNavigation.launchGuard.set(false)
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    // The scan tips sheet would hold the frames back while it shows.
    TinyDB.getInstance(app).putBoolean("scan_tips_shown", true)
    val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val scanner = controller.get().supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
    val surface = scanner.cameraPreview!!.surfaceView
    shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
    // As Home does when the Scan tab shows, if the start did not already run the camera.
    if (scanner.cameraSource!!.camera == null) scanner.resumeScanning()
    return controller to scanner
}

/** Hands the running camera a frame showing [text] as a QR code. */
internal fun showFrame(scanner: ScannerFragment, text: String) {
    val size = scanner.cameraSource!!.camera!!.parameters.previewSize
    shadowOf(scanner.cameraSource!!.camera!!).invokePreviewCallback(qrFrame(text, size.width, size.height))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The stored scan of [raw], waited for while the save runs. */
internal fun savedRow(viewModel: ResultViewModel, raw: String): ResultModel {
    val dao = viewModel.dao!!
    var saved: ResultModel? = null
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        saved = saved ?: runBlocking { withTransaction(dao.db, true, false, RawValueQuery(raw, 3)) as ResultModel? }
        if (saved == null) Thread.sleep(20)
    }
    return saved!!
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
