/*
 * Downloads a product image from its URL and shows it, in two forms: a top-level function for the
 * scan result screen and a class whose load does the same for the product details screen. The
 * connection and decode run on the caller's context; only view updates switch to Dispatchers.Main.
 * An IOException shows a fallback instead.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.UpcSearchResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ProductDetailsActivity

suspend fun productImageLoader(result: UpcSearchResult, image: ImageView, progress: ProgressBar, activity: ScanResultActivity) {
    try {
        // A malformed URL throws MalformedURLException, a subclass of IOException, so it also
        // reaches the fallback.
        val url = URL(result.imageUrl)
        // decodeStream returns null for data it cannot decode, and that null goes to applyBitmap,
        // not the fallback.
        val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
        withContext(Dispatchers.Main) { applyBitmap(image, bitmap, progress) }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { showFallbackImage(progress, activity, image) }
    }
}

class ProductImageLoader(
    private val product: UpcSearchResult,
    private val imageView: ImageView,
    private val progressBar: ProgressBar,
    private val activity: ProductDetailsActivity
) {
    suspend fun load() {
        try {
            var inputStream = URL(product.imageUrl).openConnection().inputStream
            var bitmap = BitmapFactory.decodeStream(inputStream)
            withContext(Dispatchers.Main) {
                showBitmap(bitmap, imageView, progressBar)
            }
        } catch (e: IOException) {
            withContext(Dispatchers.Main) {

                showFallback(activity, imageView, progressBar)
            }
            // The stack trace is printed only after the fallback has been shown.
            e.printStackTrace()
        }
    }
}
