/*
 * Runs the camera scanner screen: it builds the camera controller and wires the buttons and
 * preference listeners when the view is created, then starts or restarts scanning each time
 * startScanning is called. startScanning applies the stored scan mode, then either starts the
 * preview and installs a new FrameProcessor that reports to the activity-scoped ResultViewModel,
 * or asks for camera permission. The fragment and its helpers coordinate through that view model's
 * isIdle and isBusy flags, TinyDB flags for the permission request and the one-time scan tips
 * sheet, and static hooks on a_2 that exist only between onViewCreated and onDestroyView. A native
 * ad goes into a top or bottom frame chosen by its placement and is hidden for premium users. The
 * lateinit views are assigned in onViewCreated, so startScanning and applyScanMode must not run
 * before it.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import app.create.ActionCallback
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.selectPlacementView
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.T_2
import androidx.fragment.app.activityViewModels
import localization.AdLoadCallback
import app.camera.CameraController
import app.holder.SwitchClickListener as DialogClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.camera.CameraSourcePreview
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.utils.QRCoverView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.utils.ViewFinderOverlay
import com.shared.utils.TinyDB
import databinding.FrameProcessor
import databinding.ScanTipsSheetBinding
import databinding.ScannerBinding
import dialogs.DialogAction
import effects.ButtonEffects
import effects.ShimmerBoundsListener
import app.paywall.ShimmerDrawable
import app.paywall.DrawableAnimationListener as ShimmerUpdateListener
import events.EventFactory
import history.ScanResultHelper
import app.home.HomeNavigation
import listeners.ActivityResultListener
import listeners.NameExpression
import app.result.ObserverAdapter
import app.batchresult.OpenResultTask as ResultHolderLauncher
import app.scanner.DeferredActionInvoker
import app.scanner.DialogDismissedListener
import app.scanner.DialogShownListener
import app.scanner.HomeAdLoader
import app.scanner.ResultViewModel
import app.scanner.ScanTipsAnalytics
import app.scanner.ScannerFragmentActions as ScannerAction
import app.scanner.ScannerActionRunnable
import app.scanner.ScannerClickListener
import app.scanner.ScannerInvokeFunction
import app.scanner.ScannerPreferenceListener
import app.scanner.ScannerPermissionListener as ScannerResultCallback
import app.scanner.ScannerTouchListener
import app.scanner.ZoomSeekBarListener
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.analytics.Analytics
import app.config.AdConfig2
import app.config.DialogHelper as DialogFactory
import app.config.ViewUtils.hide
import app.config.ViewUtils.logDebug
import app.config.ViewUtils.show
import app.config.ViewUtils.showScanInterstitial as showInterstitialAd
import java.util.ArrayList

class ScannerFragment : Fragment() {
    /**
     * Null when CameraController construction threw in onViewCreated, after a failed start, or
     * after onDestroy; every use is null-safe.
     */
    var cameraSource: CameraController? = null
    var cameraPreview: CameraSourcePreview? = null
    lateinit var qrcoverview: QRCoverView
    lateinit var overlay: ViewFinderOverlay
    var manualPrefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null
    var prefs: SharedPreferences? = null
    val viewModel by activityViewModels<ResultViewModel>()
    var scanResultHelper: ScanResultHelper? = null
    /**
     * Cached value of the flash_auto preference, defaulting to "0"; onResume refreshes it and
     * onPreferenceChanged compares against it so the camera restarts only on a real change.
     */
    var lastPrefValue: String = "0"
    var scannedResults = ArrayList<Any>()

    /**
     * When set, the next startScanning that has permission clears it and sets isIdle back to true.
     */
    var cameraRestartPending: Boolean = false

    var isScanning = false
    var lastBitmap: Bitmap? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started; the permission result goes to ScannerResultCallback with
     * code 1.
     */
    val cameraPermissionLauncher =
        registerForActivityResult(T_2<Array<String>, Any?>(1), ScannerResultCallback(this, 1))

    /**
     * Same pattern for picking an image, with its result routed to ScannerResultCallback with code
     * 2.
     */
    val imagePickerLauncher =
        registerForActivityResult(T_2<android.content.Intent, Any?>(3), ScannerResultCallback(this, 2))

    val zoomSeekBarListener = ZoomSeekBarListener(this)

    /**
     * Listens on the default shared preferences, while the next listener watches the "prefName"
     * file; both are registered in onViewCreated and unregistered in onDestroyView.
     */
    val defaultPreferenceListener = ScannerPreferenceListener(this, 0)

    val preferenceListener = ScannerPreferenceListener(this, 1)

    /**
     * Kept so showPermissionDialog can skip a second copy and startScanning can dismiss it once
     * permission is granted.
     */
    var permissionDialog: BottomSheetDialog? = null
    var dialog: Dialog? = null
    var settingsDialog: BottomSheetDialog? = null

    /**
     * Kept so repeated calls to showScanTipsSheet see the showing sheet and return, and so
     * onDestroyView can dismiss it.
     */
    var scanTipsDialog: BottomSheetDialog? = null

    // The manual barcode entry sheet, the one-time tutorial dialog of manual scanning and the
    // editor that marks that tutorial done.
    lateinit var customScanBottomSheet: ActionSheetDialog
    lateinit var manualDialog: Dialog
    lateinit var editor: SharedPreferences.Editor

    lateinit var binding: ScannerBinding

    /**
     * The placement picks the top or bottom frame; a null pick falls back to the bottom frame. The
     * bottom frame makes nativeAdScan visible, while a top pick hides nativeAdScan only if the
     * bottom frame is gone.
     */
    fun resolveAdFrame(placement: AdPlacement): FrameLayout {
        val adFrame = placement.selectPlacementView(top = binding.adFrameScanTop, bottom = binding.adFrameScan) as FrameLayout?
            ?: binding.adFrameScan
        if (adFrame === binding.adFrameScan) {
            binding.nativeAdScan.show()
            return adFrame
        }
        if (binding.adFrameScan.isGone) binding.nativeAdScan.hide()
        return adFrame
    }

    /**
     * Premium users get both ad areas hidden. Otherwise an ad is loaded only when both frames are
     * gone, so repeated onResume calls do not reload one already shown.
     */
    fun updateAdVisibility() {
        val activity = requireActivity() as AppCompatActivity

        if (AdUtils.isPremium(activity)) {
            binding.nativeAdScan.hide()
            binding.adFrameScanTop.hide()
            return
        }
        if (binding.adFrameScan.isGone && binding.adFrameScanTop.isGone) {
            val placement = AdPlacement.HOME_BANNER_V71
            // The banner placement is used when its config allows showing; otherwise the native
            // placement is loaded instead, each with its own HomeAdLoader variant.
            if (placement.config().isAdShow) {
                val hostActivity = requireActivity() as AppCompatActivity
                AdManager.instance.loadAndShowNativeAd2(
                    hostActivity,
                    placement,
                    resolveAdFrame(placement),
                    HomeAdLoader(this, hostActivity, 1),
                    null,
                    null,
                    null
                )
            } else {
                val hostActivity = requireActivity() as AppCompatActivity
                val nativePlacement = AdPlacement.HOME_NATIVE_V71
                AdManager.instance.loadAndShowNativeAd2(
                    hostActivity,
                    nativePlacement,
                    resolveAdFrame(nativePlacement),
                    HomeAdLoader(this, hostActivity, 0),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Only marks the tips sheet as pending; showScanTipsSheet reads that flag later. It does
     * nothing once the sheet was shown or when the remote flag is off.
     */
    fun showScanTipsIfNeeded() {
        context?.let { ctx ->
            val db = TinyDB.load(ctx)
            if (!db.getBoolean("scan_tips_shown") &&
                AdConfig2.getRemoteBoolean("scan_tutorial_sheet_v81")
            ) {
                db.putBoolean("scan_tips_pending", true)
            }
        }
    }

    /**
     * False when the fragment has no context, so a detached fragment is treated as lacking
     * permission.
     */
    fun hasCameraPermission(): Boolean =
        context?.let {
            ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) ==
                    PermissionChecker.PERMISSION_GRANTED
        } ?: false

    fun startScanning() {
        applyScanMode()

        // Posted to the overlay so the reset runs after work already queued on the main thread.
        overlay.post { resetScanResult() }

        if (hasCameraPermission()) {
            binding.layoutPermission.visibility = View.GONE
            // A pending restart is consumed here, marking the scanner idle again before the new
            // processor starts.
            if (cameraRestartPending) {
                cameraRestartPending = false
                viewModel.isIdle.value = true
            }
            qrcoverview.isActive = true
            startCameraSource()
            cameraSource?.let { source ->
                val processor = FrameProcessor(viewModel, context)
                // replace the previous frame processor under the camera source's lock
                synchronized(source.processorLock) {
                    // The old processor is stopped before the swap, so only the new one, made with
                    // the current context, keeps receiving frames.
                    source.frameProcessor?.stop()
                    source.frameProcessor = processor
                }
            }
            // The sheet is requested now and again 100 ms later; whichever call passes the checks
            // first shows it, and the other returns at the isShowing check.
            view?.postDelayed({ showScanTipsSheet() }, 100)
            zoomSeekBarListener.onProgressChanged(binding.zoomSeekBar, binding.zoomSeekBar.progress, false)
            showScanTipsSheet()
        } else {
            // The first time without permission the system request is launched and remembered; on
            // later starts the in-layout prompt is shown instead.
            val db = TinyDB.load(requireContext())
            if (!db.getBoolean("camera_permission_requested_once")) {
                db.putBoolean("camera_permission_requested_once", true)
                requestCameraPermission()
            } else {
                showPermissionPrompt()
            }
        }
        binding.zoomSeekBar.progress = 0
        a_2.G?.invoke()
        // Closes the explanation dialog if permission was granted while it was open.
        if (hasCameraPermission() && permissionDialog?.isShowing == true) permissionDialog?.dismiss()
    }

    /**
     * Reads two booleans from TinyDB; QR mode wins when both are true, and neither set falls to
     * the default branch. Barcode mode hides the cover and overlay views but keeps them drawing.
     */
    fun applyScanMode() {
        val db = TinyDB(requireContext())
        val qrMode = db.getBoolean(2131821253)
        val barcodeMode = TinyDB(requireContext()).getBoolean(2131821257)
        updateHintText()
        when {
            qrMode -> {
                qrcoverview.visibility = View.VISIBLE
                overlay.visibility = View.VISIBLE
                qrcoverview.setDraw(true)
                overlay.setDraw(true)
            }

            barcodeMode -> {
                qrcoverview.visibility = View.GONE
                overlay.visibility = View.GONE
                qrcoverview.setDraw(true)
                overlay.setDraw(true)
            }

            else -> {
                qrcoverview.visibility = View.VISIBLE
                overlay.visibility = View.VISIBLE
                qrcoverview.setDraw(true)
                overlay.setDraw(true)
            }
        }
        when {
            qrMode -> {
                binding.ivScanFrame.setImageResource(2131165849)
                binding.tvScanMode.setText(2131821323)
                binding.ivScanFrame.rotation = 0f
            }

            barcodeMode -> {
                binding.ivScanFrame.setImageResource(2131165852)
                binding.tvScanMode.setText(2131821326)
                // In barcode mode the frame image is turned by -43.949 degrees; the other modes
                // reset it to 0.
                binding.ivScanFrame.rotation = -43.949f
            }

            else -> {
                binding.ivScanFrame.setImageResource(2131165853)
                binding.tvScanMode.setText(2131821327)
                binding.ivScanFrame.rotation = 0f
            }
        }
    }

    fun requestCameraPermission() {
        // Records that the system dialog was asked for, separately from the once-requested flag
        // set in startScanning.
        TinyDB.load(requireContext()).putBoolean("camera_system_permission_requested", true)
        cameraPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Clears the last result: the list, the frozen image and the progress bar, and resets the
     * needsRefresh and launchGuard flags.
     */
    fun resetScanResult() {
        scannedResults.clear()
        binding.ivScannedImage.setImageBitmap(null)
        binding.progressBar.visibility = View.GONE
        binding.ivScannedImage.visibility = View.GONE
        viewModel.needsRefresh = false
        HomeNavigation.launchGuard.set(false)
        // With the frozen frame gone, the scanner reads the next frame again.
        viewModel.isIdle.value = true
    }

    fun showPermissionPrompt() {
        binding.layoutPermission.visibility = View.VISIBLE
        // The grant button opens the permission dialog each time it is tapped.
        binding.btnGrantPermission.setOnClickListener { showPermissionDialog() }
    }

    fun showPermissionDialog() {
        // A dialog already on screen is left as is rather than stacked.
        if (permissionDialog?.isShowing == true) return
        permissionDialog = DialogFactory.show(
            requireActivity(),
            0,
            2131821244,
            2131821355,
            ScannerAction(this, 1),
            DialogAction(10),
            185
        )
    }


    fun updateCrownVisibility() {
        val activity = requireActivity() as AppCompatActivity
        // The crown is shown only to users who are not premium.
        if (AdUtils.isPremium(activity))
            binding.ivCrown.hide()
        else
            binding.ivCrown.show()
    }

    fun showScanTipsSheet() {
        // No sheet after state is saved, before attach, without camera permission, while one is
        // already showing, or when the activity is finishing or destroyed.
        if (!isAdded || isStateSaved) return
        if (!hasCameraPermission()) return
        if (scanTipsDialog?.isShowing == true) return

        val activity = activity as? AppCompatActivity ?: return

        if (activity.isFinishing || activity.isDestroyed) return

        val db = TinyDB.load(activity)
        // The sheet needs the pending flag from showScanTipsIfNeeded and is skipped once the shown
        // flag is set.
        if (!db.getBoolean("scan_tips_pending")) return
        if (db.getBoolean("scan_tips_shown")) return

        // Passed to the done button's click listener together with the dialog and the TinyDB
        // instance.
        val complete = ActionCallback(4, db, this)

        val placement = ScanTipsAnalytics.scanTutorialPlacement
        val sheetBinding = ScanTipsSheetBinding.inflate(LayoutInflater.from(activity))

        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(sheetBinding.root)
        // Not cancellable, not hideable, opened fully expanded and never collapsed, so only the
        // done button closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<View>(2131296565)?.setBackgroundColor(Color.TRANSPARENT)
        dialog.behavior.isHideable = false
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        dialog.setOnShowListener(DialogShownListener())

        dialog.setOnDismissListener(DialogDismissedListener())

        // A 12 dp corner radius in pixels; at density 3.0 that is 36 px.
        val cardCornerPx = 12f * activity.resources.displayMetrics.density

        // shimmer sweep drawn over the done button
        val shimmerDrawable = ShimmerDrawable(cardCornerPx)
        sheetBinding.btnScanTipsDone.overlay.add(shimmerDrawable)

        sheetBinding.btnScanTipsDone.addOnLayoutChangeListener(ShimmerBoundsListener(shimmerDrawable, 0))

        // This easing curve is applied inside the update listener, while the animator itself runs
        // linearly from 0 to 2 over 3600 ms, repeating forever after a 500 ms delay.
        val bezier = PathInterpolator(0.4f, 0.00f, 0.2f, 1.0f)

        val animator = ValueAnimator.ofFloat(0f, 2f).apply {
            duration = 3600
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            startDelay = 500
            addUpdateListener(ShimmerUpdateListener(shimmerDrawable, bezier, 0))
        }
        animator.start()
        sheetBinding.btnScanTipsDone.addOnAttachStateChangeListener(NameExpression(animator, 1))

        ButtonEffects.addPressEffect(sheetBinding.btnScanTipsDone)

        sheetBinding.btnScanTipsDone.setOnClickListener(DialogClickListener(9, dialog, complete))

        // Set before show so other code can see the sheet is up.
        ScanTipsAnalytics.dialogShowing = true
        dialog.show()
        Analytics.logEvent(EventFactory.create(EventType.SHEET_SHOWN, mapOf(EventParam.SHEET_NAME to EventValue.SCAN_TIPS)))
        // The placement chooses among top, bottom and side frames, falling back to the bottom
        // frame when none is picked.
        val bannerFrame = placement.selectPlacementView(
            top = sheetBinding.adFrameTop,
            bottom = sheetBinding.adFrameBottom,
            side = sheetBinding.adFrameCollapsible
        ) as FrameLayout? ?: sheetBinding.adFrameBottom
        // An empty name is used when the placement config has none.
        val placementName = placement.config().placement ?: ""
        val isTopFrame = bannerFrame === sheetBinding.adFrameTop
        AdManager.instance.loadAndShowNativeAd2(
            activity,
            placement,
            bannerFrame,
            AdLoadCallback(isTopFrame, sheetBinding, activity, placementName),
            DeferredActionInvoker(placementName, 0),
            null,
            DeferredActionInvoker(placementName, 1)
        )

        // The sheet background is colored only when the ad sits in the top frame and that frame is
        // visible.
        if (isTopFrame && bannerFrame.isVisible)
            sheetBinding.root.setBackgroundColor(activity.getColor(2131035851))
        // Stored only after the sheet is fully set up and shown.
        scanTipsDialog = dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is released only when the fragment itself is destroyed, not when just its
        // view goes.
        cameraSource?.release()
        cameraSource = null
    }

    override fun onDestroyView() {
        // Clears the static hooks set in onViewCreated so they stop pointing at this fragment once
        // its view is gone.
        a_2.E = null
        scanTipsDialog?.takeIf { it.isShowing }?.dismiss()
        scanTipsDialog = null
        // Unregisters the same listener instances registered in onViewCreated.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(defaultPreferenceListener)
        prefs?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDestroyView()
        a_2.s = null
        a_2.r = null
    }

    override fun onResume() {
        super.onResume()
        logDebug("Scanner Fragment on Resume", "Splash")
        // Refreshes the cached flash_auto value so a change made while paused is not treated as a
        // new change.
        lastPrefValue = prefs?.getString(getString(R.string.preference_key_flash_auto), "0")!!
        updateCrownVisibility()
        // Ads are refreshed only while the fragment is attached.
        if (isAdded) updateAdVisibility()
    }

    override fun onStart() {
        super.onStart()
        // Bound to viewLifecycleOwner, so the observation ends with the view.
        viewModel.isBusy.observe(viewLifecycleOwner, ObserverAdapter(ScannerInvokeFunction(this, 1)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateHintText()
        scanResultHelper = ScanResultHelper(0)
        // Two private preference files: "prefName" is watched by preferenceListener, and
        // "ManualSP" belongs to manual entry.
        prefs = context?.getSharedPreferences("prefName", Context.MODE_PRIVATE)
        manualPrefs = context?.getSharedPreferences("ManualSP", Context.MODE_PRIVATE)
        cameraPreview = view.findViewById(2131296457)
        qrcoverview = view.findViewById(2131297355)
        overlay = view.findViewById(2131297302)

        // A failed construction leaves cameraSource null; startCameraSource then does nothing.
        try {
            cameraSource = CameraController(context, overlay)
        } catch (e: Exception) { }
        // Static hooks on a_2 that call back into this fragment; onDestroyView clears E, r and s.
        a_2.E = ScannerAction(this, 2)
        a_2.r = ScannerInvokeFunction(this, 2)
        a_2.s = ScannerAction(this, 3)
        a_2.C = ScannerAction(this, 0)

        try {
            overlay.setOnTouchListener(ScannerTouchListener(this, 1))
            binding.btnHistory.setOnClickListener(ScannerClickListener(this, 1))
            binding.btnGallery.setOnClickListener(ScannerClickListener(this, 2))
            binding.btnFlash.setOnClickListener(ScannerClickListener(this, 3))
            binding.btnBatchScan.setOnClickListener(ScannerClickListener(this, 4))
            binding.btnSettings.setOnClickListener(ScannerClickListener(this, 5))
            updateCrownVisibility()
            binding.ivCrown.setOnClickListener(ActivityResultListener(ScannerInvokeFunction(this, 0), 7))
        } catch (e: Exception) { }
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(defaultPreferenceListener)
        prefs?.registerOnSharedPreferenceChangeListener(preferenceListener)
        // On a fresh view the prompt appears at once only if permission was already requested
        // before and is still missing.
        if (!hasCameraPermission() && TinyDB.load(requireContext())
                .getBoolean("camera_permission_requested_once")
        )
            showPermissionPrompt()
    }

    /** Starts the camera and scanning again when the scan tab is shown once more. */
    fun resumeScanning() {
        // Ignored when the fragment is detached or has no view.
        if (isAdded && view != null) startScanning()
    }

    fun startCameraSource() {
        cameraSource?.let {
            try {
                // The preview takes the controller and starts it; a failure releases the
                // controller and nulls it, so later starts do nothing.
                cameraPreview?.apply {
                    cameraSource = it
                    isStarted = true
                    start()
                }
                // The hint is refreshed a second later, and only if the view still exists.
                Handler(Looper.getMainLooper()).postDelayed({ if (isAdded && view != null) updateHintText() }, 1000)
                // The zoom controls are wired then too, once the open camera tells whether it zooms.
                Handler(Looper.getMainLooper()).postDelayed(ScannerActionRunnable(this, 4), 1000)
            } catch (e: Exception) {
                it.release()
                cameraSource = null
            }
        }
    }

    fun showScanInterstitialAd(model: ResultModel) {
        val activity = requireActivity() as AppCompatActivity
        logDebug("showScanInterstitialAdOnCountV71: scanner fragment", "Splash")
        // The interstitial is shown with a launcher that opens the given result.
        showInterstitialAd(activity, ResultHolderLauncher(activity, model, 1))
    }

    fun onPreferenceChanged() {
        // Reacts only when flash_auto actually changed, for example "0" to "1"; the camera is
        // stopped and restarted on the current surface.
        if (lastPrefValue != prefs?.getString(getString(R.string.preference_key_flash_auto), "0")!!) {
            lastPrefValue = prefs?.getString(getString(R.string.preference_key_flash_auto), "0")!!
            cameraSource?.stop()
            cameraPreview?.surfaceView?.holder?.let {
                cameraSource?.start(it)
            }
            // After the restart, zoom goes back to 0 and flash is off, with the flash button
            // deselected.
            binding.zoomSeekBar.progress = 0
            binding.btnFlash.isSelected = false
            cameraSource?.setFlashMode("off")
        }
    }

    fun updateHintText() {
        val db = TinyDB(requireContext())
        // Uses the same precedence as applyScanMode: QR mode first, then barcode mode, otherwise
        // the default hint.
        binding.tvScanHint.setText(
            when {
                db.getBoolean(2131821253) -> 2131820645
                db.getBoolean(2131821257) -> 2131820932
                else -> 2131821205
            }
        )
        binding.tvScanHint.visibility = View.VISIBLE
    }

}
