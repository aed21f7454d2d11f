/*
 * Lets the user enter an event and builds VEVENT text from it, with start and end held as mutable
 * Date fields. The date listeners held here write the picked day into startDate or endDate and
 * relabel it. In timed mode they then open a time picker wired to the matching time listener.
 * Toggling the all-day box relabels both dates, and getTitle reads the same fields and all-day
 * state.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.ViewUtils
import app.input.databinding.EventFormBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EventFormFragment : BaseInputFragment() {
    override fun getLayoutId(): Int = R.layout.event_form

    lateinit var binding: EventFormBinding

    override fun getHint(): String? {
        // Unlike the other forms, this returns null rather than an empty string when the title is
        // empty.
        return binding.tilEventTitle.text?.takeIf { it.isNotEmpty() }?.toString()
    }

    // Builds a VEVENT payload; all-day events use plain dates for start and end.
    override fun getTitle(): String = StringBuilder().apply {
        append("BEGIN:VEVENT\n")
        binding.tilEventTitle.text?.takeIf { it.isNotEmpty() }?.let { this.append("SUMMARY:$it\n") }
        binding.locationInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("LOCATION:$it\n") }
        binding.descriptionInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("DESCRIPTION:$it\n") }
        // The quoted literal puts the parameter into the pattern. An all-day start prints as
        // DTSTART;VALUE=DATE:yyyyMMdd, and a timed one as DTSTART:yyyyMMddTHHmmss in the default
        // time zone with no zone suffix.
        append("DTSTART" + SimpleDateFormat(if (isAllDay()) "';VALUE=DATE:'yyyyMMdd" else
            ":yyyyMMdd'T'HHmmss", Locale.getDefault()).format(startDate) + "\n")
        // An all-day DTEND is exclusive, so it is the day after the chosen end day.
        val allDayEnd = ViewUtils.currentCalendar().also { it.time = endDate; it.add(Calendar.DAY_OF_MONTH, 1) }.time
        // Calendar.add rolls over month and year, so an end on the last day of a month gives the
        // first day of the next month.
        append("DTEND" + SimpleDateFormat(if (isAllDay()) "';VALUE=DATE:'yyyyMMdd" else
            ":yyyyMMdd'T'HHmmss", Locale.getDefault()).format(if (isAllDay()) allDayEnd else endDate) + "\n")
        append("END:VEVENT")
    }.toString()

    override fun onViewReady(view: View) {
        binding.tilEventTitle.addValidatorWithDefaults()
        a_2.o?.invoke()
        binding.startDateView.setOnClickListener(DateClickListener(this, 0))
        binding.endDateView.setOnClickListener(DateClickListener(this, 1))
        updateDateLabels()
        binding.allDayCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EventFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun formatDay(date: Date): String {
            return SimpleDateFormat("MMM dd", Locale.getDefault()).format(date)
        }

        fun formatDateTime(date: Date): String {
            return SimpleDateFormat("MMM dd hh:mm a", Locale.getDefault()).format(date)
        }
    }

    val startDate: Date = ViewUtils.currentCalendar().time
    /**
     * Starts one hour after construction time and is reassigned by adjustEndDate, while startDate
     * stays one Date object that its listener edits in place.
     */
    var endDate: Date = ViewUtils.currentCalendar().also { it.add(Calendar.HOUR_OF_DAY, 1) }.time
    val startDateListener = StartDatePickedListener(this)
    val startTimeListener = TimePickedListener(this, 1)
    val endDateListener = EndDatePickedListener(this)
    val endTimeListener = TimePickedListener(this, 0)

    /**
     * False when the binding has no checkbox; needs binding set first.
     */
    fun isAllDay() = binding.allDayCheckBox?.isChecked ?: false

    // Keeps the end at least one hour after the start.
    fun adjustEndDate() {
        // Only an end strictly before the start is moved: start 10:00 with end 09:00 becomes
        // 11:00, but an end of 10:30 is kept.
        if (endDate.before(startDate)) {
            val c = ViewUtils.currentCalendar()
            c.time = startDate
            c.add(Calendar.HOUR_OF_DAY, 1)
            endDate = c.time
        }
    }

    fun updateDateLabels() {
        ViewUtils.currentCalendar()
        // All-day labels show month and day only; timed labels add a 12-hour time with an AM/PM
        // marker.
        binding.startDateView.text = if (isAllDay()) formatDay(startDate) else formatDateTime(startDate)
        binding.endDateView.text = if (isAllDay()) formatDay(endDate) else formatDateTime(endDate)
    }
}
