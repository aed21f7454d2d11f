/*
 * Exposes a ZXing calendar result's fields. These are the summary, the start and end as long
 * timestamps each with an all-day flag, the location, the organizer, the attendees and the
 * description. Every getter goes through event(), whose cast holds because the constructor accepts
 * only a CalendarParsedResult.
 */
package parsed;

import com.google.zxing.client.result.CalendarParsedResult;
import parser.ParsedResult2;

/** A calendar event (VEVENT); a negative end timestamp means no end. */
public final class EventResult extends ParsedResult2 {

    public EventResult(CalendarParsedResult result) {
        super(result);
    }

    private CalendarParsedResult event() {
        return (CalendarParsedResult) result;
    }

    public String getSummary() { return event().getSummary(); }
    public long getStartTimestamp() { return event().getStartTimestamp(); }
    public boolean getStartAllDay() { return event().isStartAllDay(); }
    public long getEndTimestamp() { return event().getEndTimestamp(); }
    public boolean getEndAllDay() { return event().isEndAllDay(); }
    public String getLocation() { return event().getLocation(); }
    public String getOrganizer() { return event().getOrganizer(); }
    public String[] getAttendees() { return event().getAttendees(); }
    public String getDescription() { return event().getDescription(); }
}
