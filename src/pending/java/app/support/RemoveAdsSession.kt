package app.support

import adservices.AdServicesVersion31
import adservices.AdServicesVersion33
import ads.manager.AdUtils
import app.analytics.Analytics
import android.adservices.measurement.MeasurementManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.AndroidRuntimeException
import android.util.Log
import android.webkit.WebView
import android.widget.EdgeEffect
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.IconCompat
import atomics.FieldOffset
import atomics.FieldRef
import atomics.UnsafeAccess
import app.billing.BillingSession
import blocking.BlockingBlock
import bytestring.ByteBuffer2
import bytestring.ByteStringOptions
import bytestring.ByteStringValue
import checks.Checks
import com.google.crypto.tink.shaded.protobuf.D_2
import com.inmobi.media.ck
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import coroutines.CoroutineLauncher
import dispatch.DispatchConfig
import extractor.ExtractorInput
import icons.IconApi
import json.JsonDecoder
import json.JsonEncoder
import keys.Key
import logging.LogHelper
import measurement.MeasurementLoader
import measurement.MeasurementManagerService
import measurement.MeasurementService
import media.ByteArrayHolder
import media.MediaLog
import migrations.MigrationRegistry
import app.monetization.MonetizationConfigStore
import parsing.MalformedDataException
import ads.AdPlacement
import primitives.IntArrayView
import iap.model.ProductSku
import app.paywall.RemoveAdsPopup
import app.paywall.RemoveAdsPopupAction
import app.paywall.ThemeVariant
import parsed.AddressBookResult
import parsed.ExpandedResult
import parsed.EmailResult
import parsed.GeoResult
import parsed.SmsResult
import parsed.EventResult
import parser.ParsedResult2
import parsed.ProductResult
import parsed.TelResult
import parsed.BookResult
import parser.TextResult
import parsed.UriResult
import parsed.WifiCredentials
import seekbar.SeekBarView
import serialization.Decoder
import serialization.Encoder
import app.splash.SplashCallback
import subtitles.SubtitleStyle
import suppliers.BundleValue
import suppliers.SerializableBundleValue
import suppliers.WrappedBundleValue
import app.config.UrlPatterns
import app.core.AppUtilsKt
import wav.WavChunkHeader
import widget.BrowserSignals
import widget.EdgeEffectApi21
import widget.EdgeEffectApi31
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.EmptyCoroutineContext

abstract class RemoveAdsSession(
    // Selects the behaviour of toString/hashCode; 21 uses the simple class name.
    @JvmField val variant: Int,
) : BrowserSignals {

    companion object {
        @JvmField
        var removeAdsManager: BillingSession? = null

        @JvmField
        var nativeAdPresenter: RemoveAdsPopup? = null

        @JvmField
        var currentActivity: AppCompatActivity? = null

        @JvmField
        var initializer: (() -> Any?)? = null

        @JvmField
        var decimalFormat: DecimalFormat? = null

        @JvmStatic
        fun getIconPackage(icon: Any): String? {
            // Below API 28 these accessors are reached by reflection. On failure they log and
            // return a fallback: null for package and uri, -1 for type, 0 for resource id.
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getResPackage(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getResPackage")
                    method.invoke(icon) as String?
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon package", e)
                    null
                }
            }
        }

        @JvmStatic
        fun makeLogTag(str: String): String {
            // Log tags longer than 23 characters throw from Log.isLoggable before API 26.
            // "TRuntime." uses 9 characters, so only the first 14 characters of str survive there.
            if (Build.VERSION.SDK_INT < 26) {
                val tag = "TRuntime.$str"
                return if (tag.length > 23) tag.substring(0, 23) else tag
            }
            return "TRuntime.$str"
        }

        @JvmStatic
        fun buildDisplayPairs(result: ParsedResult2): Array<Pair<Int, String?>> {
            if (result is AddressBookResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val names = result.names
                if (names != null) {
                    list.add(2131821180 to names.joinToString(" "))
                }
                val nicknames = result.nicknames
                if (nicknames != null) {
                    list.add(2131821192 to nicknames.joinToString(" "))
                }
                val title = result.title
                if (title != null) {
                    list.add(2131821405 to title)
                }
                val org = result.org
                if (org != null) {
                    list.add(2131821226 to org)
                }
                val addresses = result.addresses
                if (addresses != null) {
                    list.add(2131820603 to addresses.joinToString(" "))
                }
                val phoneNumbers = result.phoneNumbers
                if (phoneNumbers != null) {
                    // Phones, emails and urls are joined with "<br>" so each appears on its own
                    // line in the HTML view. Other lists are joined with spaces.
                    list.add(2131821598 to phoneNumbers.joinToString("<br>"))
                }
                val emails = result.emails
                if (emails != null) {
                    list.add(2131820777 to emails.joinToString("<br>"))
                }
                val urls = result.urls
                if (urls != null) {
                    list.add(2131821603 to urls.joinToString("<br>"))
                }
                val birthday = result.birthday
                if (birthday != null) {
                    list.add(2131820647 to birthday)
                }
                val geo = result.geo
                if (geo != null) {
                    list.add(2131820902 to geo.joinToString(" "))
                }
                val note = result.note
                if (note != null) {
                    list.add(2131821208 to note)
                }
                return list.toTypedArray()
            }
            if (result is EventResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val summary = result.summary
                if (summary != null) {
                    list.add(2131821390 to summary)
                }
                val startTime = Date(result.startTimestamp).time
                // The start entry is always added. formatDate returns null for a negative time, so
                // the value can be null.
                list.add(2131821376 to formatDate(result, result.startAllDay, startTime))
                val end = result.endTimestamp
                // A negative end means no end time, so the end row is omitted.
                val endDate: Date? = if (end < 0L) null else Date(end)
                if (endDate != null) {
                    val endTime = endDate.time
                    list.add(2131820780 to formatDate(result, result.endAllDay, endTime))
                }
                val location = result.location
                if (location != null) {
                    list.add(2131820902 to location)
                }
                val organizer = result.organizer
                if (organizer != null) {
                    list.add(2131821227 to organizer)
                }
                val attendees = result.attendees
                if (attendees != null) {
                    list.add(2131820635 to attendees.joinToString(" "))
                }
                val description = result.description
                if (description != null) {
                    list.add(2131820745 to description)
                }
                return list.toTypedArray()
            }
            if (result is EmailResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val tos = result.tos
                if (tos != null) {
                    list.add(2131821407 to tos.joinToString(" "))
                }
                val ccs = result.ccs
                if (ccs != null) {
                    list.add(2131820682 to ccs.joinToString(" "))
                }
                val bccs = result.bccs
                if (bccs != null) {
                    list.add(2131820646 to bccs.joinToString(" "))
                }
                val subject = result.subject
                if (subject != null) {
                    list.add(2131821382 to subject)
                }
                val body = result.body
                if (body != null) {
                    list.add(2131821005 to body)
                }
                return list.toTypedArray()
            }
            if (result is GeoResult) {
                val list = ArrayList<Pair<Int, String?>>()
                list.add(2131820897 to result.latitude.toString())
                list.add(2131820903 to result.longitude.toString())
                val altitude = result.altitude
                // Altitude is shown only when positive, so zero and negative values never appear.
                if (altitude > 0.0) {
                    list.add(2131820614 to "$altitude m")
                }
                val query = result.query
                if (query != null) {
                    list.add(2131821287 to query)
                }
                return list.toTypedArray()
            }
            if (result is ExpandedResult) {
                val list = ArrayList<Pair<Int, String?>>()
                list.add(2131821280 to result.productId)
                return list.toTypedArray()
            }
            if (result is ProductResult) {
                val list = ArrayList<Pair<Int, String?>>()
                list.add(2131821280 to result.productId)
                return list.toTypedArray()
            }
            if (result is SmsResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val numbers = result.numbers
                if (numbers != null) {
                    list.add(2131821598 to numbers.joinToString(" "))
                }
                val subject = result.subject
                if (subject != null) {
                    list.add(2131821382 to subject)
                }
                val body = result.body
                if (body != null) {
                    list.add(2131821005 to body)
                }
                return list.toTypedArray()
            }
            if (result is TelResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val number = result.number
                if (number != null) {
                    list.add(2131821598 to number)
                }
                return list.toTypedArray()
            }
            if (result is TextResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val text = result.text
                if (text != null) {
                    list.add(2131821599 to text)
                }
                return list.toTypedArray()
            }
            if (result is UriResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val title = result.title
                if (title != null) {
                    list.add(2131821405 to title)
                }
                val uri = result.uri
                if (uri != null) {
                    list.add(2131821603 to "<a href=\"$uri\" style=\"color:#01796F; text-decoration:none;\">$uri</a>")
                }
                return list.toTypedArray()
            }
            if (result is BookResult) {
                val list = ArrayList<Pair<Int, String?>>()
                val text = result.displayResult()
                if (text != null) {
                    list.add(2131821599 to text)
                }
                return list.toTypedArray()
            }
            if (result is WifiCredentials) {
                val list = ArrayList<Pair<Int, String?>>()
                list.add(2131821375 to result.ssid)
                list.add(2131821352 to result.security)
                val password = result.password
                if (password != null) {
                    list.add(2131821229 to password)
                }
                // The hidden flag is shown only when it is set.
                if (result.hidden) {
                    list.add(2131820882 to result.hidden.toString())
                }
                return list.toTypedArray()
            }
            return arrayOf(2131820779 to result.displayResult())
        }

        @JvmStatic
        fun getIconType(icon: Any): Int {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getType(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getType")
                    method.invoke(icon) as Int
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon type $icon", e)
                    -1
                }
            }
        }

        @JvmStatic
        fun getIconUri(icon: Any): Uri? {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getUri(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getUri")
                    method.invoke(icon) as Uri?
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon uri", e)
                    null
                }
            }
        }

        @JvmStatic
        fun getWebViewClassLoader(): ClassLoader? {
            // Below API 28 the loader is reached through the hidden getFactory method. Reflection
            // failures are rethrown as RuntimeException rather than returning null.
            if (Build.VERSION.SDK_INT >= 28) {
                return WebView.getWebViewClassLoader()
            }
            val factory: Any
            try {
                val getFactoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
                getFactoryMethod.isAccessible = true
                factory = getFactoryMethod.invoke(null)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            }
            return factory.javaClass.classLoader
        }

        /**
         * Maps a single-bit flag to its bit position, so 8 gives 3. Combined flags and values
         * above 512 throw.
         */
        @JvmStatic
        fun iconTypeToIndex(type: Int): Int {
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        /**
         * A descending range is rejected only when skipDescending is set. A start listed in
         * excludedStarts is always disabled.
         */
        @JvmStatic
        fun isEnabledForRange(config: DispatchConfig, from: Int, to: Int): Boolean {
            if (from > to && config.skipDescending) {
                return false
            }
            val excluded = config.excludedStarts
            return config.enabled && (excluded == null || !excluded.contains(from))
        }

        /**
         * Values that are already wrapped come back unchanged, so wrapping twice never nests them.
         */
        @JvmStatic
        fun wrapSerializable(value: BundleValue): BundleValue {
            return when (value) {
                is WrappedBundleValue -> value
                is SerializableBundleValue -> value
                is Serializable -> SerializableBundleValue(value)
                else -> {
                    val holder = WrappedBundleValue()
                    holder.delegate = value
                    holder
                }
            }
        }

        /**
         * On API 33+ with extension version 5 or more, the platform MeasurementManager is used. On
         * API 31/32 with extension version 9 or more, the service is loaded through
         * MeasurementLoader. All other cases return null.
         */
        @JvmStatic
        fun obtainMeasurementService(context: Context): MeasurementService? {
            val builder = StringBuilder("AdServicesInfo.version=")
            val sdk = Build.VERSION.SDK_INT
            Log.d("MeasurementManager", builder.append(if (sdk >= 33) AdServicesVersion33.extensionVersion() else 0).toString())
            if ((if (sdk >= 33) AdServicesVersion33.extensionVersion() else 0) >= 5) {
                val manager = context.getSystemService(MeasurementManager::class.java)
                return MeasurementManagerService(manager)
            }
            val extensionS = if (sdk != 31 && sdk != 32) 0 else AdServicesVersion31.extensionVersion()
            var service: MeasurementService? = null
            if (extensionS >= 9) {
                val loader = MeasurementLoader(context, 0)
                var loaded: Any? = null
                try {
                    // A NoClassDefFoundError is logged and leaves the result null instead of
                    // propagating.
                    loaded = loader.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val builder1 = StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=")
                    val current = Build.VERSION.SDK_INT
                    Log.d(
                        "MeasurementManager",
                        builder1.append(if (current == 31 || current == 32) AdServicesVersion31.extensionVersion() else 0).toString(),
                    )
                }
                service = loaded as MeasurementService?
            }
            return service
        }

        /**
         * Builds a lookup trie over the options. Trie leaves hold each option's position in the
         * caller's order. An empty call gives the trie [0, -1]: a select node with no choices and
         * no prefix match.
         */
        @JvmStatic
        fun buildByteStringTrie(vararg byteStrings: ByteStringValue): ByteStringOptions {
            if (byteStrings.isEmpty()) {
                return ByteStringOptions(arrayOf(), intArrayOf(0, -1))
            }
            val list = arrayListOf(*byteStrings)
            // Sorting puts each option right before every option it is a prefix of, so "ab" lands
            // directly before "abc" and "abd".
            list.sort()
            val size = list.size
            // indexes[i] is the caller's position of the sorted option list[i].
            val indexes = ArrayList<Int>(size)
            for (i in 0 until size) {
                indexes.add(-1)
            }
            var callerIndex = 0
            for (byteString in byteStrings) {
                // Equal options find the same slot here, and the later one overwrites the earlier.
                // They are rejected as duplicates below.
                indexes[list.binarySearch(byteString)] = callerIndex
                callerIndex++
            }
            // After sorting, an empty option would come first, so checking list[0] covers every
            // option.
            if (list[0].size() <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // Drop options that are shadowed by an earlier-listed prefix.
            var a = 0
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val byteString = list[b]
                    // Because the list is sorted, the first option that does not start with prefix
                    // ends the run of options that extend it.
                    if (!byteString.rangeEquals(0, prefix, prefix.size())) {
                        break
                    }
                    if (byteString.size() == prefix.size()) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }
                    // A longer option listed after its prefix by the caller is dropped, because
                    // the prefix wins first. With caller order ["ab", "abc"], "abc" is removed.
                    // With ["abc", "ab"], both stay. The index is not advanced because the list
                    // shifted left.
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                        continue
                    }
                    b++
                }
                a++
            }
            val trieBytes = ByteBuffer2()
            buildTrie(0L, trieBytes, 0, list, 0, list.size, indexes)
            // buildTrie writes only 4-byte ints, so the trie length is the byte count divided by
            // 4.
            val trie = IntArray((trieBytes.size / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBytes.readInt()
            }
            // The caller's full array is kept, including dropped options, so leaf indexes still
            // point into it.
            return ByteStringOptions(arrayOf(*byteStrings), trie)
        }

        @JvmStatic
        fun onEdgePull(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
            }
            EdgeEffectApi21.onPull(effect, deltaDistance, displacement)
            return deltaDistance
        }

        /** [openUrlInBrowser] and [openSocialUrl] under the names the result actions call. */
        @JvmStatic
        fun openUrl(context: Context, url: String): Boolean = openUrlInBrowser(context, url)

        @JvmStatic
        fun openApp(context: Context, url: String) = openSocialUrl(context, url)

        @JvmStatic
        fun openUrlInBrowser(context: Context, url: String): Boolean {
            val result = runCatching {
                // The open-ad flag is cleared before leaving the app and is restored only when the
                // launch fails.
                Analytics.setShowOpenAd(context.applicationContext, false)
                val target = if (!url.startsWith("http://") && !url.startsWith("https://")) "http://$url" else url
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(target).normalizeScheme()
                context.startActivity(intent)
                true
            }
            if (result.exceptionOrNull() != null) {
                Analytics.setShowOpenAd(context.applicationContext, true)
                Toast.makeText(context, "Invalid url", Toast.LENGTH_SHORT).show()
            }
            return result.getOrDefault(false)
        }

        @JvmStatic
        fun openSocialUrl(context: Context, url: String) {
            Analytics.setShowOpenAd(context.applicationContext, false)
            // Each recognised service is opened in its own app's package. Any failure falls back
            // to openUrlInBrowser, and unmatched URLs go straight to the browser.
            if ((Regex(UrlPatterns.facebookMessengerPattern).matches(url) || url.contains("fb.watch") ||
                    Regex(UrlPatterns.facebookPattern).matches(url) || url.startsWith("fb://facewebmodal")) &&
                AppUtilsKt.isAppInstalled(context, "com.facebook.katana")
            ) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val packageManager: PackageManager = context.packageManager
                    // URLs that are not already fb.watch or facewebmodal links are wrapped in a
                    // facewebmodal deep link.
                    val target = if (!url.contains("fb.watch") && !url.startsWith("fb://facewebmodal")) {
                        "fb://facewebmodal/f?href=$url"
                    } else {
                        url
                    }
                    val uri = Uri.parse(target)
                    val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(UrlPatterns.facebookPackage, 0)
                    val launchUri = if (applicationInfo.enabled) Uri.parse(target) else uri
                    context.startActivity(Intent("android.intent.action.VIEW", launchUri))
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.whatsappPattern).matches(url) || url.contains("whatsapp://send?phone=")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    // The phone is the text between the first and second '='. A URL without '='
                    // throws here and falls back to the browser.
                    val phone = url.split("=").toTypedArray()[1]
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setPackage(UrlPatterns.whatsappPackage)
                    intent.data = Uri.parse("http://api.whatsapp.com/send?phone=$phone&text=")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.viberPattern).matches(url) || url.contains("viber://add?number=")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.viberPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.instagramDirectPattern).matches(url) || Regex(UrlPatterns.instagramPattern).matches(url)) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.instagramPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.twitterDirectPattern).matches(url) || Regex(UrlPatterns.twitterPattern).matches(url) ||
                Regex(UrlPatterns.twitterHttpPattern).matches(url)
            ) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.twitterPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.youtubePattern).matches(url) || url.contains("www.youtube.com/")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.youtubePackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.spotifySearchPattern).matches(url) || url.contains("open.spotify.com")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.spotifyPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.playStorePattern).matches(url) || url.contains("play.google.com/store")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.tiktokPattern).matches(url) || url.contains("tiktok.com")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.tiktokPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else {
                openUrlInBrowser(context, url)
            }
        }

        @JvmStatic
        fun initRemoveAdsManager(context: Context) {
            val removeAds: RemoveAdsConfig = MonetizationConfigStore.getConfig().removeAds
            if (removeAdsManager == null && !AdUtils.isAdsRemoved(context) && !AdUtils.isAdsDisabled(context) &&
                !removeAds.skuId.isBlank() && removeAds.display != 0
            ) {
                removeAdsManager = BillingSession(context, removeAds.skuId)
            }
        }

        @JvmStatic
        fun loadRemoveAdsLayout(activity: AppCompatActivity) {
            val removeAds: RemoveAdsConfig = MonetizationConfigStore.getConfig().removeAds
            if (removeAds.layout.hasNativeAd && removeAds.display != 0 && !AdUtils.isAdsRemoved(activity) &&
                !AdUtils.isAdsDisabled(activity)
            ) {
                if (removeAdsManager == null) {
                    initRemoveAdsManager(activity)
                }
                val manager = removeAdsManager
                if (manager != null) {
                    val productSku = manager.productDetails as ProductSku?
                    if (productSku != null && currentActivity !== activity) {
                        val layout: RemoveAdsLayout = removeAds.layout
                        val seasonal = ThemeVariant.resolve(removeAds.themeVariant) == ThemeVariant.SEASONAL
                        val callback = SplashCallback(8)
                        val popup = RemoveAdsPopup(activity, layout, productSku, manager, seasonal, callback)
                        if (layout.hasNativeAd && !popup.dismissed) {
                            // The flag is set before setup, so content is set up and the ad loaded
                            // once per popup.
                            popup.dismissed = true
                            popup.setupContent()
                            if (!AdUtils.canLoadAds(activity)) {
                                popup.adLoaded = false
                            } else {
                                popup.loadNativeAd(AdPlacement.REMOVE_ADS_NATIVE_V79, RemoveAdsPopupAction(popup, 0))
                            }
                        }
                        nativeAdPresenter = popup
                        currentActivity = activity
                    }
                }
            }
        }

        /**
         * With no base style, a single id returns the map's own entry, while several ids are
         * chained into a new style. A given base style is chained in place and returned. Null
         * styleIds, or an empty array with a null style, gives null.
         */
        @JvmStatic
        fun resolveStyle(style: SubtitleStyle?, styleIds: Array<String>?, styleMap: Map<String, SubtitleStyle>): SubtitleStyle? {
            if (style == null) {
                if (styleIds == null) {
                    return null
                }
                if (styleIds.size == 1) {
                    return styleMap[styleIds[0]]
                }
                if (styleIds.size > 1) {
                    val chained = SubtitleStyle()
                    for (id in styleIds) {
                        chained.chain(styleMap[id])
                    }
                    return chained
                }
            } else {
                if (styleIds != null && styleIds.size == 1) {
                    style.chain(styleMap[styleIds[0]])
                    return style
                }
                if (styleIds != null && styleIds.size > 1) {
                    for (id in styleIds) {
                        style.chain(styleMap[id])
                    }
                }
            }
            return style
        }

        @JvmStatic
        fun runUninterruptibly(block: Function2<*, *, *>): Any? {
            // Clears a pending interrupt so the blocking call is not cancelled at once.
            Thread.interrupted()
            val task = BlockingBlock(block, null)
            return CoroutineLauncher.runBlocking(EmptyCoroutineContext, task)
        }

        /**
         * Saturates instead of wrapping. 3000000000L gives Int.MAX_VALUE, while a plain toInt()
         * would give a negative number.
         */
        @JvmStatic
        fun clampToInt(value: Long): Int {
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun sendEmail(context: Context, address: String?, subject: String?, body: String?) {
            Analytics.setShowOpenAd(context.applicationContext, false)
            val recipients = arrayOf(address)
            val uri = Uri.parse(address).buildUpon().appendQueryParameter("subject", subject)
                .appendQueryParameter("body", body).build()
            val intent = Intent("android.intent.action.SENDTO", uri)
            intent.data = Uri.parse("mailto:$address")
            intent.putExtra("android.intent.extra.SUBJECT", subject)
            intent.putExtra("android.intent.extra.TEXT", body)
            intent.putExtra("android.intent.extra.EMAIL", recipients)
            val chooser = Intent.createChooser(intent, "Send mail...")
            // If no activity can start the chooser, the failure is shown in a dialog instead of
            // crashing.
            if (chooser != null) {
                try {
                    context.startActivity(chooser, null)
                } catch (e: AndroidRuntimeException) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(2131820618)
                    builder.show()
                }
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            val jsonDecoder = decoder as? JsonDecoder
            if (jsonDecoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class,
                )
            }
            return jsonDecoder
        }

        /** Shows a short message, such as a Settings row that has nothing to open. */
        @JvmStatic
        fun showMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Returns false and restores the open-ad flag when no activity can handle the share.
         */
        @JvmStatic
        fun shareText(context: Context, text: String, subject: String?): Boolean {
            try {
                Analytics.setShowOpenAd(context.applicationContext, false)
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.SUBJECT", subject)
                intent.putExtra("android.intent.extra.TEXT", text)
                context.startActivity(Intent.createChooser(intent, null))
                return true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Analytics.setShowOpenAd(context.applicationContext, true)
                return false
            }
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            val jsonEncoder = encoder as? JsonEncoder
            if (jsonEncoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class,
                )
            }
            return jsonEncoder
        }

        @JvmStatic
        @Throws(MalformedDataException::class)
        fun skipToChunk(chunkId: Int, input: ExtractorInput, scratch: ByteArrayHolder): WavChunkHeader {
            // Reads chunk headers until one with chunkId is found, skipping each other chunk
            // whole. The matching header is returned without skipping it.
            var header = WavChunkHeader.peek(input, scratch)
            var id: Int
            while (true) {
                id = header.id
                if (id == chunkId) {
                    return header
                }
                LogHelper.logWithValue(id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                val size = header.size
                // Chunks are padded to an even size.
                var bytesToSkip = 8L + size
                if (size % 2L != 0L) {
                    bytesToSkip = 9L + size
                }
                // skipFully takes an Int, so a skip beyond Int range ends the loop and throws
                // below.
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.skipFully(bytesToSkip.toInt())
                header = WavChunkHeader.peek(input, scratch)
            }
            throw MalformedDataException.withMessage("Chunk is too large (~2GB+) to skip; id: $id")
        }

        @JvmStatic
        fun intsAsList(vararg values: Int): List<Int> {
            // Empty input returns the shared empty list instead of a view.
            if (values.isEmpty()) {
                return Collections.emptyList()
            }
            return IntArrayView(0, values.size, values)
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // A view copies only its own start..end range. Other collections must hold Numbers, or
            // a ClassCastException is thrown.
            if (collection is IntArrayView) {
                return Arrays.copyOfRange(collection.array, collection.start, collection.end)
            }
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                result[i] = (boxed[i] as Number).toInt()
            }
            return result
        }

        // Writes one trie node for byteStrings[fromIndex, toIndex) at byteStringOffset, recursing into child nodes.
        @JvmStatic
        fun buildTrie(
            nodeOffset: Long,
            sink: ByteBuffer2,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteStringValue>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // Node layout, in ints. A select node is [choiceCount, prefixIndex, one byte per
            // choice, one target per choice]. A scan node is [-byteCount, prefixIndex, the bytes,
            // one target]. A target is either an option index (>= 0) or a negated child offset.
            // prefixIndex is -1 when no option ends at this node.
            var from = fromIndex
            // The range must hold at least one option, and every option must reach
            // byteStringOffset.
            require(from < toIndex)
            for (i in from until toIndex) {
                require(byteStrings[i].size() >= byteStringOffset)
            }
            var fromByteString = byteStrings[from]
            val lastByteString = byteStrings[toIndex - 1]
            var prefixIndex = -1
            // An option that ends exactly at this offset is always first in the sorted range. It
            // becomes this node's prefix match and is left out of the branches.
            if (byteStringOffset == fromByteString.size()) {
                prefixIndex = indexes[from]
                from++
                fromByteString = byteStrings[from]
            }
            // If the first and last options differ at this byte, the sorted range splits into
            // several byte groups and a select node is needed.
            if (fromByteString.getByte(byteStringOffset) != lastByteString.getByte(byteStringOffset)) {
                // Select node: one branch per distinct byte.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].getByte(byteStringOffset) != byteStrings[i].getByte(byteStringOffset)) {
                        selectChoiceCount++
                    }
                }
                // Children start after the ints already written, the 2 header ints, and
                // choiceCount bytes plus choiceCount targets. For example, nodeOffset 0, an empty
                // sink and 3 choices put the children at int 8.
                val childNodesOffset = sink.size / 4 + nodeOffset + 2 + selectChoiceCount * 2
                sink.writeInt(selectChoiceCount)
                sink.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].getByte(byteStringOffset)
                    if (i == from || rangeByte != byteStrings[i - 1].getByte(byteStringOffset)) {
                        // Bytes are masked to 0..255 so they are stored unsigned.
                        sink.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = ByteBuffer2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].getByte(byteStringOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].getByte(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A group holding a single option that ends at the next byte stores its index
                    // directly instead of a child node.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size()) {
                        sink.writeInt(indexes[rangeStart])
                    } else {
                        // The child offset is negated so it can be told apart from an option
                        // index, which is never negative.
                        sink.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                sink.writeAll(childNodes)
                return
            }
            // Scan node: the bytes shared by all options in the range.
            val min = Math.min(fromByteString.size(), lastByteString.size())
            var scanByteCount = 0
            var i = byteStringOffset
            while (i < min && fromByteString.getByte(i) == lastByteString.getByte(i)) {
                scanByteCount++
                i++
            }
            // Children follow the 2 header ints, the scanned bytes and 1 target slot. Scanning 3
            // bytes into an empty sink at nodeOffset 0 puts the child at int 6.
            val childNodesOffset = sink.size / 4 + nodeOffset + 2 + scanByteCount + 1L
            // A negative count marks a scan node, while select nodes store a positive count.
            sink.writeInt(-scanByteCount)
            sink.writeInt(prefixIndex)
            val scanEnd = byteStringOffset + scanByteCount
            for (j in byteStringOffset until scanEnd) {
                sink.writeInt(fromByteString.getByte(j).toInt() and 0xff)
            }
            // With one option left, the scan must end exactly where that option ends. Its index is
            // the final target.
            if (from + 1 == toIndex) {
                check(scanEnd == byteStrings[from].size())
                sink.writeInt(indexes[from])
                return
            }
            val childNodes = ByteBuffer2()
            // childNodes is still empty here, so the stored offset equals childNodesOffset.
            sink.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            buildTrie(childNodesOffset, childNodes, scanEnd, byteStrings, from, toIndex, indexes)
            sink.writeAll(childNodes)
        }

        /**
         * The formatter is created once and uses '.' as the separator, so the formatted text
         * parses back with toFloat() in any locale.
         */
        @JvmStatic
        fun snapSeekValue(view: SeekBarView, step: Float, x: Float): Float {
            if (decimalFormat == null) {
                val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                symbols.decimalSeparator = '.'
                decimalFormat = DecimalFormat("#.##", symbols)
            }
            val format: NumberFormat = decimalFormat!!
            // The touch position becomes a 0..1 fraction, is rounded to two decimals, and is then
            // snapped to a multiple of step. With left 0, width 200, x 150 and step 0.25, snapped
            // is 0.75. With tag 5 the result is 5 - 0.25 = 4.75.
            val snapped = Math.round(format.format(((x - view.left) / view.width).toDouble()).toFloat() / step) * step
            return format.format(((view.tag as Int) - (1.0f - snapped)).toDouble()).toFloat()
        }

        /**
         * Accepts input only when the first chunk id is one of the two accepted values and the
         * following four bytes hold the expected form type.
         */
        @JvmStatic
        fun sniffWav(input: ExtractorInput): Boolean {
            val scratch = ByteArrayHolder(8)
            val riffId = WavChunkHeader.peek(input, scratch).id
            if (riffId != 1380533830 && riffId != 1380333108) {
                return false
            }
            input.peekFully(scratch.data, 0, 4, false)
            scratch.setPosition(0)
            val formType = scratch.readInt()
            if (formType != 1463899717) {
                MediaLog.logMessage("WavHeaderReader", "Unsupported form type: $formType")
                return false
            }
            return true
        }

        /**
         * The argument check receives whether the value survives the round trip through Int, so
         * out-of-range values such as 2^31 are reported rather than silently wrapped.
         */
        @JvmStatic
        fun checkedToInt(value: Long): Int {
            val result = value.toInt()
            Checks.checkArgument(value, result.toLong() == value, "Out of range: %s")
            return result
        }

        /**
         * A NaN value passes both comparisons and is returned unchanged.
         */
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * The upper bound is fixed at 1073741823, so a min above it throws instead of clamping.
         */
        @JvmStatic
        fun clampToCapacity(value: Int, min: Int): Int {
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    AppUtilsKt.formatMessage("min (%s) must be less than or equal to max (%s)", min, 1073741823),
                )
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun yuvToBitmap(width: Int, height: Int, rotation: Int, data: ByteBuffer): Bitmap? {
            (data as Buffer).rewind()
            val limit = data.limit()
            val bytes = ByteArray(limit)
            data.get(bytes, 0, limit)
            return try {
                // 17 is the NV21 image format.
                val image = YuvImage(bytes, 17, width, height, null)
                val stream = ByteArrayOutputStream()
                image.compressToJpeg(Rect(0, 0, width, height), 100, stream)
                val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                stream.close()
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun createIconCompat(icon: Icon): IconCompat {
            // Type 2 is rebuilt from package and id, and types 4 and 6 keep the URI as a string.
            // Any other type, including -1 from a failed lookup, wraps the Icon itself.
            val type = getIconType(icon)
            if (type != 2) {
                if (type != 4) {
                    if (type != 6) {
                        val compat = IconCompat(-1)
                        compat.mObj1 = icon
                        return compat
                    }
                    // Throws if the icon reports no URI for this type.
                    val uri = getIconUri(icon)!!.toString()
                    val compat = IconCompat(6)
                    compat.mObj1 = uri
                    return compat
                }
                val uri = getIconUri(icon)!!.toString()
                val compat = IconCompat(4)
                compat.mObj1 = uri
                return compat
            }
            val pkg = getIconPackage(icon)
            return IconCompat.b(getIconResId(icon), pkg)
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            val logTag = makeLogTag(tag)
            // 3 is Log.DEBUG. The message is formatted only when that level is enabled for the
            // shortened tag.
            if (Log.isLoggable(logTag, 3)) {
                Log.d(logTag, String.format(format, arg))
            }
        }

        @JvmStatic
        fun logError(tag: String, msg: String, exception: Exception?) {
            val logTag = makeLogTag(tag)
            // 6 is Log.ERROR.
            if (Log.isLoggable(logTag, 6)) {
                Log.e(logTag, msg, exception)
            }
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        fun createProviderFactory(): InvocationHandler {
            // The class is loaded without being initialized, and every reflection failure
            // propagates to the caller.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, getWebViewClassLoader())
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * Returns the steps from start to end, an empty list when they are equal, or null when
         * some version has no usable step. Each step takes the longest jump that does not pass
         * end. For example, start 1, end 4 with steps 1→2, 1→3 and 3→4 gives [1→3, 3→4].
         */
        @JvmStatic
        fun findMigrationPath(registry: MigrationRegistry, start: Int, end: Int): List<Any>? {
            if (start == end) {
                return emptyList()
            }
            val upgrade = end > start
            val result = ArrayList<Any>()
            var current = start
            while (if (upgrade) current < end else current > end) {
                @Suppress("UNCHECKED_CAST")
                val migrations = registry.migrations as LinkedHashMap<Int, TreeMap<Int, Any>>
                val targets: Pair<Map<Int, Any>, Set<Int>>?
                if (upgrade) {
                    val map = migrations[current]
                    // Upgrades try the highest target first, so the biggest step that stays within
                    // end is taken.
                    targets = if (map != null) map to map.descendingKeySet() else null
                } else {
                    val map = migrations[current]
                    // Downgrades try targets in ascending order, so the lowest target not below
                    // end is taken first.
                    targets = if (map != null) map to map.keys else null
                }
                if (targets == null) {
                    return null
                }
                val migrationsByTarget = targets.component1()
                val targetVersions = targets.component2()
                var found = false
                for (targetVersion in targetVersions) {
                    val inRange = if (upgrade) {
                        current + 1 <= targetVersion && targetVersion <= end
                    } else {
                        // Downgrade targets must lie in [end, current) so each step moves strictly
                        // down.
                        end <= targetVersion && targetVersion < current
                    }
                    if (!inRange) {
                        continue
                    }
                    result.add(migrationsByTarget[targetVersion]!!)
                    current = targetVersion
                    found = true
                    break
                }
                if (!found) {
                    return null
                }
            }
            return result
        }

        @JvmStatic
        fun formatDate(calendar: EventResult, allDay: Boolean, time: Long): String? {
            // A negative time means no value and gives null. Style 2 is DateFormat.MEDIUM, and
            // all-day events get a date without a time.
            if (time < 0L) {
                return null
            }
            val format = if (allDay) DateFormat.getDateInstance(2) else DateFormat.getDateTimeInstance(2, 2)
            return format.format(time)
        }

        /**
         * Reads the first four bytes big-endian, and any further bytes are ignored. [0x01, 0x02,
         * 0x03, 0x04] gives 0x01020304. bytes[0] needs no mask because shifting by 24 drops its
         * sign bits.
         */
        @JvmStatic
        fun intFromBytes(bytes: ByteArray): Int {
            val length = bytes.size
            if (bytes.size < 4) {
                throw IllegalArgumentException(AppUtilsKt.formatMessage("array too small: %s < %s", length, 4))
            }
            val b1 = bytes[0]
            val b2 = bytes[1]
            val b3 = bytes[2]
            return (bytes[3].toInt() and 0xff) or
                ((b1.toInt() shl 24) or ((b2.toInt() and 0xff) shl 16) or ((b3.toInt() and 0xff) shl 8))
        }

        @JvmStatic
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(edgeEffect)
            }
            return 0.0f
        }

        @JvmStatic
        fun getIconResId(icon: Any): Int {
            return if (Build.VERSION.SDK_INT >= 28) {
                IconApi.getResId(icon)
            } else {
                try {
                    val method = icon.javaClass.getMethod("getResId")
                    method.invoke(icon) as Int
                } catch (e: IllegalAccessException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                } catch (e: InvocationTargetException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                } catch (e: NoSuchMethodException) {
                    Log.e("IconCompat", "Unable to get icon resource", e)
                    0
                }
            }
        }
    }

    override fun hashCode(): Int {
        return when (variant) {
            // Variant 21 hashes its toString() so equal simple names give equal hashes.
            21 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (variant) {
            21 -> {
                val simpleName = this::class.simpleName
                simpleName!!
            }
            else -> super.toString()
        }
    }

    abstract fun getFloatValue(target: Any?): Float

    abstract fun validateBytes(start: Int, end: Int, bytes: ByteArray): Int

    abstract fun withKey(key: Key, source: ck): RemoveAdsSession

    abstract fun linkFieldRefs(first: FieldRef, second: FieldRef)

    abstract fun assignThreadField(ref: FieldRef, thread: Thread)

    abstract fun setFloatValue(target: Any?, value: Float)

    @Throws(IOException::class)
    abstract fun writeBytes(bytes: ByteArray, offset: Int, length: Int)

    abstract fun compareAndSetOffset(access: UnsafeAccess, expect: FieldOffset, update: FieldOffset): Boolean

    abstract fun compareAndSetValue(access: UnsafeAccess, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetField(access: UnsafeAccess, expect: FieldRef, update: FieldRef): Boolean

    @Throws(D_2::class)
    abstract fun decodeUtf8(index: Int, size: Int, bytes: ByteArray): String

    abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun resolve(key: Key): Any?
}
