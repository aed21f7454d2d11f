/*
 * Gson adapter that writes a PlanType as its toKey string. It reads numbers or strings through
 * PlanType.fromRaw, so both encodings are accepted.
 */
package com.calnotec.inapp.sdk.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PlanTypeAdapter : JsonSerializer<PlanType?>, JsonDeserializer<PlanType> {
    override fun serialize(
        src: PlanType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null plan is written as "annual", which matches the deserializer's default.
        return JsonPrimitive(src?.toKey() ?: "annual")
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PlanType {
        if (json == null || json.isJsonNull) return PlanType.Annual
        // asJsonPrimitive throws for arrays or objects, and a boolean primitive falls through to
        // Annual.
        val prim = json.asJsonPrimitive
        return when {
            prim.isNumber -> PlanType.fromRaw(prim.asNumber)
            prim.isString -> PlanType.fromRaw(prim.asString)
            else -> PlanType.Annual
        }
    }
}
