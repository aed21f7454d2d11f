/*
 * Opens a connection to result.imageUrl and decodes the stream into a bitmap on the caller's
 * dispatcher, then on the main dispatcher hands it with the spinner to ApplyBitmapCoroutineB. An
 * IOException shows the placeholder through ImagePlaceholderUpdater instead. Other exceptions
 * reach the caller.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.UpcSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

suspend fun ProductFragment.ProductImageDownloader(
    result: UpcSearchResult,
    productImg: ImageView,
    productPb: ProgressBar
) {
    try {
        val responseBitmap = BitmapFactory.decodeStream(URL(result.imageUrl).openConnection().getInputStream())
        withContext(Dispatchers.Main) {
            ApplyBitmapCoroutineB(productImg, responseBitmap, productPb, null).invoke(this, null)
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { ImagePlaceholderUpdater(productPb, productImg) }
    }
}
