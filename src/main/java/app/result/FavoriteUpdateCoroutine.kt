/*
 * Mirrors a favorite flag and optional notes into the product screen. The star icon switches
 * between filled and outlined, and the notes row is either shown with the text or hidden and
 * cleared.
 */
package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlin.jvm.internal.Ref

suspend fun favoriteUpdateCoroutine(
    favoriteFlag: Ref.BooleanRef,
    fragment: ProductFragment,
    userNotes: String?
) {
    try {
        if (favoriteFlag.element) {
            fragment.binding.ivFavorite.setImageResource(R.drawable.baseline_star_24)
        } else {
            fragment.binding.ivFavorite.setImageResource(R.drawable.baseline_star_border_24)
        }

        // Visibility 0 is View.VISIBLE and 8 is View.GONE, and fragment.text always matches the
        // notes shown.
        if (userNotes != null) {
            fragment.text = userNotes
            fragment.binding.resultLayout.llNotes
                .visibility = 0
            fragment.binding.resultLayout.tvNotes.text = userNotes
        } else {
            fragment.text = null
            fragment.binding.resultLayout.llNotes
                .visibility = 8
            fragment.binding.resultLayout.tvNotes.text = ""
        }
    } catch (_: Exception) {
    }
}
