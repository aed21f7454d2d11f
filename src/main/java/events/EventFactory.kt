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

    /**
     * The five builders below give the same payload; params default to none.
     */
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

    /**
     * Same as withParams: a key already present takes the new value, and a null value stays null.
     */
    @JvmStatic
    fun addEventParams(event: EventPayload, extraParams: Map<EventParam, Any?>): EventPayload =
        withParams(event, extraParams)

    @JvmStatic
    fun finishEvent(event: EventPayload, extraParams: Map<EventParam, Any?>): EventPayload =
        withParams(event, extraParams)

    /**
     * Shared by saving, reading and localize; renaming it loses every language already saved.
     */
    private const val LANGUAGE_KEY = "app_language"

    @JvmStatic
    fun saveLanguage(context: Context, languageCode: String) {
        // apply() writes to disk in the background; a read right after still sees the new code.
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
        // With no saved language the context is returned unchanged, keeping the system language.
        val code = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, null)
            ?: return context
        // A copy, so the context's own configuration is left untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(code))
        // Only the returned context's resources use the picked language; the original keeps its
        // locale.
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun localizedContext(context: Context): Context = localize(context)

    /**
     * The JVM name keeps this extension from clashing with localizedContext(Context) above.
     */
    @JvmName("localizedContextOf")
    fun Context.localizedContext(): Context = localize(this)

    /** Opens the product details screen on a food, book or UPC look-up's result. */
    fun openFoodProduct(context: Context, food: app.actions.ResultFood) =
        openProduct(context, "scan_food_product_key", food)

    fun openBookProduct(context: Context, book: app.actions.ResultBook) =
        openProduct(context, "scan_book_product_key", book)

    fun openUpcProduct(context: Context, product: app.actions.ResultSearchUPC) =
        openProduct(context, "scan_search_upc_product_key", product)

    // Named by class name: the details screen joins the build with the result screens.
    private fun openProduct(context: Context, key: String, product: java.io.Serializable) {
        // No new-task flag is set, so context should be an Activity.
        context.startActivity(
            android.content.Intent().setClassName(context, DETAILS_SCREEN).putExtra(key, product)
        )
    }

    /**
     * Must match the details activity's class name exactly, or starting it fails.
     */
    private const val DETAILS_SCREEN =
        "com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ProductDetailsActivity"
}
