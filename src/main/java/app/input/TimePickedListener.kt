package app.input

/**
 * Sets the time picked for the event form's start ([kind] 1) or end (any other kind), keeps the
 * end after the start and redraws both labels.
 */
class TimePickedListener(val owner: EventFormFragment, val kind: Int) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        // Unlike DateClickListener, kind 1 here is the start.
        val date = if (kind == 1) owner.startDate else owner.endDate
        date.hours = hour
        date.minutes = minute
        date.seconds = 0
        // The end is adjusted before the labels are redrawn, so they show the kept order.
        owner.adjustEndDate()
        owner.updateDateLabels()
    }
}
