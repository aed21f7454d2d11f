package app.result

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.UpcSearchResult
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun productImageLoader(result: UpcSearchResult, image: ImageView, progress: ProgressBar, activity: ScanResultActivity) {
    try {
        val url = URL(result.imageUrl)
        // The network read happens on the caller's dispatcher; only the view update switches to
        // Main.
        val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
        withContext(Dispatchers.Main) { applyBitmap(image, bitmap, progress) }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { showFallbackImage(progress, activity, image) }
    }
}
