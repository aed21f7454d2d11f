/*
 * Fills the home screen's last-scan card from the activity's results list and hands the list to
 * the view model. The card shows a value, a readable type label, an icon and the count. An empty
 * list leaves the card untouched.
 */
package app.home

import android.view.View
import com.mbridge.msdk.video.bt.component.e_2
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import common.CommonUtils
import java.util.Locale

fun resultDisplayCoroutine(homeActivity: HomeActivity) {

    if (homeActivity.results.size > 0) {
        // Update UI with scan result
        val type: String? = (e_2.b(1, homeActivity.results) as ResultModel).displayValue
        homeActivity.binding.layoutLastScan.visibility = View.VISIBLE
        homeActivity.binding.tvLastScanValue.text = (e_2.b(1, homeActivity.results) as ResultModel).rawValues
        // A null type gives an empty label, and "uri" in any letter case uses a string resource.
        // Other types are lowercased and then capitalised, so "TEXT" becomes "Text".
        homeActivity.binding.tvLastScanType.text = if (type == null) "" else if (type.equals("uri", ignoreCase = true)) {
                homeActivity.getString(2131821603)
            } else {
                type.lowercase(Locale.getDefault()).replaceFirstChar { it.uppercase(Locale.getDefault()) }
            }
        // A null type falls back to an empty string for the icon lookup.
        homeActivity.binding.ivLastScanType.setImageResource(CommonUtils.iconForType(type ?: ""))
        homeActivity.binding.tvScanCount.text = homeActivity.results.size.toString()
        homeActivity.viewModel.scanResults.i(homeActivity.results)
        homeActivity.binding.layoutLastScan.setOnClickListener(HomeClickListener(homeActivity, 3))
    }
}
