/*
 * Downloads a food product's image from food.image and decodes it into a bitmap off the main
 * thread. It then switches to the main dispatcher, where FoodImageLoadedTask receives the bitmap,
 * or FoodImageFailedTask runs if any I/O error occurs.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ProductDetailsActivity
import app.actions.ResultFood
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodImageLoader(
    private val food: ResultFood,
    private val imageView: ImageView,
    private val progressBar: ProgressBar,
    private val activity: ProductDetailsActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val imageStream = URL(food.image).openConnection().inputStream
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // FoodImageLoadedTask may receive a null bitmap.
            val imageBitmap = BitmapFactory.decodeStream(imageStream)

            withContext(
                Dispatchers.Main,
                FoodImageLoadedTask(imageView, imageBitmap, progressBar)
            )
        } catch (exception: IOException) {
            withContext(
                Dispatchers.Main,
                FoodImageFailedTask(progressBar, activity, imageView)
            )
            exception.printStackTrace()
        }
    }
}
