package events

import analytics.EventParam
import analytics.EventType
import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Builds the analytics events that [app.analytics.Analytics] logs, and keeps the language the user
 * picked for the app's texts.
 */
object EventFactory {

    @JvmStatic
    fun create(type: EventType, params: Map<EventParam, Any> = emptyMap()): EventPayload =
        EventPayload(type, params)

    @JvmStatic
    fun createEvent(type: EventType, params: Map<EventParam, Any> = emptyMap()): EventPayload =
        create(type, params)

    @JvmStatic
    fun event(type: EventType, params: Map<EventParam, Any> = emptyMap()): EventPayload =
        create(type, params)

    @JvmStatic
    fun build(type: EventType, params: Map<EventParam, Any> = emptyMap()): EventPayload =
        create(type, params)

    @JvmStatic
    fun buildEvent(type: EventType, params: Map<EventParam, Any> = emptyMap()): EventPayload =
        create(type, params)

    /** The event with free-text parameters added to those it already has; values are sent as text. */
    @JvmStatic
    fun withParams(event: EventPayload, extraParams: Map<EventParam, Any?>): EventPayload =
        event.copy(extraParams = event.extraParams + extraParams.mapValues { it.value?.toString() })

    @JvmStatic
    fun addEventParams(event: EventPayload, extraParams: Map<EventParam, Any?>): EventPayload =
        withParams(event, extraParams)

    @JvmStatic
    fun finishEvent(event: EventPayload, extraParams: Map<EventParam, Any?>): EventPayload =
        withParams(event, extraParams)

    private const val LANGUAGE_KEY = "app_language"

    @JvmStatic
    fun saveLanguage(context: Context, languageCode: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, languageCode).apply()
    }

    /** The language code the user picked, or [defaultCode] when none was picked. */
    @JvmStatic
    fun getSavedLanguage(context: Context, defaultCode: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, null) ?: defaultCode

    @JvmStatic
    fun getLanguage(context: Context, defaultCode: String): String = getSavedLanguage(context, defaultCode)

    /** A context whose resources are in the picked language; [context] itself when none was picked. */
    @JvmStatic
    fun localize(context: Context): Context {
        val code = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, null)
            ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(code))
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun localizedContext(context: Context): Context = localize(context)

    @JvmName("localizedContextOf")
    fun Context.localizedContext(): Context = localize(this)
}
