package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

import android.graphics.Bitmap
import app.barcode.data.ResultData

/** The steps of an image scan, as ResultViewModel.scanImage reports them to ImageScanActivity. */
sealed class ViewModelState {
    /** Scanning has started. */
    object DEFAULT_STATE : ViewModelState()

    /** The read code is saved; the result screen comes next. */
    object SUCCESS : ViewModelState()

    /** The image could not be read or holds no code. */
    object ERROR : ViewModelState()

    /**
     * Carries the read code's data.
     */
    class ResultSuccess(val result: ResultData) : ViewModelState()

    /**
     * Carries the bitmap to show.
     */
    class PreviewImage(val bitmap: Bitmap) : ViewModelState()
}
