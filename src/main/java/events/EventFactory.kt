package events

import analytics.EventParam
import analytics.EventType
import analytics.EventValue

/** Builds the analytics events that [app.analytics.Analytics] logs. */
object EventFactory {

    @JvmStatic
    fun create(type: EventType, params: Map<EventParam, EventValue> = emptyMap()): EventPayload =
        EventPayload(type, params)

    @JvmStatic
    fun createEvent(type: EventType, params: Map<EventParam, EventValue> = emptyMap()): EventPayload =
        create(type, params)

    @JvmStatic
    fun build(type: EventType, params: Map<EventParam, EventValue> = emptyMap()): EventPayload =
        create(type, params)

    @JvmStatic
    fun buildEvent(type: EventType, params: Map<EventParam, EventValue> = emptyMap()): EventPayload =
        create(type, params)

    /** The event with free-text parameters added to those it already has. */
    @JvmStatic
    fun withParams(event: EventPayload, extraParams: Map<EventParam, String?>): EventPayload =
        event.copy(extraParams = event.extraParams + extraParams)

    @JvmStatic
    fun addEventParams(event: EventPayload, extraParams: Map<EventParam, String?>): EventPayload =
        withParams(event, extraParams)

    @JvmStatic
    fun finishEvent(event: EventPayload, extraParams: Map<EventParam, String?>): EventPayload =
        withParams(event, extraParams)
}
