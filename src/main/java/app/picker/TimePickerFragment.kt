package app.picker

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/** Time dialog that opens on the current time and hands the picked hour and minute to [listener]. */
class TimePickerFragment : DialogFragment() {

    var listener: ((Int, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // The hour comes from HOUR_OF_DAY and is 0 to 23, even when the clock shows 12-hour
        // format. With no listener set, the pick is dropped.
        return TimePickerDialog(
            requireContext(),
            { _, hour, minute -> listener?.invoke(hour, minute) },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(requireContext())
        )
    }
}
