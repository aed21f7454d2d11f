/*
 * Fetches the image at a FoodResult's image URL and shows it on the main thread. On an IOException
 * it shows a fallback image and then logs the error.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.FoodResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showBookInfoSuspend(result: FoodResult, image: ImageView, progress: ProgressBar, activity: ScanResultActivity) {
    try {
        val url = URL(result.image)
        // The connection and decode block the caller's thread. A null decode result is passed on
        // as it is.
        val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
        // Views are only touched on the main thread
        withContext(Dispatchers.Main) { applyBitmap(image, bitmap, progress) }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { showFallbackImage(progress, activity, image) }
        e.printStackTrace()
    }
}
