package app.picker

/** Told the date picked in a [DatePickerFragment]; month counts from 0. */
interface DatePickedListener {
    /**
     * A month of 0 is January, so add 1 before showing it.
     */
    fun onDatePicked(year: Int, month: Int, day: Int)
}
