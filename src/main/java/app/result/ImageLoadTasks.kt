package app.result

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.CoroutineScope

/** Shows a downloaded product image and hides its spinner; runs on the main thread. */
class FoodImageLoadedTask(
    private val imageView: ImageView,
    private val bitmap: Bitmap?,
    private val progressBar: ProgressBar
) : suspend (CoroutineScope) -> Unit {
    /**
     * Invoked as a coroutine block. A null bitmap clears the image but still hides the spinner.
     */
    override suspend fun invoke(scope: CoroutineScope) = showBitmap(bitmap, imageView, progressBar)
}

/** Hides the spinner and shows the placeholder when a product image could not be downloaded. */
class FoodImageFailedTask(
    private val progressBar: ProgressBar,
    private val activity: Activity,
    private val imageView: ImageView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showFallback(activity, imageView, progressBar)
}

/**
 * Book covers reuse the food tasks, so a cover that fails to load also shows the food placeholder.
 */
typealias BookImageLoadedTask = FoodImageLoadedTask

typealias BookImageFailedTask = FoodImageFailedTask

fun showBitmap(bitmap: Bitmap?, imageView: ImageView, progressBar: ProgressBar) {
    imageView.setImageBitmap(bitmap)
    progressBar.visibility = View.GONE
}

/**
 * The spinner is hidden before the placeholder is set, so neither one is left spinning over the
 * other.
 */
fun showFallback(activity: Activity, imageView: ImageView, progressBar: ProgressBar) {
    progressBar.visibility = View.GONE
    imageView.setImageResource(R.drawable.food_placeholder)
}

/** The scan result screen's forms of [showBitmap] and of its fallback picture. */
fun applyBitmap(imageView: ImageView, bitmap: Bitmap?, progressBar: ProgressBar) = showBitmap(bitmap, imageView, progressBar)

/**
 * Same effect as applyBitmap.
 */
fun applyBitmapCoroutine(imageView: ImageView, bitmap: Bitmap?, progressBar: ProgressBar) =
    showBitmap(bitmap, imageView, progressBar)

/**
 * Unlike showFallback, this shows the generic img_android picture instead of the food placeholder.
 */
fun showFallbackImage(progressBar: ProgressBar, activity: Activity, imageView: ImageView) {
    progressBar.visibility = View.GONE
    imageView.setImageResource(R.drawable.img_android)
}

/**
 * Same effect as showFallbackImage.
 */
fun showFallbackImageCoroutine(progressBar: ProgressBar, activity: Activity, imageView: ImageView) =
    showFallbackImage(progressBar, activity, imageView)
