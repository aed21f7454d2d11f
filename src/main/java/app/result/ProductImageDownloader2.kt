/*
 * Downloads the book result's image over a plain URL connection and decodes it. It then switches
 * to the main thread to show the bitmap through ApplyBitmapCoroutineD. If an IOException occurs,
 * it shows the placeholder through ProductPlaceholderUpdater instead.
 */
package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.BookResult
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the product image; on failure the placeholder image is shown instead. */
class ProductImageDownloader2(
    private val book: BookResult,
    private val imageView: ImageView,
    private val progressBar: ProgressBar,
    private val owner: ProductFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val productImageView: ImageView = imageView
        val progressBar: ProgressBar = progressBar
        try {
            // This is a blocking network read, and it runs on whatever dispatcher the caller
            // launched this block with.
            val inputStream = URL(book.image).openConnection().getInputStream()
            val bitmap = BitmapFactory.decodeStream(inputStream)
            // decodeStream gives null for data it cannot decode, and that null is passed on to
            // ApplyBitmapCoroutineD as it is.
            withContext(
                Dispatchers.Main,
                ApplyBitmapCoroutineD(productImageView, bitmap, progressBar, null) as suspend CoroutineScope.() -> Any?
            )
            // Returning here skips the placeholder, so only the IOException path reaches it. Any
            // other exception propagates to the caller.
            return
        } catch (e: IOException) {
            // falls through to the placeholder below
        }
        withContext(
            Dispatchers.Main,
            ProductPlaceholderUpdater(
                owner = owner,
                imageView = productImageView,
                progressBar = progressBar
            )
        )
    }
}
