/*
 * Fills the scan result screen's header with a book card showing the code value, a shortened title
 * and author, the rating, and a cover loaded off the main thread. The open button gets a
 * ProductClickListener for the book with kind 0, and the whole card gets one with kind 1. The card
 * replaces whatever the header held before.
 */
package app.result

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.BookResult
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Shows the found book as the scan result screen's header; its cover loads with imageLoadCoroutine. */
fun ScanResultActivity.bookViewBuilder(resultItem: Ref.ObjectRef<BookResult?>) {
    // With no book nothing changes: simpleResultShown stays unset and the shimmer keeps running.
    val book = resultItem.element ?: return
    simpleResultShown = true
    binding.shimmerView.hideShimmer()
    val layout = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.layout_actions_book, null)
    val cover = layout.findViewById<ImageView>(R.id.img_book)
    val progress = layout.findViewById<ProgressBar>(R.id.progressBarImg)
    layout.findViewById<TextView>(R.id.txt_url).text = book.rawValue
    // Title, authors and rating are each optional; a missing one leaves the layout's own text in
    // place.
    book.title?.let { layout.findViewById<TextView>(R.id.txt_book_name).text = ViewUtils.ellipsize(15, it) }
    book.authorNames?.let { layout.findViewById<TextView>(R.id.txt_author).text = ViewUtils.ellipsize(15, it) }
    book.rating?.let { layout.findViewById<TextView>(R.id.txt_rating).text = it }
    // Runs in a new scope with its own Job on the IO dispatcher, so the card is added to the
    // header without waiting for the cover.
    CoroutineScope(Job() + Dispatchers.IO).launch { imageLoadCoroutine(book, cover, progress, this@bookViewBuilder) }
    layout.findViewById<ImageView>(R.id.btn_open).setOnClickListener(ProductClickListener(this, book, 0))
    layout.findViewById<ConstraintLayout>(R.id.item_container).setOnClickListener(ProductClickListener(this, book, 1))
    // Clearing the header first means a repeated call swaps the card rather than stacking a second
    // one.
    binding.headerFrame.removeAllViews()
    binding.headerFrame.addView(layout)
}
