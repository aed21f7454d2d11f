/*
 * Handles the model returned by a scan on the image scan screen. When the model is non-null and
 * the stored flag is unset, it inserts a new record that joins the scan's values with the image
 * bytes, format, path and name. Otherwise it saves previousResult as it is. Every branch ends by
 * posting a MODE_SHOW_AD ScanRunnable to the UI thread, and that runnable reads
 * activity.scanResult.
 */
package app.scanner

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ImageScanActivity
import com.shared.utils.TinyDB
import java.util.Date

class SaveResultCallback(
    val activity: ImageScanActivity,
    val imageBytes: ByteArray,
    val format: Int,
    val imagePath: String,
    val imageName: String,
    val previousResult: ResultModel,
) : (ResultModel?) -> Unit {

    override fun invoke(scannedModel: ResultModel?) {
        val viewModel = activity.viewModel
        if (scannedModel != null) {
            val tinyDB = TinyDB(activity)
            // Unless the stored flag is set, a new record is built from the scanned model and the image data
            if (!tinyDB.getBoolean(R.string.key_store_raw_result)) {
                // The !! throws if formattedValues is null, and createdAt takes the current time
                // rather than the scanned model's time.
                val updatedModel = ResultModel(
                    rawResult = scannedModel.rawValues,
                    imageblob = imageBytes,
                    format = format,
                    imagePath = imagePath,
                    formattedResult = scannedModel.formattedValues!!,
                    imageFormat = imageName,
                    createdAt = Date(),
                    isfavorite = scannedModel.isfavorite,
                    isChecked = scannedModel.isChecked,
                    header = scannedModel.isHeader,
                    userNotes = scannedModel.userNotes,
                )
                // user_Id is not a constructor argument, so it is copied after construction.
                updatedModel.user_Id = scannedModel.user_Id
                (viewModel.value as ResultViewModel).insertResult(updatedModel)
                // This must be set before the runnable is posted, because MODE_SHOW_AD only shows
                // the ad when scanResult is non-null; the other branches leave any earlier value
                // in place.
                activity.scanResult = updatedModel
                activity.runOnUiThread(ScanRunnable(activity, ScanRunnable.MODE_SHOW_AD))
            } else {
                (viewModel.value as ResultViewModel).saveResult(previousResult)
                activity.runOnUiThread(ScanRunnable(activity, ScanRunnable.MODE_SHOW_AD))
            }
        } else {
            (viewModel.value as ResultViewModel).saveResult(previousResult)
            activity.runOnUiThread(ScanRunnable(activity, ScanRunnable.MODE_SHOW_AD))
        }
    }
}
