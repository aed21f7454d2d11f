package app.batchresult

import android.app.Activity
import android.content.Intent
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/**
 * Opens the result screen of [model] once the scan interstitial is done: [kind] 0 for a row of
 * the batch list (already stored), 1 for a code the camera just read (stored on first showing),
 * 2 for a History row (already stored).
 */
class OpenResultTask(val activity: Activity, val model: ResultModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ScanResultActivity::class.java)
        intent.putExtra("scan_result_values_key", model)
        // Only kind 1 is a first showing, which is when the result gets stored. Batch rows and
        // History rows are already stored.
        intent.putExtra("is_first_time_key", kind == 1)
        // Only kind 0 marks a batch origin; kinds 1 and 2 both send false.
        intent.putExtra("is_from_batch_key", kind == 0)
        activity.startActivity(intent)
    }
}
