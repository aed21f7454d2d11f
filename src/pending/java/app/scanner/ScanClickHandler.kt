/*
 * Handles clicks on the image scan screen, with the behaviour fixed by mode at construction. Mode
 * 1 disables the scan button and stores a non-cancelable progress dialog on the activity. It then
 * queues a MODE_DECODE ScanRunnable on the image view. The error-dialog branch is the only place
 * here that makes the button clickable again, so a failed decode relies on that dialog to restore
 * it.
 */
package app.scanner

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity

class ScanClickHandler(
    val activity: ImageScanActivity,
    val mode: Int,
) : View.OnClickListener {

    // 0: go back, 1: start decoding the shown image, otherwise: close the scan error dialog
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                hideKeyboard()
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                try {
                    val binding = activity.binding
                    // This blocks repeated taps while decoding is pending.
                    binding.btnScan.isClickable = false
                    val message = activity.getString(R.string.decoding_barcode)
                    val progressDialog = ProgressDialog(activity).apply {
                        setTitle(R.string.dialog_please_wait)
                        setMessage(message)
                        setCancelable(false)
                        // A failing show() is swallowed, so the dialog is still stored on the
                        // activity.
                        runCatching { show() }
                    }
                    activity.progressDialog = progressDialog
                    // Decoding runs 200 ms later on the view's message queue, after this click
                    // returns.
                    activity.binding.ivImage.postDelayed(
                        ScanRunnable(activity, ScanRunnable.MODE_DECODE),
                        200L,
                    )
                } catch (e: Exception) {
                }
            }
            else -> {
                activity.scanErrorDialog.dismiss()
                val binding = activity.binding
                binding.btnScan.isClickable = true
            }
        }
    }

    // Failures (e.g. no focused view) are ignored
    private fun hideKeyboard() {
        try {
            val imm = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE,
            ) as InputMethodManager
            // The value 2 equals InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 2)
        } catch (e: Exception) {
        }
    }
}
