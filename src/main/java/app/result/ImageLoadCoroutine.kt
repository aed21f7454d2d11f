/*
 * Downloads a product image from its URL and shows it, handing off to showFallbackImageCoroutine
 * when loading fails. The blocking fetch and decode run in the caller's context, and only the view
 * updates switch to the main thread.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.BookResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun imageLoadCoroutine(
    product: BookResult,
    imageView: ImageView,
    progressBar: ProgressBar,
    activity: ScanResultActivity
) {
    try {
        val bitmap = BitmapFactory.decodeStream(URL(product.image).openConnection().getInputStream())
        withContext(Dispatchers.Main) {
            applyBitmapCoroutine(
                imageView,
                bitmap,
                progressBar
            )
        }
    } catch (_: IOException) {
        // Only IOException reaches the fallback; any other exception propagates to the caller.
        withContext(Dispatchers.Main) {
            showFallbackImageCoroutine(
                progressBar,
                activity,
                imageView
            )
        }
    }
}
