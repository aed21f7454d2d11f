package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/**
 * Redraws the whole actions list.
 */
fun ScanResultActivity.ActionsAdapterRefresher2() {
    actionsListAdapter.notifyDataSetChanged()
}
