package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import ads.manager.AdEventCallback
import ads.manager.AdManager
import ads.manager.goOnline
import ads_mobile_sdk.StandInLoad
import ads_mobile_sdk.hr1
import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.LookupUrls
import app.config.ViewUtils
import app.core.withTransaction
import app.dispatch.RawValueQuery
import app.home.HomeNavigation
import app.scanner.ResultViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.shared.utils.TinyDB
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.FOOD_ANSWER
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.lookupServer
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings.tapRow
import java.util.concurrent.atomic.AtomicInteger
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import app.actions.ResultAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera

/** J4, J8: a camera frame holding a QR code, handed to the preview callback, becomes the scan result shown in the result sheet. */
@RunWith(RobolectricTestRunner::class)
class LiveScanTest {
    /** The process goes to the background again, so the next test's app does not start in the foreground. */
    @After
    fun leaveTheForeground() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    @Test
    fun aFrameWithAQrCodeIsReadFromTheCameraAndItsSheetShown() {
        // Each pass starts its own Home and destroys it at the end.
        for ((text, type, action) in listOf(
            Triple("https://example.com", "URL", ResultAction.BROWSE),
            Triple("WIFI:S:Home;T:WPA;P:secret;;", "WIFI", ResultAction.WIFI)
        )) {
            val (controller, scanner) = startScanner()
            val home = controller.get()
            showFrame(scanner, text)

            assertEquals(text, scanner.viewModel.selectedResult.value!!.result.rawValue)
            // The result sheet crops the code out of the frame, saves the scan with the crop and shows it.
            assertNotNull(savedRow(scanner.viewModel, text).scannedImagePath)
            // Up to 50 passes of 20 ms; the sheet fills its type later, and once it matches the
            // remaining passes do nothing.
            repeat(50) { if (home.actionsSheet.binding.tvResultType.text.toString() != type) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            assertEquals(type, home.actionsSheet.binding.tvResultType.text.toString())
            assertTrue(action in home.actionsSheet.actions)
            // The sheet's web view shows a URL as its link, and any other value as text.
            val html = shadowOf(home.actionsSheet.binding.resultLayout.webView).lastLoadDataWithBaseURL.data
            // Booleans are compared: a URL must carry the anchor and any other type must not.
            assertEquals(type == "URL", html.contains("<a href=\"$text\""))
            // The scanner's one-second hint and zoom refresh run while it is attached (the clock here
            // moves with the work done, so they would otherwise fall due on the next Home).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Home takes its update listener off the shared update manager, as on leaving the app.
            controller.destroy()
        }
    }

    /** On a phone's screen (its size and text metrics), an EAN-13 frame is saved; its sheet shows the product header, the value, the food look-up's card and the action cells, and Auto copy copies the value. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEan13FrameIsSavedAndItsSheetShowsTheLookUpAndTheActions() {
        // Only the food path answers; the searchupc and book look-ups get 404s.
        val server = lookupServer(AtomicInteger()) { path -> if (path.startsWith("/food/")) FOOD_ANSWER else null }
        // Saved here and put back in finally, since lookupServer overwrites them and this class
        // has no @After for them.
        val urls = listOf(LookupUrls.openFoodFacts, LookupUrls.searchUpc, LookupUrls.googleBooks)
        try {
            // Online, so the sheet looks the product up.
            goOnline(RuntimeEnvironment.getApplication())
            val (controller, scanner) = startScanner()
            val sheet = controller.get().actionsSheet
            showFrame(scanner, "8716253004178", BarcodeFormat.EAN_13)
            assertEquals("8716253004178", savedRow(scanner.viewModel, "8716253004178").rawValues)
            val clipboard = scanner.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val grid = sheet.binding.recyclerList
            // The look-up answers, its actions bind and lay out, and the copy follows them.
            repeat(100) { if (clipboard.primaryClip == null || grid.childCount < 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
            // Read after the loop has waited up to 100 rounds of 100 ms looper time for a copy and
            // at least two cells.
            assertEquals("PRODUCT", sheet.binding.tvResultType.text.toString())
            assertTrue(shadowOf(sheet.binding.resultLayout.webView).lastLoadDataWithBaseURL.data.contains("8716253004178"))
            // The food look-up's card.
            assertEquals("8716253004178", sheet.binding.headerFrame.findViewById<TextView>(R.id.food_raw_value).text.toString())
            assertEquals("8716253004178", clipboard.primaryClip!!.getItemAt(0).text.toString())
            // The actions grid has laid out its cells, the first across the row.
            assertTrue(grid.childCount > 1)
            assertEquals(grid.width, grid.getChildAt(0).width)
            // Lets the one-second hint and zoom refresh run before Home goes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            controller.destroy()
        } finally {
            server.stop(0)
            // Restores the addresses captured before the server started.
            LookupUrls.openFoodFacts = urls[0]; LookupUrls.searchUpc = urls[1]; LookupUrls.googleBooks = urls[2]
        }
    }

    /** Single scan (Settings' row): the frame freezes, the code in the frozen frame is read and marked, and a tap on it shows its result; once the frame is cleared, the next frame is read the same way. */
    @Test
    fun singleScansReadTheFrozenFrameAndATapOnTheCodeShowsItsResultEachTime() {
        val (controller, scanner) = startScanner()
        // Turns on Single scan through its Settings row, as the user would.
        tapRow(controller.get(), R.string.once_stateKey)
        // The rating sheet would stop the result's back.
        TinyDB.getInstance(scanner.requireContext()).putBoolean("ratingDone", true)
        assertEquals(scanner.getString(R.string.scan_mode_single), scanner.binding.tvScanMode.text.toString())
        // A tap on the code in the frozen frame saves its row and shows its sheet.
        fun tapTheCode(raw: String, type: String) {
            // single() asserts the frozen frame gave exactly one code; the tap lands on the centre
            // of its box on the preview image.
            val box = (scanner.scannedResults.single() as Barcode).boundingBox!!
            // A lone ACTION_DOWN is enough to count as the tap here.
            scanner.binding.imagePreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(raw, savedRow(scanner.viewModel, raw).rawValues)
            repeat(50) { if (controller.get().actionsSheet.binding.tvResultType.text.toString() != type) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            assertEquals(type, controller.get().actionsSheet.binding.tvResultType.text.toString())
        }
        showFrame(scanner, "https://example.com/single")
        // The frozen frame is read and the tutorial shows within this second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first time, a tutorial shows where to tap; the user closes it and taps the code.
        scanner.manualDialog.findViewById<View>(R.id.btn_manual_next).performClick()
        tapTheCode("https://example.com/single", "URL")

        // Back closes the sheet and back again clears the frozen frame; the next frame is read too.
        repeat(2) { controller.get().onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
        showFrame(scanner, "second single scan")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapTheCode("second single scan", "TEXT")
        controller.destroy()
    }

    /** J8: the star on a camera scan's sheet marks its stored row, and a second tap clears it. */
    @Test
    fun theSheetsStarMarksTheScansStoredRow() {
        val (controller, scanner) = startScanner()
        val home = controller.get()
        showFrame(scanner, "https://example.com/star")
        repeat(50) { if (home.actionsSheet.binding.tvResultType.text.toString() != "URL") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The first tap sets the favourite and the second clears it; each pass checks the stored
        // row, not the icon.
        for (starred in listOf(true, false)) {
            home.actionsSheet.binding.ivFavorite.performClick()
            // A fixed 25 passes, about 0.5 s, for the background update before the row is read.
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(starred, savedRow(scanner.viewModel, "https://example.com/star").isfavorite)
        }
        controller.destroy()
    }

    @Test
    fun twoScansEachClosedWithOneBackLeaveTwoRowsSavedOnce() {
        val (controller, scanner) = startScanner()
        // As in the single scan test, the rating sheet would stop the back that closes the first
        // sheet.
        TinyDB.getInstance(scanner.requireContext()).putBoolean("ratingDone", true)
        showFrame(scanner, "https://example.com")
        val first = savedRow(scanner.viewModel, "https://example.com")
        // One back closes the first sheet, so the second frame opens a new one.
        controller.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        showFrame(scanner, "WIFI:S:Home;T:WPA;P:secret;;")
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", savedRow(scanner.viewModel, "WIFI:S:Home;T:WPA;P:secret;;").rawValues)
        // The second scan's sheet did not save the first code again.
        val url = savedRow(scanner.viewModel, "https://example.com")
        // An unchanged date and image path show the first row was not written again.
        assertEquals(first.date, url.date)
        assertEquals(first.scannedImagePath, url.scannedImagePath)
        // and the sheet shows the second code.
        assertEquals("WIFI", controller.get().actionsSheet.binding.tvResultType.text.toString())
        controller.destroy()
    }

    @Test
    fun theZoomButtonsZoomTheCamera() {
        val (controller, scanner) = startScanner()
        val camera = scanner.cameraSource!!.camera!!
        // Declares zoom support with a maximum of 30, so the buttons have a range to step through.
        camera.parameters = camera.parameters.apply { set("zoom-supported", "true"); set("max-zoom", "30") }
        // The controls are wired a moment after the camera starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scanner.binding.zoomInButton.performClick()
        scanner.binding.zoomInButton.performClick()
        // Two taps from zero reach 6, so each step is 3 with this maximum; one zoom-out brings it
        // back to 3.
        assertEquals(6, camera.parameters.zoom)
        scanner.binding.zoomOutButton.performClick()
        assertEquals(3, camera.parameters.zoom)
        controller.destroy()
    }

    @Test
    fun theAutoFlashButtonSetsTheCamerasFlash() {
        val (controller, scanner) = startScanner()
        assertEquals("off", scanner.cameraSource!!.camera!!.parameters.flashMode)
        // In this layout btnGallery is the flash toggle; each tap switches between off and auto.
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
            // Each tap moves one mode on: Normal, Batch, Single, then Normal again.
            scanner.binding.btnBatchScan.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(scanner.getString(label), scanner.binding.tvScanMode.text.toString())
            // The default is the opposite of the expected value, so a missing key fails rather
            // than passes.
            assertEquals(batch, modes.getBoolean(scanner.getString(R.string.multiple_stateKey), !batch))
            assertEquals(single, modes.getBoolean(scanner.getString(R.string.once_stateKey), !single))
        }
        tapMode(R.string.scan_mode_batch, true, false)
        tapMode(R.string.scan_mode_single, false, true)
        tapMode(R.string.scan_mode_normal, false, false)
        controller.destroy()
    }

    @Test
    fun theTipsSheetsIUnderstandLogsItsClickAndClosesTheSheet() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a back-facing camera at id 0 for the Scan tab to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The app sets its remote defaults (the tips sheet on) at start on a background thread.
        for (tick in 0 until 200) if (!FirebaseRemoteConfig.getInstance().getBoolean("scan_tutorial_sheet_v81")) Thread.sleep(10)
        // The user grants the camera that the Scan tab asks for; the tips sheet follows.
        val request = shadowOf(home).lastRequestedPermission
        // Granted before the result is delivered, so checks made in the callback see the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not answer the request, so the result is delivered by hand.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
        val sheet = scanner.scanTipsDialog!!
        assertTrue(sheet.isShowing)
        // Cleared so that single() below sees only the done button's click.
        FirebaseAnalytics.events.clear()

        sheet.findViewById<View>(R.id.btn_scan_tips_done)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val click = FirebaseAnalytics.events.single { it.name == "cta_click" }
        assertEquals("i_understand", click.params!!.getString("element"))
        assertEquals("scan_tips", click.params!!.getString("sheet_name"))
        assertFalse(sheet.isShowing)
        // The flag startScanner sets to keep the sheet away is also what the done button writes.
        assertTrue(TinyDB.getInstance(app).getBoolean("scan_tips_shown"))
        controller.destroy()
    }

    /** J21: online, with the app's bundled ad configuration, the ads the stand-in fills show. */
    @Test
    fun theResultSheetShowsANativeAdAndTheNextScanTheScanInterstitial() {
        val app = RuntimeEnvironment.getApplication()
        goOnline(app)
        FirebaseAnalytics.events.clear()
        val (controller, scanner) = openScanTab()
        val home = controller.get()
        // Back on the Scan tab, now that ads may be asked for, it asks for its banner (or, with the banner off, its native ad).
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FirebaseAnalytics.events.any { it.params?.getString("element") in setOf("home_banner_v71", "home_native_v71") && it.params?.getString("status") == "ad_request" })
        // Queued before the scan, so the sheet's native ad gets the headline checked below.
        StandInLoad.fillNext(hr1("Scan faster", "A sample ad", "Install", null))
        scan(scanner, "https://example.com")
        val sheet = home.actionsSheet.binding()
        assertEquals("Scan faster", sheet.frameOne.findViewById<TextView>(R.id.ad_headline).text)

        // The first scan only counts (maxCounter 1); closing its result loads the scan interstitial,
        // and the next scan shows it.
        var shownOn: Activity? = null
        // Records the screen it is shown on instead of showing anything.
        val interstitial = object : V3.a_2() {
            override fun show(activity: Activity, listener: Any?) { shownOn = activity }
        }
        // Queued before the close below, which loads the scan interstitial.
        StandInLoad.fillNext(interstitial)
        sheet.imageTwo.performClick()
        scan(scanner, "https://example.org")
        assertSame(home, shownOn)
        // Watched for 5 s, the ad holds the result back until it is closed.
        val events = interstitial.eventCallback as AdEventCallback
        // The ad's callbacks are fired by hand, in order: shown, impression, then 5 s of watching.
        events.onAdShowed()
        events.onAdImpression()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // While the ad is up, the result sheet is not added.
        assertFalse(home.actionsSheet.isAdded)
        // Dismissal lets the held-back result sheet in.
        events.onAdDismissed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.actionsSheet.isAdded)
        controller.destroy()
    }

    /** J21: a premium user (ads removed by a purchase) is asked for no ad. */
    @Test
    fun aPremiumUserGetsNoAd() {
        val app = RuntimeEnvironment.getApplication()
        goOnline(app)
        // Set before Home starts, so the purchase counts from the first ad decision.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_remove_ads", true).apply()
        val (controller, scanner) = openScanTab()
        val home = controller.get()
        // Cleared after start-up, so the check below covers only the two scans and the close
        // between them.
        FirebaseAnalytics.events.clear()
        scan(scanner, "https://example.com")
        home.actionsSheet.binding().imageTwo.performClick()
        scan(scanner, "https://example.org")

        assertEquals(View.GONE, home.actionsSheet.binding().frameOne.visibility)
        // No event name ending in "_request" means no ad of any kind was asked for.
        assertEquals(emptyList<String>(), FirebaseAnalytics.events.map { it.name }.filter { it.endsWith("_request") })
        controller.destroy()
    }

    /** Home as the launcher leaves it online and in the foreground: the app asks for the ads its config names. */
    private fun openScanTab(): Pair<ActivityController<HomeActivity>, ScannerFragment> {
        // The rating sheet would stop the result's back.
        TinyDB.getInstance(RuntimeEnvironment.getApplication()).putBoolean("ratingDone", true)
        // The app is in the foreground, as lifecycle-process's startup provider reports it on a
        // device (no provider runs here); the scan interstitial loads for the process.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        val started = startScanner()
        // Home starts the ad SDK (online, consent not required); its ready callback runs here.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return started
    }

    /** Hands the camera a frame holding [text] as a QR code, and lets the app and its ads act on it. */
    private fun scan(scanner: ScannerFragment, text: String) {
        showFrame(scanner, text)
        // The same fixed wait, for the sheet and any ad it loads.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Leaving Home within a second of the camera's start ends cleanly: the scan hint is not refreshed on a detached screen. */
    @Test
    fun leavingRightAfterTheCameraStartsEndsCleanly() {
        val (controller, _) = startScanner()
        // Torn down at once, before the one-second hint falls due.
        controller.pause().stop().destroy()
        // Two seconds of looper time let that delayed hint run after destroy; a crash there fails
        // the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(controller.get().isDestroyed)
    }
}

/** Home on the Scan tab with the camera running, as it is once the preview surface comes up. */
internal fun startScanner(): Pair<ActivityController<HomeActivity>, ScannerFragment> {
    val app = RuntimeEnvironment.getApplication()
    // Each test is a new start of the app: its own database, no result sheet left open, and no ad
    // loader of an earlier test's app.
    forgetCachedViewModelFactory()
    // These loaders outlive the test's app and would otherwise hold an earlier test's ads.
    listOf(AdManager.interstitialAds, AdManager.nativeAds, AdManager.bannerAds, AdManager.appOpenAds).forEach { it.clear() }
    // Reset so ad pacing and the scan count start from zero, as at a fresh launch; the
    // interstitial test depends on its first scan being the first.
    HomeNavigation.adReloadPending = false
    HomeNavigation.launchGuard.set(false)
    ViewUtils.scanCounter = 0
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    // Without a camera info at id 0 there is no camera for the scanner to open.
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    // The scan tips sheet would hold the frames back while it shows.
    TinyDB.getInstance(app).putBoolean("scan_tips_shown", true)
    val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    // Lets Home add its fragments before the scanner is looked up.
    shadowOf(Looper.getMainLooper()).idle()
    val scanner = controller.get().supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
    startCamera(scanner)
    return controller to scanner
}

/** The preview surface comes up and the camera starts on it. */
internal fun startCamera(scanner: ScannerFragment) {
    val surface = scanner.cameraPreview!!.surfaceView
    // No surface is created on its own here, so creation is announced to each callback; toList()
    // walks a copy, so a callback that changes the list cannot break the loop.
    shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
    // As Home does when the Scan tab shows, if the start did not already run the camera.
    if (scanner.cameraSource!!.camera == null) scanner.resumeScanning()
}

/** Hands the running camera a frame showing [text] as a code of [format] (a QR code unless named). */
internal fun showFrame(scanner: ScannerFragment, text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) {
    // The frame is sized to the preview, since an NV21 buffer must match the size the camera
    // reports.
    val size = scanner.cameraSource!!.camera!!.parameters.previewSize
    // The callback runs on this thread; the idle then runs what it posted to the main looper.
    shadowOf(scanner.cameraSource!!.camera!!).invokePreviewCallback(codeFrame(text, format, size.width, size.height))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The stored scan of [raw], waited for while the save runs. */
internal fun savedRow(viewModel: ResultViewModel, raw: String): ResultModel {
    val dao = viewModel.dao!!
    var saved: ResultModel? = null
    // Up to 100 passes of 20 ms, about 2 s; once the row is found it is kept and later passes only
    // idle.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        saved = saved ?: runBlocking { withTransaction(dao.db, true, false, RawValueQuery(raw, 3)) as ResultModel? }
        if (saved == null) Thread.sleep(20)
    }
    // Fails the test if the row never appeared.
    return saved!!
}

/** An NV21 frame: the code in black on white in the luminance plane, neutral colour after it. */
private fun codeFrame(text: String, format: BarcodeFormat, width: Int, height: Int): ByteArray {
    // Three quarters of the shorter side, leaving a plain margin around the code; 640×480 gives a
    // 360-pixel square.
    val side = minOf(width, height) * 3 / 4
    val matrix = MultiFormatWriter().encode(text, format, side, side)
    // NV21 holds width×height luminance bytes, then half as many chroma bytes, here 128, which is
    // neutral, so the frame is grey-scale; 640×480 needs 460,800 bytes.
    val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
    // Centres the square; for 640×480 that is 140 pixels from the left and 60 from the top.
    val left = (width - side) / 2
    val top = (height - side) / 2
    for (y in 0 until height) for (x in 0 until width) {
        // The range checks run first, so the matrix is only read inside the square.
        val inCode = x - left in 0 until side && y - top in 0 until side && matrix[x - left, y - top]
        // Only luminance is written: 0 is black, 255 white.
        frame[y * width + x] = if (inCode) 0 else 255.toByte()
    }
    return frame
}
