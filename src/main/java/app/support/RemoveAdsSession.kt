/*
 * Holds an abstract class whose companion object collects static helpers that need no instance.
 * These helpers turn parsed scan results into labelled display rows, open links in a matching app
 * or the browser, start mail, share and rating flows, and set up the remove-ads billing session
 * and popup. Other helpers clamp numbers, turn YUV camera frames into bitmaps, write logs and
 * reach WebView internals by reflection. The companion fields removeAdsManager, nativeAdPresenter
 * and currentActivity are shared by all callers and are written by initRemoveAdsManager and
 * loadRemoveAdsLayout. Intent helpers set the open-ad flag to false before leaving the app, and
 * the browser and share paths set it back to true when launching fails.
 */
package app.support

import ads.manager.AdUtils
import app.analytics.Analytics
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
import android.net.Uri
import android.os.Build
import android.util.AndroidRuntimeException
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingSession
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsConfig
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.RemoveAdsLayout
import app.monetization.MonetizationConfigStore
import ads.AdPlacement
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
import app.splash.SplashCallback
import app.config.UrlPatterns
import app.core.isAppInstalled
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.DecimalFormat
import java.util.Date

abstract class RemoveAdsSession(
    // Selects the behaviour of toString/hashCode; 21 uses the simple class name.
    @JvmField val variant: Int,
) {

    /**
     * The var fields here are plain shared statics with no locking in the shown code, so they are
     * meant to be read and written from one thread, as the activity-based callers below do.
     */
    companion object {
        /**
         * Created at most once, by initRemoveAdsManager, and only while it is still null; it then
         * outlives the activities that use it.
         */
        @JvmField
        var removeAdsManager: BillingSession? = null

        /**
         * The popup most recently built by loadRemoveAdsLayout; each successful build replaces it.
         */
        @JvmField
        var nativeAdPresenter: RemoveAdsPopup? = null

        /**
         * The activity the current popup was built for, compared by identity in
         * loadRemoveAdsLayout so a second call from the same activity builds nothing.
         */
        @JvmField
        var currentActivity: AppCompatActivity? = null

        @JvmField
        var initializer: (() -> Any?)? = null

        @JvmField
        var decimalFormat: DecimalFormat? = null

        @JvmField
        var pendingAction: (() -> Unit)? = null

        /**
         * Log.isLoggable throws for tags longer than 23 characters up to API 25, so older releases
         * get the prefixed tag cut to 23. For example, a 20-character str gives a 29-character
         * tag, of which only the prefix and the first 14 characters of str remain; API 26 and
         * later keep the full tag.
         */
        @JvmStatic
        fun makeLogTag(str: String): String {
            if (Build.VERSION.SDK_INT < 26) {
                val tag = "TRuntime.$str"
                return if (tag.length > 23) tag.substring(0, 23) else tag
            }
            return "TRuntime.$str"
        }

        /**
         * Each row pairs a string resource id with its value. The type checks run in order and the
         * first match returns, so an unknown type falls through to a single row holding
         * displayResult(). Null fields are skipped, so a TelResult with a null number yields an
         * empty array.
         */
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
                    // Phones, emails and URLs are joined with <br> rather than a space. The values
                    // are treated as markup, as the anchor built for UriResult shows, so each
                    // entry gets its own line.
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
                // Date(x).time is just x. Unlike the end time, the start row is always added: a
                // negative startTimestamp makes formatDate return null, so the row becomes (id,
                // null).
                val startTime = Date(result.startTimestamp).time
                list.add(2131821376 to formatDate(result, result.startAllDay, startTime))
                val end = result.endTimestamp
                // A negative endTimestamp means no end, and then the end row is left out entirely.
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
                // Only a strictly positive altitude is shown, so 0.0 or a negative value adds no
                // row, while 12.5 becomes "12.5 m".
                if (altitude > 0.0) {
                    list.add(2131820614 to "$altitude m")
                }
                val query = result.query
                if (query != null) {
                    list.add(2131821287 to query)
                }
                return list.toTypedArray()
            }
            // ExpandedResult and ProductResult both yield one row with productId under the same
            // label.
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
                    // Both the href and the visible text are the raw uri, so the row renders as a
                    // tappable link in the same colour as other links.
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
                // The SSID and security rows are added without a null check, unlike the optional
                // password and hidden rows below.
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
            // Fallback for any result type not matched above.
            return arrayOf(2131820779 to result.displayResult())
        }

        @JvmStatic
        fun getWebViewClassLoader(): ClassLoader? {
            // From API 28 the public getter is used. Older releases call WebView's hidden static
            // getFactory by reflection and return the class loader of the provider object it gives
            // back; createProviderFactory depends on this loader.
            if (Build.VERSION.SDK_INT >= 28) {
                return WebView.getWebViewClassLoader()
            }
            val factory: Any
            try {
                val getFactoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
                getFactoryMethod.isAccessible = true
                factory = getFactoryMethod.invoke(null)
            } catch (e: NoSuchMethodException) {
                // Each checked reflection failure is rethrown unchecked, so callers see a
                // RuntimeException instead of null.
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            }
            return factory.javaClass.classLoader
        }

        /**
         * Maps a single power-of-two flag from 1 to 512 onto its bit position 0 to 9, for example
         * 16 to 4. A combined value such as 3, or 0, throws.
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

        /** [openUrlInBrowser] and [openSocialUrl] under the names the result actions call. */
        @JvmStatic
        fun openUrl(context: Context, url: String): Boolean = openUrlInBrowser(context, url)

        /**
         * Unlike openUrl, this returns nothing, because openSocialUrl reports no result.
         */
        @JvmStatic
        fun openApp(context: Context, url: String) = openSocialUrl(context, url)

        @JvmStatic
        fun openUrlInBrowser(context: Context, url: String): Boolean {
            val result = runCatching {
                Analytics.setShowOpenAd(context.applicationContext, false)
                val target = if (!url.startsWith("http://") && !url.startsWith("https://")) "http://$url" else url
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(target).normalizeScheme()
                context.startActivity(intent)
                true
            }
            // Failure covers both a malformed URI and no activity being able to handle the intent.
            if (result.exceptionOrNull() != null) {
                Analytics.setShowOpenAd(context.applicationContext, true)
                Toast.makeText(context, "Invalid url", Toast.LENGTH_SHORT).show()
            }
            return result.getOrDefault(false)
        }

        /**
         * The link families are tested in a fixed order and the first match wins. Apart from the
         * Play Store branch, each branch pins the intent to that app's package and, if starting it
         * throws, falls back to openUrlInBrowser. Only the Facebook branch also checks that the
         * app is installed; the others rely on the exception when the package is missing.
         */
        @JvmStatic
        fun openSocialUrl(context: Context, url: String) {
            Analytics.setShowOpenAd(context.applicationContext, false)
            if ((Regex(UrlPatterns.facebookMessengerPattern.pattern()).matches(url) || url.contains("fb.watch") ||
                    Regex(UrlPatterns.facebookPattern.pattern()).matches(url) || url.startsWith("fb://facewebmodal")) &&
                isAppInstalled(context, "com.facebook.katana")
            ) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val packageManager: PackageManager = context.packageManager
                    val target = if (!url.contains("fb.watch") && !url.startsWith("fb://facewebmodal")) {
                        "fb://facewebmodal/f?href=$url"
                    } else {
                        url
                    }
                    val uri = Uri.parse(target)
                    // getApplicationInfo throws when the package is absent, which sends control to
                    // the browser fallback.
                    val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(UrlPatterns.facebookPackage, 0)
                    val launchUri = if (applicationInfo.enabled) Uri.parse(target) else uri
                    context.startActivity(Intent("android.intent.action.VIEW", launchUri))
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.whatsappPattern.pattern()).matches(url) || url.contains("whatsapp://send?phone=")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val phone = url.split("=").toTypedArray()[1]
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setPackage(UrlPatterns.whatsappPackage)
                    intent.data = Uri.parse("http://api.whatsapp.com/send?phone=$phone&text=")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.viberPattern.pattern()).matches(url) || url.contains("viber://add?number=")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.viberPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.instagramDirectPattern.pattern()).matches(url) || Regex(UrlPatterns.instagramPattern.pattern()).matches(url)) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.instagramPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.twitterDirectPattern.pattern()).matches(url) || Regex(UrlPatterns.twitterPattern.pattern()).matches(url) ||
                Regex(UrlPatterns.twitterHttpPattern.pattern()).matches(url)
            ) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.twitterPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.youtubePattern.pattern()).matches(url) || url.contains("www.youtube.com/")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.youtubePackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.spotifySearchPattern.pattern()).matches(url) || url.contains("open.spotify.com")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.spotifyPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.playStorePattern.pattern()).matches(url) || url.contains("play.google.com/store")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    // No package is pinned, so the system picks whichever app handles the store
                    // link.
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else if (Regex(UrlPatterns.tiktokPattern.pattern()).matches(url) || url.contains("tiktok.com")) {
                Analytics.setShowOpenAd(context.applicationContext, false)
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.setPackage(UrlPatterns.tiktokPackage)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    runCatching { openUrlInBrowser(context, url) }
                }
            } else {
                // Links matching no known app open directly in the browser, including its toast on
                // failure.
                openUrlInBrowser(context, url)
            }
        }

        /**
         * Leaves removeAdsManager null when ads are already removed or disabled, the SKU is blank,
         * or display is 0; loadRemoveAdsLayout checks that null before doing anything.
         */
        @JvmStatic
        fun initRemoveAdsManager(context: Context) {
            val removeAds: RemoveAdsConfig = MonetizationConfigStore.getConfig().removeAds
            if (removeAdsManager == null && !AdUtils.isAdsRemoved(context) && !AdUtils.isAdsDisabled(context) &&
                !removeAds.skuId.isBlank() && removeAds.display != 0
            ) {
                removeAdsManager = BillingSession(context, removeAds.skuId)
            }
        }

        /**
         * Builds the remove-ads popup only when the config wants a native-ad layout, ads are still
         * active, product details have loaded, and the caller is not the activity already served.
         * If productDetails is still null, nothing changes, so a later call, for example from the
         * next activity, tries again.
         */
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
                    // The as-cast lets null through but throws if productDetails holds some other
                    // type.
                    val productSku = manager.productDetails as ProductSku?
                    if (productSku != null && currentActivity !== activity) {
                        val layout: RemoveAdsLayout = removeAds.layout
                        val seasonal = ThemeVariant.resolve(removeAds.themeVariant) == ThemeVariant.SEASONAL
                        val callback = SplashCallback(8)
                        val popup = RemoveAdsPopup(activity, layout, productSku, manager, seasonal, callback)
                        if (layout.hasNativeAd && !popup.dismissed) {
                            // dismissed is set before setupContent so this block runs once per
                            // popup. When ads cannot be loaded, adLoaded is cleared instead of
                            // starting a native-ad request.
                            popup.dismissed = true
                            popup.setupContent()
                            if (!AdUtils.canLoadAds(activity)) {
                                popup.adLoaded = false
                            } else {
                                popup.loadNativeAd(AdPlacement.REMOVE_ADS_NATIVE_V79, RemoveAdsPopupAction(popup, 0))
                            }
                        }
                        // The popup and activity are recorded only after a product was available,
                        // which is what blocks repeat builds for the same activity.
                        nativeAdPresenter = popup
                        currentActivity = activity
                    }
                }
            }
        }

        /**
         * Saturates rather than wrapping, so 3_000_000_000L gives Int.MAX_VALUE where toInt()
         * alone would give a negative number, while -5L stays -5.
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

        /**
         * Sends the recipient three ways: as the mailto: data, as an EXTRA_EMAIL array, and with
         * subject and body as extras. The mail app is picked through a chooser, and the open-ad
         * flag is not restored on failure.
         */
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
            // If starting the chooser throws AndroidRuntimeException, a dialog with only a title
            // is shown instead of crashing.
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

        /** Shows a short message, such as a Settings row that has nothing to open. */
        @JvmStatic
        fun showMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * Returns true once the chooser has started. Only ActivityNotFoundException is caught,
         * which restores the open-ad flag and returns false; any other exception reaches the
         * caller.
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

        /**
         * min is checked first, so with min above max a low value returns min, for example
         * clampFloat(5f, 10f, 0f) gives 10f. NaN fails both comparisons and comes back unchanged.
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

        /**
         * Same order as clampFloat: clampInt(7, 0, 5) gives 5 and clampInt(-1, 0, 5) gives 0.
         */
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
         * Expects an NV21 frame, for example 640×480 in 460800 bytes. It compresses the whole
         * frame to JPEG at quality 100, decodes it back and rotates it by rotation degrees with
         * filtering; any exception, including a failed decode, returns null.
         */
        @JvmStatic
        fun yuvToBitmap(width: Int, height: Int, rotation: Int, data: ByteBuffer): Bitmap? {
            (data as Buffer).rewind()
            // The casted rewind sets position to 0, so the copy always starts at the beginning
            // regardless of what the caller read before. The get then leaves the caller's buffer
            // at its limit.
            val limit = data.limit()
            val bytes = ByteArray(limit)
            data.get(bytes, 0, limit)
            return try {
                // 17 is the NV21 image format.
                val image = YuvImage(bytes, 17, width, height, null)
                val stream = ByteArrayOutputStream()
                image.compressToJpeg(Rect(0, 0, width, height), 100, stream)
                // decodeByteArray returns null when the bytes cannot be decoded, and createBitmap
                // then throws, which the catch turns into null.
                val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                stream.close()
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The message is formatted only when the tag is loggable at debug priority, matching the
         * Log.d call, so disabled logging costs no String.format.
         */
        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            val logTag = makeLogTag(tag)
            if (Log.isLoggable(logTag, 3)) {
                Log.d(logTag, String.format(format, arg))
            }
        }

        /**
         * Same tag shortening as logDebug, at error priority to match Log.e; a null exception logs
         * the message alone.
         */
        @JvmStatic
        fun logError(tag: String, msg: String, exception: Exception?) {
            val logTag = makeLogTag(tag)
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
        /**
         * Loads the class through the WebView class loader without running its static initialiser,
         * then calls its static factory method. Reflection failures propagate as the declared
         * checked exceptions, and a result of another type fails the InvocationHandler cast.
         */
        fun createProviderFactory(): InvocationHandler {
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, getWebViewClassLoader())
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * A negative time gives null, which buildDisplayPairs stores as a null value. All-day
         * events get style 2 for the date only, and others get style 2 for both date and time, in
         * the default locale and time zone.
         */
        @JvmStatic
        fun formatDate(calendar: EventResult, allDay: Boolean, time: Long): String? {
            if (time < 0L) {
                return null
            }
            val format = if (allDay) DateFormat.getDateInstance(2) else DateFormat.getDateTimeInstance(2, 2)
            return format.format(time)
        }

        /** The store page, for a rating of 4 or 5 stars. */
        @JvmStatic
        fun openStore(context: Context, url: String) = openUrlInBrowser(context, url)

        /**
         * The feedback form for a low rating: [title], a text field showing [hint], and a button
         * that mails [prefix] followed by the text.
         */
        @JvmStatic
        fun showRatingDialog(activity: android.app.Activity, title: String, hint: String, prefix: String) {
            // The field is read inside the click listener, so the body holds what was typed when
            // the button is pressed: prefix "Rating 2: " and text "slow" give "Rating 2: slow".
            val input = android.widget.EditText(activity)
            input.hint = hint
            AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R.string.email) { _, _ ->
                    sendEmail(activity, "", title, prefix + input.text)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

    }

    /**
     * Read half of a float accessor whose write half is setFloatValue; both take the target
     * untyped, so each subclass decides which objects it accepts.
     */
    abstract fun getFloatValue(target: Any?): Float

    /**
     * Each subclass fixes how start, end and the returned Int relate to the byte array.
     */
    abstract fun validateBytes(start: Int, end: Int, bytes: ByteArray): Int

    abstract fun setFloatValue(target: Any?, value: Float)

    /**
     * Declared to throw IOException, so Java callers of an implementation must handle it.
     */
    @Throws(IOException::class)
    abstract fun writeBytes(bytes: ByteArray, offset: Int, length: Int)

    /**
     * The returned Int and the use of offset and length within the byte array are defined by each
     * subclass.
     */
    abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

}
