package app.input

import android.view.View
import app.picker.DatePickerFragment

/** Opens the date picker for the event form's start ([kind] 0) or end (any other kind). */
class DateClickListener(val owner: EventFormFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = DatePickerFragment()
        dialog.date = if (kind == 0) owner.startDate else owner.endDate
        dialog.listener = if (kind == 0) owner.startDateListener else owner.endDateListener
        // The tag ends in kind, so the start and end pickers get distinct tags, for example
        // "...DateClickListener0".
        dialog.show(owner.childFragmentManager, DateClickListener::class.java.name + kind)
    }
}
