/*
 * Fills the action sheet's container with a card for a found book, but only when book details
 * exist. It records an analytics event and marks the sheet as showing book details. It then
 * inflates the book layout and copies the title, authors, rating and raw value into it. Finally it
 * starts the cover download in the background and attaches two click listeners. The card replaces
 * whatever the container held, and any exception along the way is only logged.
 */
package app.result

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.BookResult
import app.analytics.Analytics
import logging.AnalyticsLogger
import app.config.ViewUtils
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookDetailsRenderer(
    private val fragment: ActionsSheet,
    private val details: BookResult?
) {

    /**
     * Does nothing when details is null, so a lookup that found nothing can be passed straight
     * through.
     */
    fun render() {
        if (this.details != null) {
            try {
                val pluginViewController = fragment.context
                if (pluginViewController != null) {
                    AnalyticsLogger.log(pluginViewController, "API_BOOK")
                }
                val analyticsPayload = EventFactory.create(
                    EventType.CORE_FEATURE_STD, mapOf(
                        EventParam.FEATURE_ID to EventValue.SCAN
                    )
                )
                Analytics.logEvent(analyticsPayload)
                fragment.bookDetailsShown = true
                val layoutInflater =
                    fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val customLayout =
                    (layoutInflater as LayoutInflater).inflate(R.layout.layout_actions_book, null)
                // The shimmer placeholder is stopped before the real card is attached below.
                fragment.binding().shimmerLayout.hideShimmer()
                // Find UI elements
                val bookContainer: ConstraintLayout = customLayout.findViewById(R.id.item_container)
                val bookImage: ImageView = customLayout.findViewById(R.id.img_book)
                val imageLoader: ProgressBar = customLayout.findViewById(R.id.progressBarImg)
                val openButton: ImageView = customLayout.findViewById(R.id.btn_open)
                val bookTitle: TextView = customLayout.findViewById(R.id.txt_book_name)
                val authorName: TextView = customLayout.findViewById(R.id.txt_author)
                val ratingValue: TextView = customLayout.findViewById(R.id.txt_rating)
                val urlText: TextView = customLayout.findViewById(R.id.txt_url)
                urlText.text = details.rawValue
                details.title?.let {
                    // Title and authors go through ViewUtils.ellipsize with a limit of 15, while
                    // the rating and raw value are shown unshortened.
                    bookTitle.text = ViewUtils.ellipsize(15, it)
                }

                details.authorNames?.let {
                    authorName.text = ViewUtils.ellipsize(15, it)
                }

                details.rating?.let {
                    ratingValue.text = it
                }

                // The download runs on a new scope with its own Job on the IO dispatcher, so
                // nothing in this class waits for it or cancels it. It receives the image and
                // progress views to update.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    ProductImageDownloader2(details, bookImage, imageLoader, fragment).invoke(this)
                }
                // Both listeners get the same fragment and details. Only the last argument tells
                // them apart: 0 for the open button and 1 for the whole card.
                openButton.setOnClickListener(BookActionClickListener(fragment, details, 0))
                bookContainer.setOnClickListener(BookActionClickListener(fragment, details, 1))
                // Clearing first means a second render replaces the card instead of stacking
                // another one.
                fragment.binding().container.removeAllViews()
                fragment.binding().container.setBackgroundResource(R.drawable.round_res)
                fragment.binding().container.addView(customLayout)
            } catch (e: Exception) {
                Log.e("VolleyError", "Error: ${e.message}")
            }
        }
    }
}
