/*
 * Decodes the saved scan image from its file path on the caller's context, then switches to the
 * main thread to hand it to applyBitmap, so views are touched only there.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun localImageLoader(result: ResultModel, image: ImageView, progress: ProgressBar) {
    val bitmap = BitmapFactory.decodeFile(result.scannedImagePath)
    withContext(Dispatchers.Main) { applyBitmap(image, bitmap, progress) }
}
