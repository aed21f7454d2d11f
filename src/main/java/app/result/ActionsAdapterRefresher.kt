package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

fun ScanResultActivity.actionsAdapterRefresher(){
    // Redraws every row, because actions may be inserted at any index.
    actionsListAdapter.notifyDataSetChanged()
}
