/*
 * Decodes the file at resultModel's scannedImagePath on the caller's dispatcher. It passes the
 * bitmap, null if decoding fails, to ApplyBitmapCoroutineA on the main thread.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProductFragment.scannedImageDecoder(
    imageView: ImageView,
    progressBar: ProgressBar
) {
    val bitmap =
        BitmapFactory.decodeFile(resultModel?.scannedImagePath) // Assign bitmap value here
    withContext(Dispatchers.Main) {
        ApplyBitmapCoroutineA(imageView, bitmap, progressBar, null).invoke(this, null)
    }
}
