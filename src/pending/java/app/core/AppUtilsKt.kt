package app.core

import adconfig.AdConfig
import app.ads3.AdListener
import logging.AnalyticsLogger
import androidx.sqlite.execSQL
import iap.model.SubscriptionPeriod as BillingPeriod
import iap.model.ProductSku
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
import events.EventFactory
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
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Toast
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
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge
import com.unity3d.ads.metadata.MetaData
import com.unity3d.mediation.LevelPlay
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.text.Charsets
import kotlin.Pair
import org.json.JSONException
import org.json.JSONObject

var minAdHeight = 50

var defaultPadding = 10

var defaultSpacing = 10

var defaultMargin = 10

var adSettings: AdConfig? = null

var initialized = false

var retryLimit = 1

/**
 * 8 * 1024 = 8192 bytes.
 */
var bufferSize: Int = 8 * 1024

/**
 * UTF-8 continuation bytes are 0x80..0xBF, which are -128..-65 as signed bytes, so anything above
 * -65 starts a new character.
 */
fun Byte.isNotContinuationByte(): Boolean = this > -65

// Replaces each "%s" with the next argument; arguments left over are appended in brackets.
fun formatMessage(template: String?, vararg args: Any?): String {

    // A null template formats as the text "null".
    val templateString = template.toString()
    @Suppress("UNCHECKED_CAST")
    val temp = args as Array<Any?>

    for (i in temp.indices) {
        val arg = temp[i]
        temp[i] = if (arg == null) {
            "null"
        } else {
            // An argument whose toString throws becomes a "<class@hash threw X>" marker, so
            // formatting never fails on a bad argument.
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString: String = arg.javaClass.name + '@' + Integer.toHexString(
                    System.identityHashCode(
                        arg
                    )
                )

                Logger.getLogger("com.google.common.base.Strings")
                    .log(
                        Level.WARNING,
                        "Exception during lenientFormat for $objectToString",
                        e
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    // The capacity assumes about 16 characters per argument; the builder grows if that is
    // exceeded.
    val stringBuilder = StringBuilder(temp.size * 16 + templateString.length)
    var initialIdx = 0
    var templateStartIdx = 0
    while (initialIdx < temp.size) {
        val placeholderStartIdx = templateString.indexOf("%s", templateStartIdx)
        if (placeholderStartIdx == -1) {
            break
        }
        stringBuilder.append(templateString, templateStartIdx, placeholderStartIdx)
        stringBuilder.append(temp[initialIdx])
        // This skips the two characters of "%s". For example, ("a %s b", 1, 2) gives "a 1 b [2]".
        templateStartIdx = placeholderStartIdx + 2
        initialIdx++
    }
    stringBuilder.append(templateString, templateStartIdx, templateString.length)
    if (initialIdx < temp.size) {
        stringBuilder.append(" [")
        stringBuilder.append(temp[initialIdx])
        for (i in initialIdx + 1 until temp.size) {
            stringBuilder.append(", ")
            stringBuilder.append(temp[i])
        }
        stringBuilder.append(']')
    }
    return stringBuilder.toString()
}

fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}

fun getFormattedString(context: Context, value: Int): String {
    val localizedContext = EventFactory.localize(context)
    return localizedContext.getString(2131821057, value)
}

fun ScanResultRefresher.withTransaction(
    transactionMode: Boolean,
    canceling: Boolean,
    block: Function1<*, *>
): Any? {
    // Both checks run before runBlocking, so a misuse fails at once instead of blocking.
    checkNotLockedInTransaction()
    assertNotSuspendingTransaction()

    return RemoveAdsSession.runBlocking(TransactionBlock(null, this, block, canceling, transactionMode))
}


fun getPeriodLabel(context: Context, sku: ProductSku): String {
    val localizedContext = EventFactory.localize(context)

    return localizedContext.getString(
        when (sku.period) {
            BillingPeriod.MONTHLY -> R.string.monthly
            BillingPeriod.WEEKLY -> R.string.weekly
            else -> R.string.yearly
        }
    )
}

fun getPlanName(context: Context, sku: ProductSku): String {
    val localizedContext = EventFactory.localize(context)

    return localizedContext.getString(
        when {
            // Lifetime is checked first, so a lifetime SKU ignores its period.
            sku.lifetime -> R.string.plan_lifetime
            sku.period == BillingPeriod.WEEKLY -> R.string.plan_weekly
            sku.period == BillingPeriod.MONTHLY -> R.string.plan_monthly
            else -> R.string.plan_yearly
        }
    )
}

fun getSkuDescription(context: Context, sku: ProductSku): String {
    val resources = EventFactory.localize(context).resources
    return if (sku.lifetime) {
        resources.getString(R.string.description_lifetime, sku.title)
    } else {
        val periodLabel = getPeriodLabel(context, sku)
        if (sku.periodCount > 0) {
            // periodCount appears twice: first to pick the plural form, then as a format argument.
            resources.getQuantityString(
                R.plurals.give_me_access_for_quantity, sku.periodCount,
                sku.periodCount,
                sku.title,
                periodLabel
            )
        } else {
            resources.getString(R.string.get_premium_access, sku.title, periodLabel)
        }
    }
}

fun getPriceWithPeriod(context: Context, price: String, sku: ProductSku): String {
    val resources = EventFactory.localize(context).resources
    if (sku.lifetime) {
        return price
    } else {
        if (sku.period == BillingPeriod.WEEKLY) {
            return resources.getString(R.string.period_week, price)
        } else if (sku.period == BillingPeriod.MONTHLY) {
            return resources.getString(R.string.period_month, price)
        } else if (sku.period == BillingPeriod.ANNUAL) {
            return resources.getString(R.string.period_year, price)
        }
    }
    // A period outside the three handled returns the bare price.
    return price
}

fun TaggedHolder.logSelectContent(key: String, value: Boolean?) {
    // A null value is sent as JsonNull rather than a literal.
    logReportInterstitial(key, if (value == null) JsonNull else JsonLiteral(value, false, null))
}

fun TaggedHolder.logScreenView(key: String, value: String?) {
    logReportInterstitial(key, JsonElements.primitiveOf(value))
}

fun rawQuery(db: ScanResultRefresher, sqLiteQuery: SupportSQLiteQuery): Cursor {
    // Same guards as withTransaction, run before opening the writable database.
    db.checkNotLockedInTransaction()
    db.assertNotSuspendingTransaction()
    val query = sqLiteQuery
    val openHelper = db.getOpenHelper().getWritableDatabase()
    return openHelper.query(query)
}

fun Context.searchOnGoogle(query: String) {
    // URLEncoder turns spaces into '+' and escapes '&' and '#', so the query cannot break the URL.
    val encodedQuery = URLEncoder.encode(query, "UTF-8")
    val networkUri = Uri.parse(
        "http://www.google.com/search?q=${encodedQuery}"
    )
    RemoveAdsSession.openUrlInBrowser(this, networkUri.toString())
}

fun Context.getDataStoreFile(fileName: String) =
    File(applicationContext.filesDir, "datastore/$fileName")

fun Context.sendSms(phoneNumber: String?, message: String?): Boolean {
    return try {
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("smsto:$phoneNumber")
        )

        intent.putExtra("sms_body", message)
        intent.putExtra("compose_mode", phoneNumber)

        val hasApp = Intent.createChooser(intent, "smsto") != null
        if (hasApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(intent)
        }
        hasApp
    } catch (t: Throwable) {
        showToast(getString(R.string.EC2))
        false
    }
}

fun View.enableElevationOverlays(drawable: MaterialShapeDrawable) {
    if (drawable.state.elevationOverlay?.enabled == true) {
        var elevation = 0f
        var ancestor = parent
        // The walk stops at the first parent that is not a View and sums only the elevations of
        // View ancestors.
        while (ancestor is View) {
            elevation += ancestor.elevation
            ancestor = ancestor.parent
        }
        // The drawable is updated only when the summed elevation changed.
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
        val view = decorView
        var flags = view.systemUiVisibility
        // true clears the three layout flags and false sets them; other visibility bits are kept.
        flags = if (mode) {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).inv()
        } else {
            flags or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
        view.systemUiVisibility = flags
    }
}

fun Drawable.setTintListCompat(colors: Int) {
    setTint(colors)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}


fun InputStream.createStreamReader(): AdUtils {

    return AdUtils(this, PaywallLoaded())
}

fun subscribeToTopic(context: Context?) {
    Log.d("TAG", "subscribeToTopic: call")
    // The application context is passed so the worker thread does not keep an Activity alive; a
    // null context passes null.
    val appContext = context?.applicationContext
    val handler = Handler(Looper.getMainLooper())
    Thread(z_2(25, appContext, handler)).start()
}

fun getQuantityDescription(context: Context, sku: ProductSku): String? {
    return if (sku.periodCount > 0) {
        val resources = EventFactory.localize(context).resources
        val periodLabel = getPeriodLabel(context, sku)
        resources.getQuantityString(
            R.plurals.give_me_access_forQuantity,
            sku.periodCount,
            sku.periodCount,
            sku.title,
            periodLabel
        )
    } else {
        // No quantity text when periodCount is zero or negative.
        null
    }
}

fun getScreenDimensionDp(context: Context, currentSize: Int): Int {
    val resources = context.applicationContext.resources
    val displayMetrics = resources.displayMetrics

    val width = displayMetrics.widthPixels / displayMetrics.density
    val height = displayMetrics.heightPixels / displayMetrics.density

    // Height is used when currentSize is 0 or equals the current orientation value; otherwise
    // width. For example, 1080x2400 px at density 2.625 gives 411 dp wide and 914 dp high.
    val useHeight = (currentSize == resources.configuration.orientation || currentSize == 0)

    return (if (useHeight) height else width).roundToInt()
}

fun createAdaptiveBannerSize(context: Context, screenWidth: Int, maxHeight: Int): AdListener {
    val screenHeight = getScreenDimensionDp(context, maxHeight)

    val minAdHeight = 50
    // The banner height is kept between 50 and the smaller of 90 and 15% of the screen; if 15% is
    // under 50, the 50 floor wins. For example, width 360 and screen 640 dp give a cap of min(90,
    // 96) = 90 and a base of 360 / 320 * 50 = 56.25, which rounds to 56.
    val maxAdHeight = minOf(90, (screenHeight * 0.15).roundToInt())

    val adHeight = maxOf(
        minOf(
            if (screenWidth > 655) (screenWidth / 728f * 90).roundToInt()
            else if (screenWidth > 632) 81
            else if (screenWidth > 526) (screenWidth / 468f * 60).roundToInt()
            else if (screenWidth > 432) 68
            else (screenWidth / 320f * 50).roundToInt(),
            maxAdHeight
        ),
        minAdHeight
    )

    return AdListener(screenWidth, adHeight, 52, null)
}

fun Context.insertContact(
    contactName: String?,
    phoneNumbers: Array<String?>?,
    emailId: String?,
    address: String?,
    organization: String?,
    jobTitle: String?
) {
    val intent = Intent(Intent.ACTION_INSERT)
    intent.setType(ContactsContract.Contacts.CONTENT_TYPE)

    // Empty strings are skipped like nulls, so no blank fields are prefilled.
    contactName?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.NAME, it) }

    organization?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.COMPANY, it) }

    jobTitle?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it) }

    address?.takeIf { it.isNotEmpty() }?.let {
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, it)
        intent.putExtra(
            ContactsContract.Intents.Insert.POSTAL_TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
        )
    }

    emailId?.takeIf { it.isNotEmpty() }?.let {
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, it)
        intent.putExtra(
            ContactsContract.Intents.Insert.EMAIL_TYPE,
            ContactsContract.CommonDataKinds.Email.TYPE_WORK
        )
    }

    // Numbers are added only when the first entry is non-null. Index 0 and every index past 2
    // write the same PHONE extra, so with four numbers the fourth replaces the first.
    phoneNumbers?.firstOrNull()?.let {
        val count = phoneNumbers.size
        for (index in 0 until count) {
            val number = phoneNumbers[index]
            when (index) {
                1 -> intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, number)
                2 -> intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, number)
                else -> intent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
            }
        }
    }
    startActivity(intent)
}

fun Context.applyGdprConsent() {
    val consentInfo = UserMessagingPlatform.getConsentInformation(this)
    val hasConsent = consentInfo.consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    // This is the default shared preferences file name, where the TCF keys are read from.
    val prefs = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
    val purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ?: ""

    // Consent is forwarded only when the UMP status is OBTAINED and the TCF purpose string grants
    // purpose 1 (its first character is '1'). The else branch only logs; settings applied earlier
    // are not reverted.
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
        ViewUtils.logStartupStep("Mediation consent not applied (status obtained=$hasConsent, purposes=$purposeConsent)")
    }
}

fun createSmartBannerSize(context: Context, screenWidth: Int, screenHeight: Int): AdListener {
    val minAdHeight = 50
    val screenH = getScreenDimensionDp(context, screenHeight)
    val maxAdHeight = min(150, (screenH * 0.2).roundToInt())
    // The height is at least 100, scaled by width, then capped at min(150, 20% of screen), then
    // floored at 50. For example, width 360 and screen 640 give max(100, 113) = 113, under the cap
    // of 128, so 113.
    return AdListener(screenWidth, max(min(max(100, (screenWidth / 320f * 100).roundToInt()), maxAdHeight), minAdHeight), 28, null)
}

fun getBadgeLabel(context: Context, badge: SkuBadge): String {
    val localizedContext = EventFactory.localize(context)
    return localizedContext.getString(
        when (badge.ordinal) {
            0 -> 2131821006
            1 -> 2131821007
            2 -> 2131821008
            3 -> 2131821009
            else -> throw NoWhenBranchMatchedException()
        }
    )
}

@PublishedApi
internal fun emptyRangeMessage(from: Number, until: Number): String =
    "Random range is empty: [${from}, $until)."


fun ByteSink.asStreamEncoder(): StreamEncoder = StreamEncoder(this)


fun ByteSource.asStreamDecoder(): StreamDecoder = StreamDecoder(this)


public fun buildClassDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: ClassDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    val sdBuilder = ClassDescriptorBuilder(serialName)
    // The element count is read after builderAction runs, so elements must be added inside it.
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
    // CLASS must go through buildClassDescriptor.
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
    return buildDescriptor(serialName, kind, *typeParameters) {
    }
}

fun parseContentType(@Suppress("DEPRECATION") contentType: MediaType?): Pair<Charset, MediaType?> {
    var ct = contentType
    var charset = Charsets.UTF_8
    if (ct != null) {
        val auxCharset = ct.charset()
        if (auxCharset == null) {
            // When no charset is given, utf-8 is appended so the returned type matches the charset
            // used. null gives (UTF-8, null).
            ct = MediaTypeParser.parse("$ct; charset=utf-8")
        } else {
            charset = auxCharset
        }
    }
    return charset to ct
}

fun closeResource(closeable: SQLiteStatement?, cause: Throwable?) {
    if (closeable == null) return
    // With no pending failure, close errors propagate. Otherwise they are attached as suppressed,
    // so the original exception is the one seen.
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

/** [showToast] in the form the Wi-Fi connection calls it. */
fun showMessage(context: Context, message: String) = context.showToast(message)

/** True when a package of that name is installed. */
fun isAppInstalled(context: Context, packageName: String): Boolean =
    helpers.PackageHelper.isInstalled(context, packageName)

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Text", text)
    clipboard?.setPrimaryClip(clip)
    // The toast is shown even when the clipboard service is unavailable.
    Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
}

fun createFactory(id: Int): AnalyticsLogger {
    return when (id) {
        0 -> FlatCornerTreatment()
        1 -> EdgeCornerTreatment()
        else -> FlatCornerTreatment()
    }
}

fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    // Trigger names are collected and the statement closed before any DROP runs. IF EXISTS makes
    // dropping a name that is already gone harmless.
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
            exception = e
            throw e
        } finally {
            closeResource(stmt, exception)
        }
    }
    for (trigger in triggers) {
        if (trigger.startsWith("room_fts_content_sync_")) {
            connection.execSQL("DROP TRIGGER IF EXISTS $trigger")
        }
    }
}

public fun Context.sendEmail(
    email: String = "",
    subject: String = "",
    text: String = ""
): Boolean {
    return try {
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:")
        )

        // EXTRA_EMAIL takes an array of addresses; a blank address adds no recipient.
        email.takeIf { it.isNotBlank() }?.let { intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
        subject.takeIf { it.isNotEmpty() }?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        text.takeIf { it.isNotEmpty() }?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }

        val chooserIntent = Intent.createChooser(intent, "Send email...")
        val canReceive = chooserIntent != null
        if (canReceive) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(intent)
        }
        canReceive
    } catch (_: Exception) {
        false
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
    futureResult.a = javaClass
    try {
        // If d throws, the exception goes to the returned future instead of propagating, so a
        // future is always returned.
        val tag = d(futureResult)
        if (tag != null) {
            // A non-null result becomes the completer's tag.
            futureResult.a = tag
        }
    } catch (ex: Exception) {
        future.b.setException(ex)
    }
    return future
}

fun createInlineAdaptiveSize(screenWidth: Int, maxHeight: Int): AdListener {
    // Heights from 1 to 49 are allowed with only a warning; anything below 1 is rejected.
    if (50 > maxHeight) {
        mt0.c("The maximum height set for the inline adaptive ad size was $maxHeight dp, which is below the minimum recommended value of 50 dp.")
    }
    require(maxHeight >= 1) { "Invalid maxHeight for inline adaptive banner: $maxHeight" }
    return AdListener(screenWidth, maxHeight, 44, null)
}

fun Context.isPackageEnabled(uri: String): Boolean {
    val pm = packageManager
    // A package that is not installed makes the lookup throw, which counts as not enabled.
    return runCatching { pm.getApplicationInfo(uri, 0).enabled }.getOrDefault(false)
}

fun Response.isCacheable(request: Request): Boolean {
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
        // 302 and 307 are cacheable only with Expires, max-age, public or private. Codes not
        // listed here are never cacheable.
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
    // no-store on either the response or the request rules out caching.
    if (!cacheControl().noStore) {
        var requestCacheControl = request.lazyCacheControl
        // The request's cache control is parsed once and stored on the request for later calls.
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
