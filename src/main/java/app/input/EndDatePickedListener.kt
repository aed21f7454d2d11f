package app.input

import app.picker.DatePickedListener
import app.picker.TimePickerFragment

class EndDatePickedListener(
    val owner: EventFormFragment,
) : DatePickedListener {
    /**
     * @param year The year that was set.
     * @param month The month that was set (0-11).
     * @param day The day of the month that was set.
     */
    override fun onDatePicked(year: Int, month: Int, day: Int) {
        val date = owner.endDate
        // Date.year counts from 1900, so a picked 2024 is stored as 124; the month stays 0-based.
        date.year = year - 1900
        date.month = month
        date.date = day
        date.seconds = 0
        // Runs before the label is set so the label shows the corrected end rather than the raw
        // pick.
        owner.adjustEndDate()

        owner.binding.endDateView.text = if (owner.isAllDay()) EventFormFragment.formatDay(owner.endDate) else
            EventFormFragment.formatDateTime(owner.endDate)

        // Unless the event lasts all day, the time is picked next.
        if (!owner.isAllDay()) {
            val dialog = TimePickerFragment()
            dialog.listener = owner.endTimeListener
            dialog.show(owner.childFragmentManager, EndDatePickedListener::class.java.name)

        }
    }
}
