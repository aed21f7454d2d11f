/*
 * Top-level helpers that do not call one another, except that the descriptor builders share one
 * builder pattern and the trigger cleanup reuses closeResource. Database entry points check
 * transaction state and then run work on the calling thread. Serialization descriptor builders
 * reject blank names. HTTP helpers pick a charset and decide whether a response may be cached.
 * View and window helpers adjust elevation and system UI flags. One function forwards a stored
 * GDPR decision to several ad networks. The mutable global adSettings is shared state, but none of
 * these functions reads it.
 */
package app.core

// Moved aside from app/core/AppUtilsKt.kt, lines unchanged: the top-level helpers that no app code
// calls and that belong to libraries and SDKs copied into the app (Room and androidx.sqlite
// internals, kotlinx.serialization descriptors and JSON, OkHttp, Material shapes, concurrent-futures,
// the mediation networks' consent calls, the ad SDK's inline banner size).

import adconfig.AdConfig
import O3.a_2 as AdListener
import logging.AnalyticsLogger
import compat.SystemBarsCompat
import app.config.ViewUtils
import database.ScanResultRefresher
import database.SupportSQLiteQuery
import descriptors.ClassDescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorImpl
import descriptors.StructureKind
import drawables.ResourceDrawables
import enums.EnumDescriptor
import app.holder.TaggedHolder
import http.CacheControl
import http.MediaType
import http.MediaTypeParser
import http.Request
import http.Response
import json.JsonElements
import json.JsonLiteral
import json.JsonNull
import shape.EdgeCornerTreatment
import shape.FlatCornerTreatment
import shape.MaterialShapeDrawable
import androidx.sqlite.SQLiteConnection
import sqlite.SQLiteStatement
import streams.AdUtils
import streams.ByteSink
import streams.ByteSource
import streams.PaywallLoaded
import streams.StreamDecoder
import streams.StreamEncoder
import app.support.RemoveAdsSession
import transaction.TransactionBlock
import ads_mobile_sdk.mt0
import androidx.concurrent.futures.k
import androidx.concurrent.futures.l
import androidx.concurrent.futures.n_2
import androidx.concurrent.futures.p_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.database.Cursor
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.sdk.InMobiSdk
import com.ironsource.sdk.controller.z_2
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.unity3d.ads.metadata.MetaData
import com.unity3d.mediation.LevelPlay
import java.io.InputStream
import java.nio.charset.Charset
import java.net.HttpURLConnection
import kotlin.math.max
import kotlin.text.Charsets
import kotlin.Pair
import org.json.JSONException
import org.json.JSONObject
/**
 * Global and mutable, and null until something assigns it, so readers must handle null.
 */
var adSettings: AdConfig? = null

fun ScanResultRefresher.withTransaction(
    transactionMode: Boolean,
    canceling: Boolean,
    block: Function1<*, *>
): Any? {
    // Both checks run before any work, so a disallowed call fails without starting the
    // transaction.
    checkNotLockedInTransaction()
    assertNotSuspendingTransaction()

    // runBlocking blocks the calling thread until the transaction block finishes, and its result
    // is returned as Any?.
    return RemoveAdsSession.runBlocking(TransactionBlock(null, this, block, canceling, transactionMode))
}


fun TaggedHolder.logSelectContent(key: String, value: Boolean?) {
    // A null value is logged as JsonNull rather than as a literal, so absent and false stay
    // distinct.
    logReportInterstitial(key, if (value == null) JsonNull else JsonLiteral(value, false, null))
}

fun TaggedHolder.logScreenView(key: String, value: String?) {
    // Null handling is left to primitiveOf.
    logReportInterstitial(key, JsonElements.primitiveOf(value))
}

fun rawQuery(db: ScanResultRefresher, sqLiteQuery: SupportSQLiteQuery): Cursor {
    // The same guards as withTransaction run before the query is sent to the writable database.
    db.checkNotLockedInTransaction()
    db.assertNotSuspendingTransaction()
    val query = sqLiteQuery
    val openHelper = db.getOpenHelper().getWritableDatabase()
    return openHelper.query(query)
}

fun View.enableElevationOverlays(drawable: MaterialShapeDrawable) {
    // Nothing happens unless the drawable's elevation overlay exists and is enabled.
    if (drawable.state.elevationOverlay?.enabled == true) {
        var elevation = 0f
        var ancestor = parent
        // Elevations of every View ancestor are summed up to the first non-View parent; parents at
        // 4 and 2 give 6.
        while (ancestor is View) {
            elevation += ancestor.elevation
            ancestor = ancestor.parent
        }
        // updateElevation runs only when the sum changed, so repeated calls with the same layout
        // cost nothing.
        if (drawable.state.parentElevation != elevation) {
            drawable.state.parentElevation = elevation
            drawable.updateElevation()
        }
    }
}

fun Window.setLightStatusBars(mode: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        SystemBarsCompat.applyApi35(this, mode)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        SystemBarsCompat.applyApi30(this, mode)
    } else {
        // Below API 30, true clears the three LAYOUT flags (stable, fullscreen, hide-navigation)
        // and false sets them. Every other visibility bit is kept.
        val view = decorView
        var flags = view.systemUiVisibility
        flags = if (mode) {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).inv()
        } else {
            flags or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
        view.systemUiVisibility = flags
    }
}

fun InputStream.createStreamReader(): AdUtils {

    return AdUtils(this, PaywallLoaded())
}

fun subscribeToTopic(context: Context?) {
    Log.d("TAG", "subscribeToTopic: call")
    val appContext = context?.applicationContext
    val handler = Handler(Looper.getMainLooper())
    // Each call starts a new thread. A null context passes a null application context through
    // unchanged.
    Thread(z_2(25, appContext, handler)).start()
}

fun Context.applyGdprConsent() {
    val consentInfo = UserMessagingPlatform.getConsentInformation(this)
    val hasConsent = consentInfo.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    // The default preferences file is read, where the IAB TCF values are stored.
    val prefs = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
    // A missing key reads as "", which never starts with "1", so consent is not applied.
    val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""

    // Both conditions are required: consent status OBTAINED, and the first character of the IAB
    // TCF purpose-consent string equal to '1'. Either one alone is not enough.
    if (hasConsent && purposeConsent.startsWith("1")) {
        // Meta
        AdSettings.setDataProcessingOptions(emptyArray())
        // AppLovin
        AppLovinPrivacySettings.setHasUserConsent(true, this)
        // Mintegral
        val mbSdk = MBridgeSDKFactory.getMBridgeSDK()
        mbSdk.setConsentStatus(this, 1)
        // IronSource
        LevelPlay.setConsent(true)
        LevelPlay.setMetaData("do_not_sell", "true")
        //Unity
        MetaData(this).apply {
            set("privacy.consent", true)
            commit()
        }
        MetaData(this).apply {
            set("gdpr.consent", true)
            commit()
        }
        // InMobi
        val consentObject = JSONObject().apply {
            // A JSONException is only printed, so InMobi may receive a partially filled object.
            try {
                put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                put("gdpr", "1")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        InMobiConsent.updateGDPRConsent(consentObject)

        ViewUtils.logStartupStep("Mediation consent APPLIED (Meta, AppLovin, Mintegral, IronSource, Unity, InMobi)")
    } else {
        // The log shows both inputs, so it is clear which of the two conditions blocked consent.
        ViewUtils.logStartupStep("Mediation consent not applied (status obtained=$hasConsent, purposes=$purposeConsent)")
    }
}

fun ByteSink.asStreamEncoder(): StreamEncoder = StreamEncoder(this)


fun ByteSource.asStreamDecoder(): StreamDecoder = StreamDecoder(this)


public fun buildClassDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: ClassDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    // A name made only of whitespace, such as "  ", is rejected with IllegalArgumentException.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    val sdBuilder = ClassDescriptorBuilder(serialName)
    // The builder action must run before construction, because the element count is read from the
    // builder afterwards.
    sdBuilder.builderAction()
    return SerialDescriptorImpl(
        serialName, StructureKind.CLASS, sdBuilder.elementExhaustedExpander.size,
        typeParameters.asList(), sdBuilder
    )
}

public fun buildDescriptor(
    serialName: String,
    kind: RemoveAdsSession,
    vararg typeParameters: SerialDescriptor,
    builder: ClassDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // CLASS kinds are refused here and must go through buildClassDescriptor.
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdBuilder = ClassDescriptorBuilder(serialName)
    sdBuilder.builder()
    return SerialDescriptorImpl(
        serialName, kind, sdBuilder.elementExhaustedExpander.size,
        typeParameters.asList(), sdBuilder
    )
}

fun createDefaultDescriptor(
    serialName: String,
    kind: RemoveAdsSession,
    vararg typeParameters: SerialDescriptor
): SerialDescriptorImpl {
    // The empty builder gives a descriptor with 0 elements.
    return buildDescriptor(serialName, kind, *typeParameters) {
    }
}

fun parseContentType(@Suppress("DEPRECATION") contentType: MediaType?): Pair<Charset, MediaType?> {
    var ct = contentType
    var charset = Charsets.UTF_8
    // Worked cases: "text/plain" has no charset, so it is reparsed as "text/plain; charset=utf-8"
    // and UTF-8 is returned. "text/html; charset=ISO-8859-1" keeps its type and returns
    // ISO-8859-1. A null input gives UTF-8 paired with null.
    if (ct != null) {
        val auxCharset = ct.charset()
        if (auxCharset == null) {
            ct = MediaTypeParser.parse("$ct; charset=utf-8")
        } else {
            charset = auxCharset
        }
    }
    return charset to ct
}

fun closeResource(closeable: SQLiteStatement?, cause: Throwable?) {
    // A null statement is a no-op.
    if (closeable == null) return
    // With no pending cause, a close failure propagates. With a cause, the close failure is
    // attached to it as suppressed, so the original error is not masked.
    if (cause == null) {
        closeable.close()
    } else {
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

fun createFactory(id: Int): AnalyticsLogger {
    // Any id other than 1, including unknown ones, gives a FlatCornerTreatment.
    return when (id) {
        0 -> FlatCornerTreatment()
        1 -> EdgeCornerTreatment()
        else -> FlatCornerTreatment()
    }
}

fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    // All trigger names are collected and the statement is closed before any DROP runs, so no
    // statement is still open while triggers are dropped.
    val triggers = buildList<String> {
        val stmt = connection.prepare(
            "SELECT name FROM sqlite_master WHERE type = 'trigger'"
        )
        var exception: Throwable? = null
        try {
            while (stmt.step()) {
                add(stmt.getText(0))
            }
        } catch (e: Throwable) {
            // The failure is remembered so the finally block can attach a close error to it.
            exception = e
            throw e
        } finally {
            closeResource(stmt, exception)
        }
    }
    for (trigger in triggers) {
        // Only triggers with this prefix are dropped. IF EXISTS makes a repeated run harmless.
        if (trigger.startsWith("room_fts_content_sync_")) {
            AnalyticsLogger.execSQL(connection, "DROP TRIGGER IF EXISTS $trigger")
        }
    }
}

fun createEnumDescriptor(entries: Array<Enum<*>>): EnumDescriptor {
    return EnumDescriptor(entries)
}

fun Context.getDrawable(id: Int): android.graphics.drawable.Drawable? =
    ResourceDrawables.get().getDrawable(this, id)

fun l.toListenableFuture(): n_2 {
    val futureResult = k()
    futureResult.c = p_2()
    val future = n_2(futureResult)
    futureResult.b = future
    // The class is the default tag and stays unless the call below returns something non-null.
    futureResult.a = javaClass
    try {
        val tag = d(futureResult)
        if (tag != null) {
            // A non-null result becomes the completer's tag.
            futureResult.a = tag
        }
    } catch (ex: Exception) {
        // An Exception thrown here is passed to setException on the returned future instead of
        // propagating, so the function always returns the future.
        future.b.setException(ex)
    }
    return future
}

fun createInlineAdaptiveSize(screenWidth: Int, maxHeight: Int): AdListener {
    // A height under 50 only logs a warning. A value of 40 still produces a size, while 0 warns
    // and then fails the require below.
    if (50 > maxHeight) {
        mt0.c("The maximum height set for the inline adaptive ad size was $maxHeight dp, which is below the minimum recommended value of 50 dp.")
    }
    require(maxHeight >= 1) { "Invalid maxHeight for inline adaptive banner: $maxHeight" }
    return AdListener(screenWidth, maxHeight, 44, null)
}

fun Response.isCacheable(request: Request): Boolean {
    // The listed codes are cacheable by default and fall through to the no-store checks. Any code
    // not listed returns false at once.
    when (code) {
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        HttpURLConnection.HTTP_NO_CONTENT,
        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD,
        HttpURLConnection.HTTP_GONE,
        HttpURLConnection.HTTP_REQ_TOO_LONG,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        308
            -> {
        }
        HttpURLConnection.HTTP_MOVED_TEMP,
        307
            -> {
            // Temporary redirects are cacheable only with explicit freshness information.
            if (header("Expires") == null &&
                cacheControl().maxAgeSeconds == -1 &&
                !cacheControl().isPublic &&
                !cacheControl().isPrivate
            ) {
                return false
            }
        }
        else -> return false
    }
    // Even for a cacheable code, no-store on either the response or the request forbids caching.
    if (!cacheControl().noStore) {
        // The request's cache control is parsed once from its headers and memoized on the request
        // for later calls.
        var requestCacheControl = request.lazyCacheControl
        if (requestCacheControl == null) {
            requestCacheControl = CacheControl.Companion.parse(request.headers)
            request.lazyCacheControl = requestCacheControl
        }
        if (!requestCacheControl.noStore) {
            return true
        }
    }
    return false
}

