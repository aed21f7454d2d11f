package app.input

import app.picker.DatePickedListener
import app.picker.TimePickerFragment

class StartDatePickedListener(
    val owner: EventFormFragment,
) : DatePickedListener {
    /**
     * @param year The year that was set.
     * @param month The month that was set (0-11).
     * @param day The day of the month that was set.
     */
    override fun onDatePicked(year: Int, month: Int, day: Int) {
        val date = owner.startDate
        // Date.year counts from 1900, so 2024 is stored as 124. The start is changed in place and
        // the end is not re-checked here.
        date.year = year - 1900
        date.month = month
        date.date = day

        owner.binding.startDateView.text = if (owner.isAllDay()) EventFormFragment.formatDay(owner.startDate) else
            EventFormFragment.formatDateTime(owner.startDate)

        // Unless the event lasts all day, the time is picked next.
        if (!owner.isAllDay()) {
            val dialog = TimePickerFragment()
            dialog.listener = owner.startTimeListener
            dialog.show(owner.childFragmentManager, StartDatePickedListener::class.java.name)
        }
    }
}
