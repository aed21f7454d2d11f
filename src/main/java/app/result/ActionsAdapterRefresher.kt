package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

fun ScanResultActivity.actionsAdapterRefresher(){
    // A look-up changed the actions: the next binding runs the copy hint and auto-search, as on the sheet.
    actionsListAdapter.pendingRefresh = true
    // Redraws every row, because actions may be inserted at any index.
    actionsListAdapter.notifyDataSetChanged()
}
