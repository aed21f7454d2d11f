package views

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Looks up the views that hand-written bindings need: a child of [root] with the given id, searched
 * below the root only (the root itself is not matched), or null when none has it.
 */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, root: View?): View? {
        // A root that is not a group has no children, so nothing can match.
        if (root !is ViewGroup) {
            return null
        }
        for (i in 0 until root.childCount) {
            // findViewById also matches the child itself, then its subtree. Children are tried in
            // order, and the first match wins when an id repeats.
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    /**
     * Same search as findChildView, under another name.
     */
    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? = findChildView(id, root)

    /**
     * Same search as findChildView, under another name.
     */
    @JvmStatic
    fun findView(id: Int, root: View?): View? = findChildView(id, root)

    /**
     * Same search as findChildView, under another name.
     */
    @JvmStatic
    fun find(id: Int, root: View?): View? = findChildView(id, root)

    /** The icon of a scanned code's type, by the type name a History row shows ("url", "tel", ...). */
    @JvmStatic
    fun iconFor(typeName: String): Int = when (typeName.lowercase()) {
        "addressbook" -> R.drawable.create_contact
        "email_address" -> R.drawable.create_mail
        "product", "isbn", "vin" -> R.drawable.create_barcode
        "geo" -> R.drawable.create_location
        "tel" -> R.drawable.create_phone
        "sms" -> R.drawable.create_sms
        "calendar" -> R.drawable.create_calendar
        "wifi" -> R.drawable.create_wifi
        "url", "uri" -> R.drawable.create_url
        else -> R.drawable.create_text
    }

    /** The least height in px of the exit sheet's native ad; 0 or less lets the sheet use 110dp. */
    @JvmField var nativeAdMinHeight = 0

    /** What the exit rating sheet says for a number of stars (0: not rated yet). */
    class RatingFeedback(val titleRes: Int, val messageRes: Int, val statusRes: Int)

    /**
     * Negative counts take the not-rated texts like 0. 1 to 3 stars take the low texts, and 4 or
     * more the high ones.
     */
    @JvmStatic
    fun feedbackForRating(stars: Int): RatingFeedback = when {
        stars <= 0 -> RatingFeedback(R.string.exit_header, R.string.exit_rate_hint, R.string.rate_submit)
        stars <= 3 -> RatingFeedback(R.string.rating_title_low, R.string.rating_message_low, R.string.rating_status_low)
        else -> RatingFeedback(R.string.rating_title_high, R.string.rating_message_high, R.string.rating_status_high)
    }

    /** Shows on the sheet's button what a submit of this rating does. */
    @JvmStatic
    fun bindStatus(statusView: TextView, feedback: RatingFeedback) = statusView.setText(feedback.statusRes)

    /** Fills the sheet's star in proportion to the rating: faint at none, full at all stars. */
    @JvmStatic
    fun updateStarIcon(starIcon: ImageView, rating: Float, numStars: Int) {
        // Any rating above 0, even a fraction, shows the filled star.
        starIcon.setImageResource(if (rating > 0f) R.drawable.baseline_star_24 else R.drawable.baseline_star_border_24)
        // The alpha runs from 0.4 to 1. For 2.5 of 5 stars it is 0.4 + 0.6 × 0.5 = 0.7. With no
        // stars the division is skipped and the star shows full.
        starIcon.alpha = if (numStars > 0) 0.4f + 0.6f * (rating / numStars).coerceIn(0f, 1f) else 1f
    }
}
