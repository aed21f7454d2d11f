/*
 * Lets the user scan a code from a single image, whether handed over with an "image_uri" extra or
 * shared from another app with ACTION_SEND. onCreate shows the image in a zoomable preview and,
 * shortly after, collects the view model's scanImage flow. Each state from that flow decides what
 * happens next: a progress dialog, the error dialog, showing the scan button, or opening the
 * result screen and finishing. The scan button saves the last result kept from the flow through
 * insertResult. A pending progress dialog is dismissed on resume, on success and when the error
 * dialog opens.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import app.barcode.data.ResultData
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base.BaseActivity
import app.ui.binding.ActivityImageScanBinding
import insets.applyWindowInsets as applyEdgeToEdge
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import prefs.isOpenedFromInAppScannerScreen
import app.scanner.ResultViewModel
import zoom.TouchZoomListener

class ImageScanActivity : BaseActivity() {
    lateinit var binding: ActivityImageScanBinding
    private var imageUri: Uri? = null
    private val viewModel: ResultViewModel by viewModels()
    private var previewBitmap: Bitmap? = null
    private var scanResult: ResultData? = null
    private var progressDialog: ProgressDialog? = null
    private lateinit var scanErrorDialog: Dialog


    /**
     * Re-enables the scan button, since a click disables it to block a second insert, and drops
     * any progress dialog left from before the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        progressDialog?.let { runCatching { it.dismiss() } }
        binding.scanButton?.isClickable = true
    }

    /**
     * Back closes every activity in this task with finishAffinity, not just this screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAffinity()
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, so its button is the only way out. The
     * button opens the main screen and closes the whole task.
     */
    private fun showScanErrorDialog() {
        scanErrorDialog = Dialog(this, R.style.AppBottomSheetDialogTheme)
        scanErrorDialog.setContentView(R.layout.private_mode_dialogue)
        val okButton = scanErrorDialog.findViewById<TextView>(R.id.close_btn)

        scanErrorDialog.setCancelable(false)

        okButton.setOnClickListener {
            startMainThread(this@ImageScanActivity, false)
            finishAffinity()
        }
        // Showing a dialog on a finishing or destroyed activity has no valid window token. A
        // BadTokenException that still occurs is only logged.
        if (!scanErrorDialog.isShowing && !isFinishing && !isDestroyed && !isChangingConfigurations) {
            try {
                scanErrorDialog.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
        progressDialog?.let { runCatching { it.dismiss() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImageScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdge(binding.root, true)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // shared flag: true when the image was not handed over from inside the app
        if (intent.hasExtra("image_uri")) {
            a_2.i = false
            imageUri = intent.getParcelableExtra("image_uri")
        } else {
            isOpenedFromInAppScannerScreen = false
            a_2.i = true
            // if image is coming from share
            if (intent.action == Intent.ACTION_SEND) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
        }

        actionBar?.hide()

        // This is reset here on both branches, so it is always false after onCreate.
        isOpenedFromInAppScannerScreen= false


        binding.closeButton.setOnClickListener {
            startMainThread(this@ImageScanActivity, isSplashFirstTime = false , data = "image scanner")
            finishAffinity()
        }
        val touchZoomListener = TouchZoomListener()
        binding.previewImage.setOnTouchListener(touchZoomListener)


        // A URI that cannot be decoded only leaves the preview empty. The scan below still runs.
        try {
            binding.previewImage.setImageURI(imageUri)
        }catch (_:Throwable){}

        // Scanning starts 200 ms after the post, in lifecycleScope, so collection is cancelled
        // when the activity is destroyed.
        binding.previewImage.postDelayed({
            lifecycleScope.launch {
                scanImageResult()
            }
        }, 200L)
        binding.scanOverlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // If imageUri is null, nothing is saved and the button stays unclickable until onResume
        // runs again. A missing scanResult is saved as empty data and type strings.
        binding.scanButton.setOnClickListener {
            binding.scanButton.isClickable = false
            lifecycleScope.launch {
                imageUri?.let { uri ->
                    progressDialog = showProgressDialog()
                    viewModel.insertResult(
                        source = uri,
                        data = scanResult?.data.orEmpty(),
                        type = scanResult?.type.orEmpty(),
                        date = System.currentTimeMillis()
                    )

                }
            }
        }
    }


    private suspend fun scanImageResult() {
        // collectLatest cancels the handling of a state when a newer one arrives. For example, an
        // ERROR emitted right after DEFAULT_STATE replaces the progress dialog with the error
        // dialog.
        viewModel.scanImage(context = this@ImageScanActivity, uri = imageUri).collectLatest { state ->
            when (state) {
                ViewModelState.DEFAULT_STATE -> {
                    progressDialog = showProgressDialog()
                }

                ViewModelState.SUCCESS -> {
                    progressDialog?.let { runCatching { it.dismiss() } }
                    startScannerResultActivity(ResultScreenType.IMAGE)
                    finish()
                }

                ViewModelState.ERROR -> {
                    showScanErrorDialog()
                }

                is ViewModelState.ResultSuccess -> {
                    // The result is kept until the button is pressed. The button stays hidden
                    // until the first ResultSuccess arrives.
                    scanResult = state.result
                    binding.scanButton.visible()
                }

                is ViewModelState.PreviewImage -> {
                    previewBitmap = state.bitmap
                }
            }
        }

    }

}
