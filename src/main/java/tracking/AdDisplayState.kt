package tracking

import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import android.os.SystemClock
import app.analytics.Analytics
import events.EventFactory

/**
 * The user's journey from the splash to Home (screens passed, steps done, time since the splash
 * started) and the ad on screen, reported as action-status events.
 */
object AdDisplayState {

    /** Elapsed realtime at the splash start; 0 once the journey was reported. */
    @JvmField var startTime: Long = 0L
    @JvmField var isFirstTime: Boolean = false
    val isFirstOpen: Boolean get() = isFirstTime

    /**
     * Within this object these lists only grow and are never cleared.
     */
    @JvmField val steps: MutableList<String> = ArrayList()
    @JvmField var lastStep: String? = null
    @JvmField val screenPath: MutableList<String> = ArrayList()
    @JvmField var entryScreen: EventValue? = null
    @JvmField var entryAction: EventValue? = null

    /** The screen showing now, and the ad on screen. */
    @JvmField var current: Any? = null
    @JvmField var activeAd: Any? = null

    /** Milliseconds since the splash started, or null when no journey runs. */
    @JvmStatic
    fun elapsed(): Long? = if (startTime > 0L) SystemClock.elapsedRealtime() - startTime else null

    /**
     * Same as elapsed(): null when no journey is being timed.
     */
    @JvmStatic
    fun sessionInfo(): Long? = elapsed()

    /** A screen is shown: it joins the path unless it is the one already last. */
    @JvmStatic
    fun onScreen(screen: EventValue) {
        current = screen
        // Only the first screen is kept, and later screens do not replace it.
        if (entryScreen == null) entryScreen = screen
        // Only a direct repeat is dropped, so A, A, B, A records A, B, A.
        if (screenPath.lastOrNull() != screen.value) screenPath.add(screen.value)
    }

    /** Logs that [action] on [screen] ended in [status], with a free text and a duration. */
    @JvmStatic
    @JvmOverloads
    fun report(
        screen: EventValue,
        action: EventValue,
        status: EventValue? = null,
        detail: String? = null,
        extras: Long? = null,
    ) {
        val params = mutableMapOf(EventParam.SCREEN_NAME to screen, EventParam.ACTION to action)
        // Without a status, the event carries only the screen and the action.
        if (status != null) params[EventParam.STATUS] = status
        val event = EventFactory.create(EventType.ACTION_STATUS, params)
        // A null detail is sent as an empty string, while a missing duration stays null.
        Analytics.logEvent(event.copy(genericParam = detail ?: "", durationMs = extras))
    }

    @JvmStatic
    fun reportDetail(screen: EventValue, action: EventValue, status: EventValue, detail: String?, extras: Long?) =
        report(screen, action, status, detail, extras)

    @JvmStatic
    fun reportImpression(screen: EventValue, action: EventValue, status: EventValue, elapsedMs: Long?) =
        report(screen, action, status, null, elapsedMs)

    @JvmStatic
    fun logJourney(screen: EventValue, action: EventValue, status: EventValue, path: String, durationMs: Long?) =
        report(screen, action, status, path, durationMs)

    /** A splash step ended: it is kept in [steps] and reported. */
    @JvmStatic
    fun logTransition(screen: EventValue, action: EventValue, status: EventValue, reason: String?, durationMs: Long?) {
        // As with entryScreen, only the first action is kept.
        if (entryAction == null) entryAction = action
        lastStep = action.value
        // Repeats are kept here, unlike in screenPath, and the step is recorded before it is
        // reported.
        steps.add(action.value)
        report(screen, action, status, reason, durationMs)
    }
}
