package app.result

// Moved aside from app/result/ResultCallback.kt, lines unchanged: its type 0 (a scanned barcode
// field cropped and saved by barcodeCropCoroutine, whose SaveScanResultCoroutine names merged
// classes no file holds), which no code selects.

import app.home.HomeNavigation
import barcode.BarcodeField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultCallback(
    private val fragment: ActionsSheet,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val scanResult = arg as BarcodeField?
                if (scanResult == null) return
                // The barcode task starts only for a non-null field and only while a scan result
                // is active (the scanner sets the flag before it posts the selection).
                if (!HomeNavigation.adReloadPending) return

                CoroutineScope(Dispatchers.IO).launch(
                    block = { barcodeCropCoroutine(fragment, scanResult) }
                )
            }

        }
    }
}
