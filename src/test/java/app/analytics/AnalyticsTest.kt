/*
 * Checks how two analytics events reach FirebaseAnalytics.events under Robolectric: an ad display
 * report and a factory-built event that gets an extra parameter. The context is set and the list
 * cleared before anything is logged. The test then takes the first two recorded events in the
 * order they were sent and reads their parameter bundles by key.
 */
package app.analytics

import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import events.EventFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.AdDisplayState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {

    @Test
    fun eventsCarryTheirParametersAsText() {
        Analytics.appContext = RuntimeEnvironment.getApplication()
        // Clearing first keeps events from earlier tests out of the destructuring below, which
        // takes the first two entries by position.
        FirebaseAnalytics.events.clear()

        // The assertions below show what this report records: event name action_status, the three
        // values as lowercase text under screen_name, action and status, and the duration as a
        // long under duration_ms.
        AdDisplayState.report(EventValue.SPLASH, EventValue.APP_UPDATE, EventValue.ERROR, extras = 1500L)
        Analytics.logEvent(
            EventFactory.withParams(
                EventFactory.createEvent(EventType.ACTION_STATUS, mapOf(EventParam.SCREEN_NAME to EventValue.SETTINGS)),
                mapOf(EventParam.GENERIC_PARAM to "bing"),
            )
        )

        val (report, selection) = FirebaseAnalytics.events
        assertEquals("action_status", report.name)
        assertEquals("splash", report.params!!.getString("screen_name"))
        assertEquals("app_update", report.params!!.getString("action"))
        assertEquals("error", report.params!!.getString("status"))
        assertEquals(1500L, report.params!!.getLong("duration_ms"))
        // The generic parameter is added only to the second event, and the first event must not
        // pick it up.
        assertFalse(report.params!!.containsKey("generic_param"))
        assertEquals("settings", selection.params!!.getString("screen_name"))
        assertEquals("bing", selection.params!!.getString("generic_param"))
    }
}
