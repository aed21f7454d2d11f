/*
 * Updates the rating feedback views when the rating bar reports a change with its flag set. The
 * rating, truncated to an integer, selects ViewFinder's feedback text and status. The hint, the
 * status view's start constraint and the star icon are then switched between the rated and unrated
 * layouts.
 */
package app.config

import android.animation.ValueAnimator
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.willy.ratingbar.BaseRatingBar
import views.ViewFinder
import w7.a_2

class RatingFeedbackUpdater(
    private val animator: ValueAnimator?,
    private val titleView: TextView,
    private val activity: Activity,
    private val descriptionView: TextView,
    private val statusView: TextView,
    private val hintView: TextView,
    private val starIcon: ImageView
) : a_2 {
    override fun a(
        ratingBar: BaseRatingBar,
        rating: Boolean
    ) {
        if (!rating) return
        animator?.cancel()
        val ratingValue = ratingBar.rating
        T8.a_2.a.t(arrayOf<Any>(ratingValue))
        // toInt truncates, so 3.5 stars reads the feedback for 3.
        val ratingFeedbackSignals = ViewFinder.feedbackForRating(ratingValue.toInt())
        val title = activity.getString(ratingFeedbackSignals.titleRes)
        titleView.text = title
        val message = activity.getString(ratingFeedbackSignals.messageRes)
        descriptionView.text = message
        ViewFinder.bindStatus(statusView, ratingFeedbackSignals)
        if (ratingValue <= 0.0f) {
            statusView.setText(2131820810)
        }
        // Anything above zero counts as rated: the hint becomes invisible and the status aligns to
        // the parent's start with no margin. At zero or below, the hint shows and the status
        // follows the result icon with a 6dp margin, for example 12px at density 2.
        val isRated = ratingValue > 0.0f
        val initialHintVisibility = if (isRated) 4 else 0
        hintView.visibility = initialHintVisibility
        val lparams = statusView.layoutParams as ConstraintLayout.LayoutParams
        if (isRated) {
            lparams.startToEnd = -1
            lparams.startToStart = 0
            lparams.setMarginStart(0)
        } else {
            lparams.startToStart = -1
            lparams.startToEnd = R.id.iv_rating_result
            lparams.setMarginStart((6 * statusView.resources.displayMetrics.density).toInt())
        }
        statusView.layoutParams = lparams
        ViewFinder.updateStarIcon(starIcon, ratingValue, ratingBar.numStars)
    }
}
