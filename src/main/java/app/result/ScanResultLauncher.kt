/*
 * Reacts to a failed request of the result screen according to kind. As an activity result
 * callback, it hands the activity and the camera permission name to M.c_2.a.
 */
package app.result

import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/** Error listener of the scan result screen's requests, also used as activity result callback. */
class ScanResultLauncher(
    private val activity: ScanResultActivity,
    private val kind: Int
) : Response.ErrorListener, ActivityResultCallback<Any?> {

    override fun onErrorResponse(error: VolleyError?) {
        when (kind) {
            // Kind 0 calls fetchProductInfo again with the result's raw values and true.
            0 -> activity.fetchProductInfo(activity.resultModel.rawValues, true)
            else -> if (!activity.isSaved) {
                activity.saveResult(activity.resultModel)
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        // This runs for any activity result, and the value passed in is not read.
        M.c_2.a(activity, "android.permission.CAMERA")
    }
}
