/*
 * Handles a decoded scan: it picks which ResultModel to keep, stores it in the shared Ref, and
 * adds it to the activity's list and the database unless a result with the same raw value is
 * already there. The chosen model depends on whether a result arrived and on the string_isinline
 * setting. In every case showAdAndDisplayScanResult is then launched on the main thread with the
 * Ref's element, so the caller holding the same Ref sees the same model.
 */
package app.home

import app.update.AdPreferences
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.shared.utils.TinyDB
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanResultSaver(
    private val activity: HomeActivity,
    private val resultRef: Ref.ObjectRef<ResultModel>,
    private val rawBytes: ByteArray?,
    private val codeType: Int,
    private val codeText: String?,
    private val scannedAt: Date,
    private val savedResult: ResultModel
) : Function1<ResultModel?, Unit> {
    override fun invoke(result: ResultModel?) {
        if (result != null) {
            // When this setting is false and a result arrives, a new model merges this scan's
            // bytes, type, text and time with the result's values, flags and notes; otherwise
            // savedResult is used as built.
            val storageMode = TinyDB(activity).getBoolean(R.string.string_isinline)
            if (!storageMode) {
                // Throws NullPointerException if the incoming result has no formattedValues.
                resultRef.element = ResultModel(
                    result.rawValues,
                    rawBytes,
                    codeType,
                    result.displayValue,
                    result.formattedValues!!,
                    codeText,
                    scannedAt,
                    result.isfavorite,
                    result.isChecked,
                    result.isHeader,
                    result.userNotes
                ).also { it.user_Id = result.user_Id }
                // A duplicate raw value is still displayed below, but it is not counted, added to
                // the list or stored.
                val duplicate = HomeActivity.containsRawValue(resultRef.element.rawValues!!, activity.results)
                if (!duplicate) {
                    AdPreferences.countScan(activity)
                    AdPreferences.tryShowUpdate(activity)
                    activity.results.add(resultRef.element!!)
                    // The merged model goes through insertResult; savedResult goes through
                    // saveResult in the other two paths.
                    activity.viewModel.insertResult(resultRef.element!!)
                }
            } else {
                resultRef.element = savedResult
                val duplicate = HomeActivity.containsRawValue(savedResult.rawValues!!, activity.results)
                if (!duplicate) {
                    AdPreferences.countScan(activity)
                    AdPreferences.tryShowUpdate(activity)
                    activity.results.add(resultRef.element!!)
                    activity.viewModel.saveResult(savedResult)
                }
            }
        } else {
            resultRef.element = savedResult
            val duplicate = HomeActivity.containsRawValue(savedResult.rawValues!!, activity.results)
            if (!duplicate) {
                AdPreferences.countScan(activity)
                AdPreferences.tryShowUpdate(activity)
                activity.results.add(resultRef.element!!)
                activity.viewModel.saveResult(savedResult)
            }
        }
        // Dispatchers.Main runs the display on the UI thread even when invoke is called from
        // another thread.
        CoroutineScope(Dispatchers.Main).launch {
            activity.showAdAndDisplayScanResult(resultRef.element)
        }
    }
}
