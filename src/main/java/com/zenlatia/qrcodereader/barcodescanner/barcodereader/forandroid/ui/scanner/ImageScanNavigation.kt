package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.support.v4.media.session.a_2
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.scanner.ResultViewModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

// What the image scan screen opens and shows besides itself.

/** Opens Home; [isSplashFirstTime] tells it whether it comes straight from the splash. */
fun startMainThread(activity: Activity, isSplashFirstTime: Boolean, data: String? = null) {
    // A null data is still put, as a null extra.
    activity.startActivity(
        Intent(activity, HomeActivity::class.java)
            .putExtra("from_splash", isSplashFirstTime)
            .putExtra("data", data)
    )
}

/**
 * Opens the result screen for the code the screen's [ResultViewModel] just saved (stored already),
 * telling it where the code came from.
 */
fun ComponentActivity.startScannerResultActivity(type: ResultScreenType) {
    // ViewModelProvider on this activity returns the activity's own ResultViewModel, so
    // imageScanResult is the result it just saved. is_first_time_key false: the screen opens a
    // stored result, not a fresh scan.
    startActivity(
        Intent(this, ScanResultActivity::class.java)
            .putExtra("result_screen_type", type.name)
            .putExtra("scan_result_values_key", ViewModelProvider(this)[ResultViewModel::class.java].imageScanResult)
            .putExtra("is_first_time_key", false)
            .putExtra("is_from_batch_key", true)
            .putExtra("isScanFromIntent", a_2.i)
    )
}

/** A "Please wait" dialog, already showing. */
@Suppress("DEPRECATION")
fun Activity.showProgressDialog(): ProgressDialog =
    ProgressDialog(this).apply {
        setMessage(getString(R.string.dialog_please_wait))
        // Not cancelable: the caller must dismiss it.
        setCancelable(false)
        show()
    }

fun View.visible() {
    visibility = View.VISIBLE
}
