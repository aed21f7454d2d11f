/*
 * Opens productsData.image as a URL, decodes the stream into a bitmap on the caller's dispatcher,
 * and hands the bitmap to ApplyBitmapCoroutineC on the main thread. On an IOException, the
 * placeholder is shown on the main thread and the message is logged.
 */
package app.result

import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.FoodResult
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProductFragment.imageDownloader(
    productsData: FoodResult,
    imageView: ImageView,
    progressBar: ProgressBar
) {
    try {
        // Both the network read and the decoding run before the switch to Main, so the caller must
        // not be on the main thread.
        val inputStream = URL(productsData.image).openConnection().getInputStream()
        val bitmap =
            BitmapFactory.decodeStream(inputStream) // Assign bitmap value here
        withContext(Dispatchers.Main) {
            ApplyBitmapCoroutineC(imageView, bitmap, progressBar, null).invoke(this, null)
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) {
            hideProgressAndShowImage(progressBar, imageView)
        }
        Log.d("VolleyError", "Error: ${e.message}")
    }
}
