/*
 * Shows a platform date dialog that opens on date and forwards the picked day to listener.
 */
package app.picker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/** Date dialog that opens on [date] and hands the picked date to [listener]. */
class DatePickerFragment : DialogFragment() {

    var listener: DatePickedListener? = null

    /**
     * Read only when the dialog is created, so it must be set before the dialog is shown; it
     * defaults to the moment the fragment was made.
     */
    var date: Date = Date()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance().also { it.time = date }
        // If listener is unset, a picked date is dropped.
        return DatePickerDialog(
            requireContext(),
            { _, year, month, day -> listener?.onDatePicked(year, month, day) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
