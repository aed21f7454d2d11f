package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner

/** Where the result screen was opened from. */
enum class ResultScreenType {
    /**
     * Its name is sent as the result_screen_type extra; renaming it changes that value.
     */
    IMAGE
}
