/*
 * Provides standalone helpers that UI code calls directly: placeholder formatting, localized
 * labels for purchase products, banner size calculation, and launching SMS, email, contact,
 * browser and clipboard actions. Each label helper first passes the Context through
 * EventFactory.localize and reads its strings from the returned context. The two banner-size
 * functions read the screen size in dp through getScreenDimensionDp and clamp a width-scaled
 * height between bounds before building an AdListener. The intent helpers build an Intent, add
 * only non-empty extras and start it from the receiver Context. The top-level vars are mutable
 * state that every caller shares.
 */
package app.core

import O3.a_2 as AdListener
import iap.model.SubscriptionPeriod as BillingPeriod
import iap.model.ProductSku
import events.EventFactory
import app.support.RemoveAdsSession
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.widget.Toast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge
import java.io.File
import java.net.URLEncoder
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Changing this value does not affect the banner-size functions, because both declare their own
 * local minAdHeight of 50.
 */
var minAdHeight = 50

var defaultPadding = 10

var defaultSpacing = 10

var defaultMargin = 10

var initialized = false

var retryLimit = 1

var bufferSize: Int = 8 * 1024

/**
 * UTF-8 continuation bytes run from 0x80 to 0xBF, which as signed Kotlin bytes are -128 to -65.
 * Anything above -65 is ASCII (0 to 127) or a lead byte (-64 to -1).
 */
fun Byte.isNotContinuationByte(): Boolean = this > -65

// Replaces each "%s" with the next argument; arguments left over are appended in brackets.
fun formatMessage(template: String?, vararg args: Any?): String {

    // A null template becomes the text "null", because toString on a nullable receiver does not
    // throw.
    val templateString = template.toString()
    // The vararg array is rewritten in place with each argument's string form, so the loops below
    // only append Strings.
    @Suppress("UNCHECKED_CAST")
    val temp = args as Array<Any?>

    for (i in temp.indices) {
        val arg = temp[i]
        temp[i] = if (arg == null) {
            "null"
        } else {
            // If an argument's toString throws, a warning is logged and a marker with its class,
            // identity hash and exception type is used instead, so one bad argument does not stop
            // the formatting.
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

    // The capacity is a guess of 16 characters per argument plus the template length, and the
    // builder grows if that is too small.
    val stringBuilder = StringBuilder(temp.size * 16 + templateString.length)
    var initialIdx = 0
    var templateStartIdx = 0
    // Placeholders are filled left to right until the arguments or the "%s" matches run out. With
    // template "a %s b" and args (1, 2), it copies "a ", appends 1, then breaks because no second
    // "%s" is found.
    while (initialIdx < temp.size) {
        val placeholderStartIdx = templateString.indexOf("%s", templateStartIdx)
        if (placeholderStartIdx == -1) {
            break
        }
        stringBuilder.append(templateString, templateStartIdx, placeholderStartIdx)
        stringBuilder.append(temp[initialIdx])
        templateStartIdx = placeholderStartIdx + 2
        initialIdx++
    }
    // The rest of the template is copied here, and any "%s" left without an argument stays as
    // literal text.
    stringBuilder.append(templateString, templateStartIdx, templateString.length)
    // Leftover arguments are listed in brackets, so the example yields "a 1 b [2]".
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
    // True only on the thread that owns the main Looper.
    return Thread.currentThread() == Looper.getMainLooper().thread
}

fun getFormattedString(context: Context, value: Int): String {
    val localizedContext = EventFactory.localize(context)
    return localizedContext.getString(2131821057, value)
}

fun getPeriodLabel(context: Context, sku: ProductSku): String {
    val localizedContext = EventFactory.localize(context)

    // Any period other than MONTHLY or WEEKLY, ANNUAL included, gets the yearly label.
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
            // lifetime is checked first, so a lifetime sku gets the lifetime name whatever its
            // period.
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
        // A positive periodCount picks the plural form and is also the first format argument,
        // followed by the title and period label. Zero or a negative count falls back to the
        // uncounted string.
        if (sku.periodCount > 0) {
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
    // Lifetime prices, and periods other than WEEKLY, MONTHLY and ANNUAL, are returned unchanged.
    // The others are wrapped in a per-period format string.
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
    return price
}

fun Context.searchOnGoogle(query: String) {
    // Encoding keeps the query valid inside the URL, so "qr code" becomes "qr+code".
    val encodedQuery = URLEncoder.encode(query, "UTF-8")
    val networkUri = Uri.parse(
        "http://www.google.com/search?q=${encodedQuery}"
    )
    // The URL is passed to RemoveAdsSession.openUrlInBrowser instead of being started here.
    RemoveAdsSession.openUrlInBrowser(this, networkUri.toString())
}

/**
 * The path resolves to filesDir/datastore/fileName of the application context, so it is the same
 * whichever Context calls it.
 */
fun Context.getDataStoreFile(fileName: String) =
    File(applicationContext.filesDir, "datastore/$fileName")

fun Context.sendSms(phoneNumber: String?, message: String?): Boolean {
    return try {
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("smsto:$phoneNumber")
        )

        // A null phoneNumber appears as the text "null" in the smsto: URI built above.
        intent.putExtra("sms_body", message)
        intent.putExtra("compose_mode", phoneNumber)

        val hasApp = Intent.createChooser(intent, "smsto") != null
        // The Boolean result tells the caller whether the activity was started.
        if (hasApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(intent)
        }
        hasApp
    } catch (t: Throwable) {
        // Any Throwable, such as one from startActivity when no app handles the intent, shows an
        // error toast and returns false.
        showToast(getString(R.string.EC2))
        false
    }
}

fun Drawable.setTintListCompat(colors: Int) {
    setTint(colors)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}


/**
 * Returns null when periodCount is zero or negative. Otherwise it returns the counted plural text
 * with the count, title and period label.
 */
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
        null
    }
}

/**
 * Pixels are converted to dp by dividing by density, so 1280 px at density 2.0 gives 640. Height
 * is used when currentSize is 0 or equals the current orientation value, and width otherwise.
 */
fun getScreenDimensionDp(context: Context, currentSize: Int): Int {
    val resources = context.applicationContext.resources
    val displayMetrics = resources.displayMetrics

    val width = displayMetrics.widthPixels / displayMetrics.density
    val height = displayMetrics.heightPixels / displayMetrics.density

    val useHeight = (currentSize == resources.configuration.orientation || currentSize == 0)

    return (if (useHeight) height else width).roundToInt()
}

/**
 * Example: screenWidth 360 and a 640 dp dimension give maxAdHeight min(90, 96) = 90. 360 falls in
 * the last band, and 360 / 320 * 50 = 56.25 rounds to 56, which lies between 50 and 90.
 */
fun createAdaptiveBannerSize(context: Context, screenWidth: Int, maxHeight: Int): AdListener {
    val screenHeight = getScreenDimensionDp(context, maxHeight)

    val minAdHeight = 50
    val maxAdHeight = minOf(90, (screenHeight * 0.15).roundToInt())

    // The bands scale from reference widths of 728, 468 or 320, with fixed heights of 81 and 68
    // between them. The cap is applied first and the floor of 50 last, so the floor wins when 15%
    // of the screen is under 50.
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
    // Empty or null strings add no extra to the insert-contact intent.
    val intent = Intent(Intent.ACTION_INSERT)
    intent.setType(ContactsContract.Contacts.CONTENT_TYPE)

    contactName?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.NAME, it) }

    organization?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.COMPANY, it) }

    jobTitle?.takeIf { it.isNotEmpty() }
        ?.let { intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it) }

    // The address is tagged as a home address, and the email further down as a work email.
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

    // Phones are added only when the first entry is non-null. Index 1 goes to SECONDARY_PHONE,
    // index 2 to TERTIARY_PHONE, and index 0 and any index from 3 on go to PHONE, where each later
    // put replaces the earlier one.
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
    // Unlike sendSms and sendEmail, exceptions from startActivity are not caught here.
    startActivity(intent)
}

fun createSmartBannerSize(context: Context, screenWidth: Int, screenHeight: Int): AdListener {
    val minAdHeight = 50
    val screenH = getScreenDimensionDp(context, screenHeight)
    val maxAdHeight = min(150, (screenH * 0.2).roundToInt())
    // Example: width 360 gives 112.5, which rounds to 113 and stays above 100. A 640 dp screen
    // caps the height at min(150, 128) = 128, so the result is 113.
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

/**
 * Example: from 5 and until 5 give "Random range is empty: [5, 5).".
 */
@PublishedApi
internal fun emptyRangeMessage(from: Number, until: Number): String =
    "Random range is empty: [${from}, $until)."


/** [showToast] in the form the Wi-Fi connection calls it. */
fun showMessage(context: Context, message: String) = context.showToast(message)

/** True when a package of that name is installed. */
fun isAppInstalled(context: Context, packageName: String): Boolean =
    helpers.PackageHelper.isInstalled(context, packageName)

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("Text", text)
    // When the clipboard service is missing, nothing is copied but the "Copied" toast still shows.
    clipboard?.setPrimaryClip(clip)
    Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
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

        // email is skipped when blank (whitespace only), while subject and text are skipped only
        // when empty.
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
        // Any Exception yields false with no toast.
        false
    }
}

fun Context.isPackageEnabled(uri: String): Boolean {
    val pm = packageManager
    // getApplicationInfo throws for a package that is not installed, and runCatching turns that,
    // like any other failure, into false.
    return runCatching { pm.getApplicationInfo(uri, 0).enabled }.getOrDefault(false)
}
