package events

import analytics.EventParam
import analytics.EventType

/**
 * One analytics event as the app builds it: its type, its parameters with fixed values, parameters
 * with free text, an optional generic parameter and an optional duration.
 */
data class EventPayload(
    val type: EventType,
    val params: Map<EventParam, Any> = emptyMap(),
    val extraParams: Map<EventParam, String?> = emptyMap(),
    val genericParam: String = "",
    val durationMs: Long? = null,
)
