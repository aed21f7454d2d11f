/*
 * Shows the image fallback: it hides the progress bar, styles the image view through
 * ViewUtils.styleImageView with 30, and sets the food placeholder drawable.
 */
package app.result

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

suspend fun ProductFragment.hideProgressAndShowImage(progressBar: ProgressBar, imageView: ImageView) {
    progressBar.visibility = View.GONE
    ViewUtils.styleImageView(requireContext(), imageView, 30)
    imageView.setImageResource(R.drawable.food_placeholder)
}
