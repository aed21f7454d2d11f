/*
 * Gson adapter that writes ThemeMode as "dark", "light" or "follow_system" and reads those strings
 * back, treating anything else as FOLLOW_SYSTEM in both directions.
 */
package com.calnotec.inapp.sdk.data.model

import theme.ThemeMode
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Converts [ThemeMode] to and from a lowercase JSON string.
 */
internal class IapThemeModeAdapter : JsonSerializer<ThemeMode>, JsonDeserializer<ThemeMode> {
    override fun serialize(
        src: ThemeMode?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // A null src also falls to the else branch, so it is written as "follow_system", not as
        // JSON null.
        val serialized =
            when (src) {
                ThemeMode.DARK -> "dark"
                ThemeMode.LIGHT -> "light"
                else -> "follow_system"
            }
        return JsonPrimitive(serialized)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ThemeMode {
        // Trimming and lowercasing let " Dark " read as DARK, while JSON null, objects, arrays or
        // unknown text resolve to FOLLOW_SYSTEM instead of failing.
        val raw = (json as? JsonPrimitive)?.asString?.trim()?.lowercase()
        return when (raw) {
            "dark" -> ThemeMode.DARK
            "light" -> ThemeMode.LIGHT
            else -> ThemeMode.FOLLOW_SYSTEM
        }
    }
}
