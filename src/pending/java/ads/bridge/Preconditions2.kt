/*
 * Top-level helpers for ad requests: parsing prerequisite codes from JSON into an a12, turning an
 * outgoing request into JSON, building a dot-joined cache key and picking an effective ad unit id
 * through regex mappings. The builder and provider checks throw on null. The functions share no
 * state.
 */
package ads.bridge

import ads_mobile_sdk.a12
import ads_mobile_sdk.a2_2
import ads_mobile_sdk.ed3
import ads_mobile_sdk.ii1
import ads_mobile_sdk.ni
import ads_mobile_sdk.s82
import ads_mobile_sdk.x8_2
import ads_mobile_sdk.xl0
import ads_mobile_sdk.z02

import android.util.Base64

import http.OutgoingRequest

import json.JsonList
import json.JsonMap

import java.util.Locale

import kotlin.text.Charsets
import kotlin.text.Regex

@JvmField
var startMark: Long = -1L

@JvmField
var endMark: Long = -1L

fun parseImpressionConfig(json: JsonMap): a12? {
    try {
        // 1 selects CLICK, 2 NOTIFICATION_CLICK, and any other result of ii1.a gives UNDEFINED.
        val impressionPrerequisite = when (ii1.a(json, "impression_prerequisite", 0)) {
            1 -> z02.CLICK
            2 -> z02.NOTIFICATION_CLICK
            else -> z02.UNDEFINED
        }

        // Uses the same code table as the impression prerequisite.
        val clickPrerequisite = when (ii1.a(json, "click_prerequisite", 0)) {
            1 -> z02.CLICK
            2 -> z02.NOTIFICATION_CLICK
            else -> z02.UNDEFINED
        }

        val notificationFlowEnabled = ii1.a(json, "notification_flow_enabled", false)
        return a12(
            impressionPrerequisite,
            clickPrerequisite,
            notificationFlowEnabled,
        )
    } catch (e: Exception) {
        // Any exception gives null instead of a partial a12, and the message is added to s, or the
        // class name when there is no message.
        reportException(e, e).s.add(e.message ?: e.javaClass.name)
        return null
    }
}

fun reportException(t: Exception, e: Exception): s82 {
    val trace = ed3.a()
    trace.a(e)
    return trace.e()
}

/**
 * Serializes the request line, headers and Base64-encoded body into a JSON object.
 */
fun requestToJson(request: OutgoingRequest): JsonMap {
    val json = JsonMap()
    val firstLine = JsonMap()
    firstLine.putString("uri", request.url.text)
    firstLine.putString("verb", request.method)
    json.put("firstline", firstLine)
    val headers = request.headers
    // With no headers, the headers key is left out, not written as an empty list.
    if (headers.size > 0) {
        val headerArray = JsonList()
        for (pair in headers) {
            val header = JsonMap()
            header.putString("name", pair.first as String)
            header.putString("value", pair.second as String)
            headerArray.add(header)
        }
        json.put("headers", headerArray)
    }
    val body = request.body
    if (body != null) {
        // Base64.DEFAULT wraps lines every 76 characters, so long bodies contain newlines.
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        json.putString("body", Base64.encodeToString(bytes, Base64.DEFAULT))
    }
    return json
}

/**
 * A null request gives an empty key; the suffix is used only when m0 is non-empty, so with an
 * empty m0 it is dropped.
 */
fun buildCacheKey(request: a2_2?, fillStatus: xl0, duration: Long, suffix: Int?): String {
    if (request == null) {
        return ""
    }
    val key = "${request.n}.${fillStatus.a()}.${kotlin.time.b_2.e(duration)}"
    if (request.m0.length > 0) {
        val keyWithExtra = androidx.datastore.preferences.protobuf.Y_2.p(key, ".", request.m0)
        return if (suffix != null) "$keyWithExtra.$suffix" else keyWithExtra
    }
    return key
}

/**
 * Returns the lower-cased effective ad unit id of the first mapping for [format] whose including
 * regexes match [adUnitId] and whose excluding regexes do not, or an empty string.
 */
fun resolveEffectiveAdUnitId(currentAppSettings: ni, adUnitId: String, format: String): String {
    // Locale.ROOT keeps the lookup independent of the device locale.
    val formatSettings = currentAppSettings.r()[format.lowercase(Locale.ROOT)] as x8_2?
    if (formatSettings != null) {
        // Mappings are tried in order and the first that qualifies wins; the labeled continue
        // drops a mapping when any excluding pattern passes.
        mappings@ for (mapping in formatSettings.o()) {
            val includingRegexes = mapping.q()
            for (including in includingRegexes) {
                if (Regex(including).e(adUnitId.lowercase(Locale.ROOT))) {
                    val excludingRegexes = mapping.p()
                    for (excluding in excludingRegexes) {
                        if (Regex(excluding).e(adUnitId.lowercase(Locale.ROOT))) {
                            continue@mappings
                        }
                    }
                    // Returns at the first passing including pattern, so the remaining patterns
                    // are not checked.
                    return mapping.o().lowercase(Locale.ROOT)
                }
            }
        }
    }
    // Reached when the format has no settings or no mapping qualifies.
    return ""
}

/**
 * For example, a missing String gives "java.lang.String must be set".
 */
fun checkBuilderRequirement(value: Any?, type: Class<*>) {
    if (value == null) {
        throw IllegalStateException("${type.canonicalName} must be set")
    }
}

/**
 * Non-null values pass and nothing is returned.
 */
fun checkNotNullFromProvides(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non- @Provides method")
    }
}
