/*
 * Static helpers for the ads bridge. Per-signal timeouts and booleans are looked up by the
 * signal's number as a string key: first in a request map, then in a fallback map, and finally
 * from a built-in default in production or an exception elsewhere. storeSignalTimeout writes
 * entries in the same millisecond format that resolveSignalTimeout reads. Ad response, ad value
 * and ad markup JSON become model objects, with missing keys left at defaults and, where a try
 * wraps the read, failures recorded through ConfigUpdateRequestParameters instead of thrown.
 * Smaller helpers cover UTF-8 byte checks, view visibility reasons and adding Firebase ids to
 * URLs.
 */
package ads.bridge

import ads.model.FooterLayoutListener
import adresponse.ResponseInfo
import ads_mobile_sdk.c41
import ads_mobile_sdk.do_
import ads_mobile_sdk.eq
import ads_mobile_sdk.fq
import ads_mobile_sdk.gd3
import ads_mobile_sdk.gv
import ads_mobile_sdk.hq0
import ads_mobile_sdk.i9
import ads_mobile_sdk.ii1
import ads_mobile_sdk.j41
import ads_mobile_sdk.j43
import ads_mobile_sdk.k9
import ads_mobile_sdk.ke1
import ads_mobile_sdk.kp
import ads_mobile_sdk.m8_2
import ads_mobile_sdk.mm0
import ads_mobile_sdk.rp2
import ads_mobile_sdk.tm2
import ads_mobile_sdk.vu0
import android.net.Uri
import android.view.View
import androidx.datastore.preferences.protobuf.Y_2
import jsondata.JsonNullValue
import jsondata.JsonParser
import jsondata.JsonValue
import jsondata.RequestParameters
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.internal.Intrinsics
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object HashUtil {
    @JvmStatic
    fun hashString(s: String, i: Int): Int = Y_2.e(i, 31, s)

    @JvmStatic
    fun getSignalTimeout(flags: hq0, signalId: vu0): Duration {
        // Reads the flag map of per-signal timeouts. hq0.C is passed here and again below as the
        // second-level map, and MEDIUM's duration is the last-resort default.
        val t = flags.a("gads:signal_source_timeouts_ms", hq0.C, do_.i)
        return resolveSignalTimeout(
            t,
            hq0.C,
            signalId,
            j43.MEDIUM.a
        )
    }

    /**
     * Keys are the signal number in decimal and values are milliseconds, so a signal numbered 7
     * with {"7": 250} in requestTimeouts gives 250 ms. Any exception while reading the request
     * entry moves on to fallbackTimeouts, and any exception there moves on to the environment
     * check.
     */
    @JvmStatic
    fun resolveSignalTimeout(
        requestTimeouts: RequestParameters,
        fallbackTimeouts: RequestParameters,
        signalId: vu0,
        defaultTimeout: Duration
    ): Duration =
        try {
            requestTimeouts
                .get(signalId.number.toString())
                .getAsLong()
                .toDuration(DurationUnit.MILLISECONDS)
        } catch (e: Exception) {
            try {
                fallbackTimeouts
                    .get(signalId.number.toString())
                    .getAsLong()
                    .toDuration(DurationUnit.MILLISECONDS)
            } catch (e1: Exception) {
                // Only production gets the default silently; other environments throw, so a signal
                // with no configured timeout is noticed.
                if (eq.a() == fq.PRODUCTION) {
                    defaultTimeout
                } else {
                    throw Exception("No default value for signal: $signalId")
                }
            }
        }

    @JvmStatic
    fun createSignalSource(
        ufcWithCsi: UfcConfig?,
        paramName: String,
        ufcNoCsi: UfcConfig,
        isTest: Boolean
    ): c41 {
        // The first argument is only validated, reported under the given parameter name.
        Intrinsics.checkNotNullParameter(ufcWithCsi, paramName)
        // Only the no-CSI config and the test flag are passed on to c41.
        return c41(ufcNoCsi, isTest)
    }

    /**
     * Builds a new gd3 from fresh component instances on every call; nothing is cached.
     */
    @JvmStatic
    fun createDefaultSdkComponents() = gd3(
        tm2(),
        ke1(),
        rp2(),
        m8_2()
    )

    @JvmField
    val stringTag = ComponentFactory2(1)
    @JvmField
    val longTag = ComponentFactory2(4)
    @JvmField
    val floatTag = ComponentFactory2(7)
    @JvmField
    val doubleTag = ComponentFactory2(10)
    @JvmField
    val boolTag = ComponentFactory2(12)
    @JvmField
    val bytesTag = ComponentFactory2(15)
    @JvmField
    val messageTag = ComponentFactory2(18)
    @JvmField
    val enumTag = ComponentFactory2(20)
    @JvmField
    val mapTag = ComponentFactory2(23)
    @JvmField
    val groupTag = ComponentFactory2(26)
    @JvmField
    val repeatedTag = ComponentFactory2(29)
    @JvmField
    val messageSetTag = FieldInfo(2)
    @JvmField
    val unknownFieldsTag = UnknownFieldsInfo()
    @JvmField
    val nestedTag = FieldInfo(6)
    @JvmField
    val extensionTag = FieldInfo(9)
    @JvmField
    val packedTag = FieldInfo(12)

    @JvmStatic
    fun storeSignalTimeout(
        requestTimeouts: RequestParameters,
        signalId: vu0,
        timeout: j43
    ) {
        // Stores whole milliseconds under the signal number, the same key and unit that
        // resolveSignalTimeout reads. A 1.5 s timeout is stored as 1500, and fractions of a
        // millisecond are dropped.
        requestTimeouts.addProperty(
            signalId.number.toString(),
            timeout.a.inWholeMilliseconds,
        )
    }

    /**
     * Returns false only for bytes -128 through -65, that is 0x80 to 0xBF, the UTF-8 continuation
     * range. -65 (0xBF) gives false, while -64 (0xC0) and every ASCII byte give true.
     */
    @JvmStatic
    fun isAsciiOrLeadByte(b: Byte): Boolean {
        return b > -65
    }

    /**
     * Follows the same lookup order as resolveSignalTimeout, with false as the production default.
     */
    @JvmStatic
    fun getSignalBoolean(
        signal: RequestParameters,
        baseline: RequestParameters,
        signalId: vu0
    ): Boolean =
        try {
            signal
                .get(signalId.number.toString())
                .getAsBoolean()
        } catch (e: Exception) {
            try {
                baseline
                    .get(signalId.number.toString())
                    .getAsBoolean()
            } catch (e1: Exception) {
                if (eq.a() == fq.PRODUCTION) {
                    false
                } else {
                    throw Exception("No default value for signal: $signalId")
                }
            }
        }

    @JvmStatic
    fun parseAdResponse(response: RequestParameters?): gv {
        // Every field starts at a default, so a null response or a missing key still yields a
        // complete gv; keys not listed in the when are ignored.
        var responseBody = ""
        var requestPostBody = ""
        var requestUrl = ""
        var gwsQueryId = ""
        var isIdless = false
        var responseHeaders = RequestParameters()
        var latency = 0L
        var responseCode = 0
        var replacementAdapterResponseKey = ""
        var analyticsQueryAdEventId = ""
        var maxParallelRenderers = 1
        var biddingData = RequestParameters()
        var refreshInterval = Duration.ZERO
        // Without a refresh_load_delay_time_interval key the delay is one second.
        var refreshLoadDelay = Duration.ZERO + 1.toDuration(DurationUnit.SECONDS)
        var responseInfoExtras = RequestParameters()
        var latePersistentJs = false
        var publicError: kp? = null
        val noFillThirdPartyUrls = mutableListOf<Uri>()
        var inspectorAdTransactionExtras = RequestParameters()
        if (response != null) {
            for ((key, value) in response.members.entries) {
                // Plain fields read with getAsString, getAsBoolean, getAsInt or getAsLong are not
                // wrapped in try, so a value of the wrong type throws out of this method. Map
                // fields and public_error fall back instead.
                when (key) {
                    "adResponseBody" -> responseBody = value.getAsString()
                    "adRequestPostBody" -> requestPostBody = value.getAsString()
                    "adRequestUrl" -> requestUrl = value.getAsString()
                    "gws_query_id" -> gwsQueryId = value.getAsString()
                    "is_idless" -> isIdless = value.getAsBoolean()
                    "adResponseHeaders" -> responseHeaders = value.asJsonParametersOrParse(responseHeaders)
                    "latency" -> latency = value.getAsLong()
                    "response_code" -> responseCode = value.getAsInt()
                    "adapter_response_replacement_key" -> {
                        replacementAdapterResponseKey = value.getAsString()
                    }
                    "analytics_query_ad_event_id" -> {
                        analyticsQueryAdEventId = value.getAsString()
                    }
                    "max_parallel_renderers" -> {
                        maxParallelRenderers = value.getAsInt()
                    }
                    "bidding_data" -> {
                        biddingData = value.asJsonParametersOrParse(biddingData)
                    }
                    "refresh_interval" -> {
                        // The JSON value is whole seconds, so 30 becomes a 30 second interval.
                        refreshInterval = value.getAsInt().toDuration(DurationUnit.SECONDS)
                    }
                    "refresh_load_delay_time_interval" -> {
                        refreshLoadDelay = value.getAsInt().toDuration(DurationUnit.SECONDS)
                    }
                    "response_info_extras" -> {
                        // Unlike the other map fields, this one takes only a JSON object and does
                        // not try to parse a string form.
                        responseInfoExtras = value.getAsJsonObject()
                    }
                    "is_persistent_ad_enabled" -> {
                        latePersistentJs = value.getAsBoolean()
                    }
                    "public_error" -> {
                        // A JSON null leaves publicError null. An object missing code or
                        // description, or holding the wrong types, is recorded and also yields
                        // null.
                        publicError = value
                            .takeIf { it !is JsonNullValue }
                            ?.let { publicError ->
                                try {
                                    val code = publicError.getAsJsonObject().get("code").getAsInt()
                                    kp(
                                        publicError.getAsJsonObject().get("description").getAsString(),
                                        code
                                    )
                                } catch (e: Exception) {
                                    // Records the exception message, or the exception class name
                                    // when there is no message, on the messages list of the object
                                    // that from(e, e) returns.
                                    ConfigUpdateRequestParameters.from(e, e).messages.add(e.message
                                        ?: e::class.java.name)
                                    null
                                }
                            }
                    }
                    "nofill_urls" -> {
                        // URLs are added in array order, and each element is read as a string.
                        value.getAsJsonArray().elements.forEachIndexed { _, jsonValue ->
                            val url = Uri.parse(
                                /* uriString = */ jsonValue.getAsString(),
                            )
                            if (url != null) {
                                noFillThirdPartyUrls.add(url)
                            }
                        }
                    }
                    "inspector_ad_transaction_extras" -> {
                        inspectorAdTransactionExtras = value.asJsonParametersOrParse(inspectorAdTransactionExtras)
                    }
                }
            }
        }
        return gv(
            replacementAdapterResponseKey,
            requestPostBody,
            requestUrl,
            responseBody,
            responseHeaders,
            biddingData,
            publicError,
            gwsQueryId,
            inspectorAdTransactionExtras,
            isIdless,
            latency,
            maxParallelRenderers,
            noFillThirdPartyUrls,
            refreshInterval,
            refreshLoadDelay,
            responseCode,
            responseInfoExtras,
            analyticsQueryAdEventId,
            latePersistentJs
        )
    }

    // Uses the value as a JSON object, else parses its string form, else keeps the fallback.
    private fun JsonValue.asJsonParametersOrParse(fallback: RequestParameters): RequestParameters =
        ii1.a(this)
            ?: try {
                JsonParser().fromJson(RequestParameters::class.java, getAsString())
            } catch (e: Exception) {
                // A string that fails to parse is recorded like the other failures before the
                // fallback is used.
                ConfigUpdateRequestParameters.from(e, e).messages.add(
                    e.message ?: e::class.java.name
                )
                null
            }
            ?: fallback

    /**
     * Reads the numeric form of an ad value. type_num goes through k9.b.a, and precision_num 1, 2
     * or 3 maps to ESTIMATED, PUBLISHER_PROVIDED or PRECISE, with any other number giving UNKNOWN.
     * Any exception, such as from a missing field, is recorded and gives null instead of a partial
     * value.
     */
    @JvmStatic
    fun parseSignalValue(json: RequestParameters): i9? {
        return try {
            i9(
                k9.b.a(json.get("type_num").getAsInt()),
                json.get("value").getAsLong(),
                when (json.get("precision_num").getAsInt()) {
                    1 -> FooterLayoutListener.ESTIMATED
                    2 -> FooterLayoutListener.PUBLISHER_PROVIDED
                    3 -> FooterLayoutListener.PRECISE
                    else -> FooterLayoutListener.UNKNOWN
                },
                json.get("currency").getAsString()
            )
        } catch (e: Exception) {
            ConfigUpdateRequestParameters.from(e, e).messages.add(
                e.message ?: e::class.java.name
            )
            null
        }
    }

    @JvmStatic
    fun parseAdMarkup(json: RequestParameters, responseInfo: ResponseInfo): j41 {
        // Each top-level key is optional through safe calls, so a missing ad_html, ad_base_url or
        // ad_json passes null. The ad_mid argument comes from the lookup chain "ads", 0, "ad_mid"
        // inside ad_json. The final flag is true only when the chain "slots", 0, "ads", 0,
        // "ad_mid" ends in a non-blank string; a null anywhere in that chain makes the comparison
        // with true give false.
        return j41(
            json.get("ad_html")?.getAsString(),
            responseInfo,
            json.get("ad_base_url")?.getAsString(),
            json.get("ad_json")?.getAsJsonObject(),
            ii1.e(json.get("ad_json")?.getAsJsonObject(), "ads")
                ?.let { ii1.a(it, 0) }
                ?.let { ii1.a(it, "ad_mid", "") },
            json.get("ad_json")
                ?.let { ii1.e(it.getAsJsonObject(), "slots") }
                ?.let { ii1.a(it, 0) }
                ?.let { ii1.e(it, "ads") }
                ?.let { ii1.a(it, 0) }
                ?.let { ii1.a(it, "ad_mid", "") }
                ?.isNotBlank() == true
        )
    }


    @JvmStatic
    fun <T> String.ifNotBlank(block: (String) -> T?): T? {
        // Blank means empty or whitespace only, so "  " returns null without running block.
        return if (this.isNotBlank()) block(this) else null
    }

    @JvmStatic
    fun View.getViewVisibilityReason(): String? {
        // Checks run in a fixed order: detachment wins over visibility, and alpha is checked only
        // for a VISIBLE view. A visible, attached view with alpha 0.5 returns null, meaning no
        // reason was found.
        if (!isAttachedToWindow) {
            return "notAttached"
        }
        when (visibility) {
            View.GONE -> return "viewGone"
            View.INVISIBLE -> return "viewInvisible"
            View.VISIBLE -> {
                if (alpha == 0f) {
                    return "viewAlphaZero"
                }
            }
            else -> return "viewNotVisible"
        }
        return null
    }

    @JvmStatic
    @Throws(MalformedURLException::class)
    fun appendFirebaseIds(
        url: URL,
        firebaseAnalyticsIds: mm0,
        hq: hq0?
    ): URL {
        // Every occurrence of the placeholder is replaced with the c id before the query is built.
        // The placeholder comes from hq, or is the encoded default when hq is null.
        val resolvedUrl = url.toString().replace(
            hq?.L() ?: "%5Bgw_fbsaeid%5D",
            firebaseAnalyticsIds.c
        )
        val builder = Uri.parse(resolvedUrl).buildUpon()
        // gmp_app_id and fbs_aiid are always appended, whatever the URL already holds.
        builder.appendQueryParameter(
            "gmp_app_id",
            firebaseAnalyticsIds.a
        )
        builder.appendQueryParameter(
            "fbs_aiid",
            firebaseAnalyticsIds.b
        )
        // fbs_aeid is added only when the built URL lacks it, so an aeid parameter already present
        // is not repeated.
        if (builder.build().getQueryParameter("fbs_aeid") == null) {
            builder.appendQueryParameter(
                "fbs_aeid",
                firebaseAnalyticsIds.c
            )
        }
        // Converting back to URL throws MalformedURLException if the built string is not a valid
        // URL.
        return URL(builder.build().toString())
    }

    /**
     * Reads the named form of an ad value, the counterpart of parseSignalValue. Unrecognized type
     * or precision names map to UNKNOWN instead of failing.
     */
    @JvmStatic
    fun parseSignal(json: RequestParameters): i9 {
        val type = ii1.a(json, "type", "")
        val precision = ii1.a(json, "precision", "")
        val currency = ii1.a(json, "currency", "")
        var value = ii1.g(json, "value")
        return i9(
            when (type) {
                "CPM" -> k9.CPM
                "CPC" -> k9.CPC
                "ONE_PIXEL" -> {
                    val ret = k9.ONE_PIXEL
                    // This runs while the first argument is evaluated, before value is passed as
                    // the second, so ONE_PIXEL values arrive already divided; 5000 becomes 5.
                    value = value / 1000
                    ret
                } else -> k9.UNKNOWN
            },
            value,
            when (precision) {
                "PUBLISHER_PROVIDED" -> FooterLayoutListener.PUBLISHER_PROVIDED
                "ESTIMATED" -> FooterLayoutListener.ESTIMATED
                "PRECISE" -> FooterLayoutListener.PRECISE
                else -> FooterLayoutListener.UNKNOWN
            },
            currency
        )
    }

    /**
     * The field is mutable and static and starts at 2, so a change made anywhere applies to every
     * later reader.
     */
    @JvmField
    var defaultRetryCount = 2
}
