/*
 * Downloads a book's cover image and shows it. It reads book.image as a URL and decodes the stream
 * into a bitmap on whatever dispatcher runs this block. It then switches to the main thread and
 * runs either the loaded task or the failed task with the same image view and progress bar.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ProductDetailsActivity
import app.actions.ResultBook
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookImageLoader(
    private val book: ResultBook,
    private val imageView: ImageView,
    private val progressBar: ProgressBar,
    private val activity: ProductDetailsActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val safeProgressBar = progressBar
        val safeImageView = imageView

        try {
            // A malformed image address throws MalformedURLException, which is an IOException, so
            // it also takes the failure path below.
            val connection = URL(book.image).openConnection()
            val loadedBitmap = BitmapFactory.decodeStream(connection.inputStream)

            withContext(
                Dispatchers.Main,
                BookImageLoadedTask(safeImageView, loadedBitmap, safeProgressBar)
            )
        } catch (exception: IOException) {
            withContext(
                Dispatchers.Main,
                BookImageFailedTask(safeProgressBar, activity, safeImageView)
            )
            exception.printStackTrace()
        }
    }

}
