package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/**
 * Redraws the whole actions list.
 */
fun ScanResultActivity.ActionsAdapterRefresher2() {
    // A look-up changed the actions: the next binding runs the copy hint and auto-search, as on the sheet.
    actionsListAdapter.pendingRefresh = true
    actionsListAdapter.notifyDataSetChanged()
}
