package mlkit.vision

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import app.history.ActionClickListener2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.willy.ratingbar.BaseRatingBar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/** The app's merged helpers in this package. */
object DBUtil {
    /**
     * The rating sheet: stars and a submit button, which sends 4 or 5 stars to the store page and
     * fewer to the feedback form (ActionClickListener2 kind 2), then closes the sheet and runs [onDone].
     */
    @JvmStatic
    fun showRatingDialog(activity: Activity, onDone: () -> Unit) {
        // Inflated with no parent; the sheet becomes its container once it is set as content.
        val root = LayoutInflater.from(activity).inflate(R.layout.sheet_rating, null, false)
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(root)
        val ratingBar = root.findViewById<BaseRatingBar>(R.id.rating_bar)
        // The listener gets the bar itself rather than its current rating, together with the sheet
        // to close and [onDone].
        root.findViewById<View>(R.id.rating_submit).setOnClickListener(ActionClickListener2(ratingBar, activity, sheet, onDone))
        // The sheet is shown only after the submit button has its listener.
        sheet.show()
    }

    /** The value of theme attribute [attr] in [context]'s theme, or null when the theme has none. */
    @JvmStatic
    fun getTypedValue(context: Context, attr: Int): TypedValue? =
        TypedValue().takeIf { context.theme.resolveAttribute(attr, it, true) }

    /** a + b, throwing when the sum overflows an Int. */
    @JvmStatic
    fun addChecked(a: Int, b: Int): Int = Math.addExact(a, b)
}
