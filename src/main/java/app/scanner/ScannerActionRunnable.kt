/*
 * Runs one of seven scanner-screen jobs on a ScannerFragment, chosen by the integer action code
 * given when the Runnable is built. The jobs are: first-start ad setup, barcode detection on the
 * manual-result image, the camera permission prompt, fitting the overlay cutout, zoom control
 * wiring, the image picker, the manual-entry sheet, and cycling the scan mode. They share state
 * through the fragment's fields (isScanning, lastBitmap, overlay, customScanBottomSheet) and
 * through ScanFrameHolder and TinyDB preferences. Results are handed on to listener objects that
 * are themselves built from a fragment and a numeric code.
 */
package app.scanner

import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.support.v4.media.session.a_2
import app.analytics.Analytics
import app.callbacks.SuccessListenerAdapter
import app.callbacks.VibrationHelper
import app.config.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.dispatch.DispatchLambda
import events.EventFactory
import app.input.InputTextWatcher
import logging.AnalyticsLogger
import app.overlay.ScanFrameHolder
import app.tasks.CompleteDispatcher
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import ads.AdPlacement
import ads.manager.AdUtils
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.common.InputImage
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.shared.utils.TinyDB

/**
 * The same instance always runs the same branch, because action is fixed at construction and never
 * reassigned.
 */
class ScannerActionRunnable(
    val fragment: ScannerFragment,
    val action: Int
) : Runnable {

    override fun run() {
        // Codes 0 to 6 have their own branches; every other value, negatives included, falls into
        // the else branch.
        when (action) {
            0 -> {
                // Runs once, the first time the fragment is added and visible
                if (!fragment.isAdded || !fragment.isVisible || fragment.isScanning) {
                    return
                }
                // The flag is set before any other work, so later runs return at the guard above
                // until something else clears isScanning.
                fragment.isScanning = true
                fragment.updateAdVisibility()
                // The interstitial can only load while lastAdShownTime is still 0 and neither
                // splash placement is available. For example, if either splash config is
                // available, this step loads nothing.
                if (ViewUtils.lastAdShownTime == 0L && !ViewUtils.isConfigAvailable(AdPlacement.SPLASH_AD_FIRST_V71) && !ViewUtils.isConfigAvailable(AdPlacement.SPLASH_AD_RETURNING_V71)) {
                    val activity = fragment.activity
                    if (activity != null && !AdUtils.isPremiumUser(activity) && AdUtils.isConnected(activity)) {
                        ViewUtils.loadScanInterstitial()
                    }
                }
            }
            1 -> {
                // Scans the image shown in the manual result view for barcodes
                val bitmap = ViewUtils.getBitmap(fragment.binding.manualResult)
                // The bitmap is stored on the fragment before detection starts, so
                // ScannerTouchListener can later pair it with a tapped barcode. If getBitmap
                // returned null, lastBitmap becomes null and the next line throws.
                fragment.lastBitmap = bitmap
                bitmap!!
                // Rotation 0 passes the bitmap to ML Kit exactly as it is drawn, with no rotation
                // applied.
                val image = InputImage.fromBitmap(bitmap, 0)
                val options = BarcodeScannerOptions.Builder().build()
                val scanner = BarcodeScanning.getClient(options)
                // Detection runs asynchronously, and run() returns before any listener fires. On
                // success the results go to a DispatchLambda (code 4) that also holds the bitmap.
                // Failure and completion each go to their own coded listener.
                scanner.process(image)
                    .addOnSuccessListener(SuccessListenerAdapter(DispatchLambda(4, fragment, bitmap), 27))
                    .addOnFailureListener(ScannerPermissionListener(fragment, 0))
                    .addOnCompleteListener(CompleteDispatcher(19))
            }
            2 -> {
                // Asks for the camera permission when it is missing
                if (fragment.isAdded && !fragment.hasCameraPermission()) {
                    fragment.showPermissionPrompt()
                }
            }
            3 -> {
                // Fits the overlay's scan window to the frame corner views
                val overlay = fragment.overlay
                // The horizontal edges come from the left of the start and end corner views. The
                // vertical edges come from the top of the top and bottom corner views.
                val startX = fragment.binding.frameStartCorner.left.toFloat()
                val startY = fragment.binding.frameTopCorner.top.toFloat()
                val endX = fragment.binding.frameEndCorner.left.toFloat()
                val endY = fragment.binding.frameBottomCorner.top.toFloat()
                try {
                    overlay.overlayWidth = overlay.width.toFloat()
                    overlay.overlayHeight = overlay.height.toFloat()
                    // min and max keep the rect well-formed whichever way the corners lie. For
                    // example, startX 600 and endX 100 give left 100 and right 600.
                    val minOf = kotlin.math.min(startX, endX)
                    val min = kotlin.math.min(startY, endY)
                    val maxOf = kotlin.math.max(startX, endX)
                    val max = kotlin.math.max(startY, endY)
                    val cutoutRect = RectF(minOf, min, maxOf, max)
                    // The overlay and ScanFrameHolder receive the same RectF object, so a change
                    // made through either one is seen by both.
                    overlay.scanningRect = cutoutRect
                    ScanFrameHolder.frameRect = cutoutRect
                    overlay.invalidate()
                } catch (e: Exception) { }
            }
            4 -> {
                // Enables the zoom controls when the camera supports zoom
                if (fragment.getView() == null) {
                    return
                }
                val controller = fragment.cameraSource ?: return
                // Any exception raised while reading camera parameters turns into null and then
                // false, so the zoom listeners stay unattached. The logged parameters are read
                // separately from those used for the zoom check.
                if (kotlin.runCatching {
                        val c = controller.camera
                        val parameters = c?.getParameters()
                        android.util.Log.d("Tag", "cam = $c parms = $parameters")
                        val camera = controller.camera
                        camera?.getParameters()?.isZoomSupported ?: false
                    }.getOrNull() ?: false) {
                    val seekBar = fragment.binding.zoomSeekBar
                    seekBar.setOnSeekBarChangeListener(fragment.zoomSeekBarListener)
                    // Both buttons drive the same seek bar: zoom-out is built with code 0 and
                    // zoom-in with code 1.
                    fragment.binding.zoomOutButton.setOnClickListener(SeekBarStepListener(seekBar, 0))
                    fragment.binding.zoomInButton.setOnClickListener(SeekBarStepListener(seekBar, 1))
                }
            }
            5 -> {
                // Opens the system image picker
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent()
                    intent.setAction("android.intent.action.GET_CONTENT")
                    intent.setType("image/*")
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                    intent.addFlags(2)
                    try {
                        // The picked image comes back to the activity under request code 3230, so
                        // the result handler must check that same code. If no app can handle the
                        // intent, the exception is dropped and nothing opens.
                        activity.startActivityForResult(intent, 3230)
                    } catch (e: Exception) {
                    }
                }
                // This runs even when there is no activity or the picker failed to start.
                fragment.context?.let { Analytics.setResumeState(it, false) }
            }
            6 -> {
                // Shows the manual barcode entry sheet
                fragment.viewModel.isIdle.j(false)
                Analytics.logEvent(EventFactory.create(EventType.SHEET_SHOWN, mapOf(
                    kotlin.Pair(EventParam.SHEET_NAME, EventValue.MANUAL_BARCODE_ENTRY),
                    kotlin.Pair(EventParam.SCREEN_NAME, EventValue.SCANNER)
                )))
                val context = fragment.requireContext()
                // Each run builds a new dialog and replaces the fragment's reference to any
                // earlier one.
                fragment.customScanBottomSheet = ActionSheetDialog(context)
                fragment.customScanBottomSheet.setContentView(R.layout.dialog_manual_barcode)
                // Clearing the sheet container's background lets the layout's own background show
                // through.
                fragment.customScanBottomSheet.findViewById<android.view.View>(R.id.design_bottom_sheet)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                // These lookups assert non-null, so dialog_manual_barcode must contain all three
                // ids, or this throws before the sheet appears.
                val barcodeInput = fragment.customScanBottomSheet.findViewById<android.widget.EditText>(R.id.barcodeInput)!!
                val inputStatus = fragment.customScanBottomSheet.findViewById<android.widget.TextView>(R.id.tvInputStatus)!!
                val clipboardSuggestion = fragment.customScanBottomSheet.findViewById<android.widget.TextView>(R.id.clipboardSuggestion)!!
                AnalyticsLogger.bindInput(barcodeInput, inputStatus)
                
                val context2 = fragment.context
                if (context2 != null) {
                    ViewUtils.getClipboardText(context2)?.let { clipboardText ->
                        if (Regex("[0-9]+").matches(clipboardText)) {
                            clipboardSuggestion.setVisibility(android.view.View.VISIBLE)
                            clipboardSuggestion.setText(clipboardText)
                            // The cursor moves to the end of whatever the input holds at this
                            // point. The clipboard text is not copied into it here.
                            barcodeInput.setSelection(barcodeInput.length())
                        }
                    }
                }
                
                // The suggestion tap and the Fetch button share one listener class, told apart by
                // codes 0 and 1.
                clipboardSuggestion.setOnClickListener(ManualEntryClickListener(fragment, barcodeInput, 0))
                barcodeInput.addTextChangedListener(InputTextWatcher(1, fragment, barcodeInput))
                ViewUtils.setOnDoneListener(barcodeInput, ClearTextAction(barcodeInput, 0))
                fragment.customScanBottomSheet.findViewById<android.view.View>(R.id.btnFetch)?.setOnClickListener(ManualEntryClickListener(fragment, barcodeInput, 1))
                fragment.customScanBottomSheet.findViewById<android.view.View>(R.id.btnClose)?.setOnClickListener(ScannerClickListener(fragment, 7))
                // Cancelling the sheet goes to a separate listener from the close button, which
                // uses ScannerClickListener code 7.
                fragment.customScanBottomSheet.setOnCancelListener(CancelDialogListener(fragment, 0))
                ViewUtils.showWithKeyboard(fragment.customScanBottomSheet, barcodeInput)
            }
            else -> {
                // Applies the scan mode stored in preferences and restarts scanning
                a_2.x?.invoke(true)
                // The previous result is reset before the mode switch, so the restart at the end
                // begins clean.
                fragment.resetScanResult()
                val context = fragment.context
                if (context != null) {
                    // API 26 and above vibrate with an effect object; older versions use the plain
                    // 200 ms duration call.
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        val vibrator = context.getSystemService("vibrator") as? android.os.Vibrator
                        vibrator?.vibrate(VibrationHelper.defaultEffect())
                    } else {
                        val vibrator2 = context.getSystemService("vibrator") as? android.os.Vibrator
                        vibrator2?.vibrate(200)
                    }
                }
                
                // Modes are read through a new TinyDB keyed by resource id, but written through
                // TinyDB.getInstance with the resolved key string.
                val tinyDb = TinyDB(fragment.requireContext())
                // The button steps to the next mode: batch to single (tap to pick), single to
                // normal, normal to batch. Each branch writes both Settings' flags so only one
                // mode stays active.
                if (tinyDb.getBoolean(R.string.multiple_stateKey)) {
                    TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.multiple_stateKey), false)
                    TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.once_stateKey), true)
                    fragment.context?.let {
                        AnalyticsLogger.logClick(it, "namual_scanning_click")
                    }
                    Analytics.logEvent(EventFactory.create(EventType.ACTION_STATUS, mapOf(
                        kotlin.Pair(EventParam.SCREEN_NAME, EventValue.SCANNER),
                        kotlin.Pair(EventParam.ACTION, EventValue.SCAN_MODE),
                        kotlin.Pair(EventParam.STATUS, EventValue.MANUAL)
                    )))
                } else {
                    val normalTinyDb = TinyDB(fragment.requireContext())
                    if (normalTinyDb.getBoolean(R.string.once_stateKey)) {
                        TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.multiple_stateKey), false)
                        TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.once_stateKey), false)
                        fragment.context?.let {
                            AnalyticsLogger.logClick(it, "nomral_scanning_click")
                        }
                        Analytics.logEvent(EventFactory.create(EventType.ACTION_STATUS, mapOf(
                            kotlin.Pair(EventParam.SCREEN_NAME, EventValue.SCANNER),
                            kotlin.Pair(EventParam.ACTION, EventValue.SCAN_MODE),
                            kotlin.Pair(EventParam.STATUS, EventValue.NORMAL)
                        )))
                    } else {
                        TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.multiple_stateKey), true)
                        TinyDB.getInstance(fragment.requireContext()).putBoolean(fragment.getString(R.string.once_stateKey), false)
                        fragment.context?.let {
                            AnalyticsLogger.logClick(it, "batch_scanning_click")
                        }
                        Analytics.logEvent(EventFactory.create(EventType.ACTION_STATUS, mapOf(
                            kotlin.Pair(EventParam.SCREEN_NAME, EventValue.SCANNER),
                            kotlin.Pair(EventParam.ACTION, EventValue.SCAN_MODE),
                            kotlin.Pair(EventParam.STATUS, EventValue.BATCH)
                        )))
                    }
                }
                // Scanning restarts only after both flags are written, so it starts in the newly
                // chosen mode.
                fragment.startScanning()
            }
        }
    }
}
