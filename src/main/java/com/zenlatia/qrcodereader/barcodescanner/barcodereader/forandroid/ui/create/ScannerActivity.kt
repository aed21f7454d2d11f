package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.content.Context
import app.home.HomeNavigation

/** Way back from the create flow to Home. */
object ScannerActivity {
    /**
     * Brings the running Home back and closes the screens above it; with [createQr] (the created
     * code's "create new") Home keeps the tab it showed, the Create tab the flow began in.
     */
    fun openScanner(context: Context, createQr: Boolean = false) {
        // Home is brought back rather than recreated, so it keeps the tab it was showing.
        HomeNavigation.startHomeActivity(context)
    }
}
