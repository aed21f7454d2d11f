/*
 * Refreshes the result screen's favourite icon and notes section from loaded values. The favourite
 * flag picks the selected or plain icon. Non-null notes are stored on the activity and shown,
 * while null notes are cleared and their section hidden.
 */
package app.result

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref

suspend fun notesUpdater(favoriteRef: Ref.BooleanRef, activity: ScanResultActivity, notes: String?) {
    try {
        if (favoriteRef.element) {
            activity.binding.favoriteIcon.setImageResource(R.drawable.ic_favorites_selected)
            favoriteRef.element = true
        } else {
            activity.binding.favoriteIcon.setImageResource(R.drawable.ic_action_favorites)
            favoriteRef.element = false
        }
    } catch (e: Exception) {
        // A failure while setting the icon ends the whole update, so the notes are left as they
        // were.
        return
    }
    // Exceptions in the notes step are swallowed, so an icon change that already happened stays.
    try {
        if (notes != null) {
            activity.userNotes = notes
            (activity.binding.notesSection.notesContainer as LinearLayout).visibility = View.VISIBLE
            (activity.binding.notesSection.notesText as TextView).setText(notes)
        } else {
            activity.userNotes = null
            (activity.binding.notesSection.notesContainer as LinearLayout).visibility = View.GONE
            (activity.binding.notesSection.notesText as TextView).setText("")
        }
    } catch (ignored: Exception) {
    }
}
