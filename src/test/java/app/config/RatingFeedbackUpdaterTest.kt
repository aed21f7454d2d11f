/*
 * Inflates the exit sheet layout, attaches a RatingFeedbackUpdater to its rating bar and drives
 * the bar with synthetic touches. It then checks the title, message, status and hint the sheet
 * shows for low and high ratings. The binding names each view by two roles, so every view is cast
 * to the concrete type used here. The root must be measured and laid out before any tap, because
 * tap reads a star's left edge.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.willy.ratingbar.BaseRatingBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import databinding.ExitSheetBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingFeedbackUpdaterTest {

    /** The exit rating sheet as the back press wires it: a tapped star changes what the sheet says. */
    @Test
    fun exitSheetFollowsTheStarsTheUserTaps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sheet = ExitSheetBinding.inflate(LayoutInflater.from(activity))
        val title = sheet.dismissOrTitle as TextView
        val header = sheet.disclaimerOrRateUs as TextView
        val status = sheet.countdownOrExit as TextView
        val hint = sheet.ctaOrCancel as TextView
        val bar = sheet.headlineOrRatingBar as BaseRatingBar
        bar.setOnRatingChangeListener(
            RatingFeedbackUpdater(null, title, activity, header, status, hint, sheet.perWeekOrStarHint as ImageView)
        )
        // The width is exactly 1080 and the height spec is 0, so the stars get real positions for
        // tap to hit.
        sheet.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        sheet.root.layout(0, 0, 1080, 1920)

        // A tap on child 1 counts as a low rating: the low title, message and status show, and the
        // hint turns INVISIBLE.
        tap(bar, 1)
        assertEquals(activity.getString(R.string.rating_title_low), title.text)
        assertEquals(activity.getString(R.string.rating_message_low), header.text)
        assertEquals(activity.getString(R.string.rating_status_low), status.text)
        assertEquals(View.INVISIBLE, hint.visibility)

        // A tap on child index 4 yields a rating of 5f, as the next check shows, and switches the
        // texts to the high variants.
        tap(bar, 4)
        assertEquals(5f, bar.rating)
        assertEquals(activity.getString(R.string.rating_title_high), title.text)
        assertEquals(activity.getString(R.string.rating_status_high), status.text)

        // A rating set from code (the sheet's hint animation) changes nothing.
        bar.rating = 2f
        // The title stays high after a rating set from code, so the updater reacts only to
        // touches.
        assertEquals(activity.getString(R.string.rating_title_high), title.text)
    }

    /**
     * Sends a down event and an up event one pixel right of the chosen child's left edge and one
     * pixel from the top, both stamped with the current uptime, so the bar treats them as a tap on
     * that child.
     */
    private fun tap(bar: BaseRatingBar, star: Int) {
        val x = bar.getChildAt(star).left + 1f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1f, 0))
    }
}
