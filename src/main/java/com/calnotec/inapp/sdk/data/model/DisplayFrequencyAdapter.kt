/*
 * Gson adapter that reads a JSON primitive into a DisplayFrequency, reusing fromRaw's rules, and
 * writes it back with toFrequencyInt. Serialized values therefore round-trip: AfterNEvents(3) is
 * written as 3 and read back as AfterNEvents(3).
 */
package com.calnotec.inapp.sdk.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class DisplayFrequencyAdapter : JsonDeserializer<DisplayFrequency>, JsonSerializer<DisplayFrequency> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DisplayFrequency {
        // An absent or JSON null value means Off.
        if (json == null || json is JsonNull) return DisplayFrequency.Off
        // Objects and arrays are not primitives, so this call throws instead of returning a value.
        val primitive = json.asJsonPrimitive
        // The inner expression only picks the branch, and each branch then re-reads the primitive
        // with its own typed getter.
        return when (if (primitive.isBoolean) primitive.asBoolean else if (primitive.isNumber) primitive.asNumber else primitive.asString) {
            is Boolean       -> if (primitive.asBoolean) DisplayFrequency.EveryTime else DisplayFrequency.Off
            is Number        -> DisplayFrequency.fromRaw(primitive.asNumber)
            is String        -> DisplayFrequency.fromRaw(primitive.asString)
            else             -> DisplayFrequency.Off
        }
    }

    /**
     * A null source is written as 0, which reads back as Off.
     */
    override fun serialize(
        src: DisplayFrequency?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive(src?.toFrequencyInt() ?: 0)
}
