/*
 * Runs on the main thread after an image download fails. It hides the progress bar, pads the image
 * view by 30 and sets the no-product drawable.
 */
package app.result

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.CoroutineScope

/** Hides the progress bar and shows the "no product photo" image. */
class ProductPlaceholderUpdater(
    private val owner: ProductFragment,
    private val imageView: ImageView,
    private val progressBar: ProgressBar
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progressBar.visibility = View.GONE
        // requireContext throws if the fragment is detached, and in that case the placeholder is
        // never set.
        val context: Context = owner.requireContext()
        val productImageView: ImageView = imageView
        ViewUtils.applyPadding(context, productImageView, 30)
        productImageView.setImageResource(R.drawable.no_product_photo)
    }
}
