/*
 * Hides the product spinner, passes the image view to ViewUtils.loadRounded with 30, then shows
 * the shimmer placeholder drawable.
 */
package app.result

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

fun ProductFragment.ImagePlaceholderUpdater(
    productPb: ProgressBar,
    imageV: ImageView
) {
    productPb.visibility = View.GONE
    ViewUtils.loadRounded(this@ImagePlaceholderUpdater.requireContext(), imageV, 30)
    imageV.setImageResource(R.drawable.bg_shimmer_ad)
}
