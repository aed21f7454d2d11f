/*
 * Turns event payloads into Firebase Analytics bundles, stores the app-open and interstitial ad
 * flags in the default shared preferences, and builds the action lists and the HTML table that a
 * scan result screen uses. logEvent does the logging, needs appContext set first, and five aliases
 * forward to it unchanged. The setter aliases further down each forward to setShowOpenAd or
 * setInterAdShown, which each write one preference key. The action builders read a ResultModel's
 * parsed result, map its type through ScanTypeSwitchMap to a branch index, and fill ResultAction
 * entries with the data that each action needs. getParsedResult renders (string resource id,
 * value) pairs as rows of one HTML table.
 */
package app.analytics

import analytics.EventParam
import analytics.EventValue
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import com.android.volley.toolbox.HttpHeaderParser
import com.google.firebase.analytics.FirebaseAnalytics
import events.EventPayload
import androidx.datastore.preferences.protobuf.Y_2
import app.actions.ResultAction
import app.actions.UpcSearchResult
import app.config.UrlPatterns
import app.enums.ScanTypeHelper
import app.result.ScanTypeSwitchMap
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import helpers.PackageHelper
import java.util.Locale
import parsed.AddressBookResult
import parsed.BookResult
import parsed.EmailResult
import parsed.EventResult
import parsed.ExpandedResult
import parsed.GeoResult
import parsed.ProductResult
import parsed.SmsResult
import parsed.TelResult
import parsed.UriResult
import parsed.WifiCredentials
import parser.TextResult

/**
 * Logs the app's analytics events to Firebase Analytics and keeps the flags that decide whether an
 * app-open or interstitial ad may show.
 */
object Analytics {

    /** Set by the application at start; events logged before are dropped. */
    lateinit var appContext: Context

    /**
     * Null until the first event logged in this process. After that it holds this process's
     * answer, so the stored preference is read at most once per process.
     */
    private var firstSessionCache: Boolean? = null

    /** A creation screen opened for a code just created, not one from the history. */
    @JvmField
    var isNewCreation: Boolean = false

    /** Set once the ad SDK initialisation was asked for, after consent. */
    @JvmField
    var adsInitRequested: Boolean = false

    /**
     * adsStarted, canRequestAds and isEnabled all read adsInitRequested, so the three always hold
     * the same value and none is stored on its own.
     */
    val adsStarted: Boolean get() = adsInitRequested

    val canRequestAds: Boolean get() = adsInitRequested

    val isEnabled: Boolean get() = adsInitRequested

    /**
     * Writes the app-open flag under the preference key "showOpenAd". apply() updates the
     * in-memory preferences at once and writes to disk in the background, so a read right after
     * this call already sees the new value.
     */
    @JvmStatic
    fun setShowOpenAd(context: Context, show: Boolean) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPreferences.edit().putBoolean("showOpenAd", show).apply()
    }

    /**
     * Same pattern as setShowOpenAd, but under the key "isInterAdShow". setFullScreenAdVisible is
     * its only alias.
     */
    @JvmStatic
    fun setInterAdShown(context: Context, shown: Boolean) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        defaultSharedPreferences.edit().putBoolean("isInterAdShow", shown).apply()
    }

    // Events logged before appContext is set are dropped with a warning, never queued. Every
    // param value is sent as a string.
    @JvmStatic
    fun logEvent(payload: EventPayload) {
        val type = payload.type
        // appContext is lateinit, so this isInitialized check stops an early event from throwing
        // UninitializedPropertyAccessException. Such an event is lost, not logged later.
        if (!::appContext.isInitialized) {
            Log.w("FirebaseAnalyticEvnentLogger", "dropped " + type.eventName + " \u2014 helper not initialised")
            return
        }
        val bundle = Bundle()
        // params must map EventParam keys to EventValue values, and any other entry type fails the
        // cast with ClassCastException. Each key's key text becomes the bundle key and each
        // value's value text the bundle string.
        for (entry in (payload.params as Map<*, *>).entries) {
            val key = entry.key as EventParam
            val value = entry.value as EventValue
            bundle.putString(key.key, value.value)
        }
        // extraParams are written after params, so an extra whose key text matches a param
        // replaces that param's value. A null extra is put as a null string, not skipped.
        for (entry in (payload.extraParams as Map<*, *>).entries) {
            val key = entry.key as EventParam
            val value = entry.value as String?
            bundle.putString(key.key, value)
        }
        val genericParam = payload.genericParam
        // generic_param is left out when empty, and duration_ms is left out when null.
        if (genericParam.length > 0) {
            bundle.putString("generic_param", genericParam)
        }
        val durationMs = payload.durationMs
        if (durationMs != null) {
            // Stored as a long, so duration_ms is the one param in the event that is not a string.
            bundle.putLong("duration_ms", durationMs.toLong())
        }
        val context = appContext
        // is_first_session is decided once per process and cached in firstSessionCache. The first
        // time any process gets here, it flips the stored flag, so every later process reports false.
        val cached = firstSessionCache
        val firstSession: Boolean
        if (cached != null) {
            firstSession = cached
        } else {
            // Only reached on the first event of a process. Example: on a fresh install the key is
            // absent, so ended reads false and this process reports true for every event it logs,
            // including those logged after the stored flag is already true.
            val db = PreferenceManager.getDefaultSharedPreferences(context)
            val ended = db.getBoolean("analytics_first_session_ended", false)
            firstSession = !ended
            if (!ended) {
                db.edit().putBoolean("analytics_first_session_ended", true).apply()
            }
            firstSessionCache = firstSession
        }
        // Put last, so it replaces any param or extra that used the key is_first_session. The
        // value is the text "true" or "false", not a boolean.
        bundle.putString("is_first_session", firstSession.toString())
        // The whole bundle, every param value included, goes to the debug log under this tag.
        Log.d("FirebaseAnalyticEvnentLogger", type.eventName + " -> " + bundle)
        // The Firebase instance comes from the application context kept in appContext, not from
        // anything in the payload.
        FirebaseAnalytics.getInstance(appContext).logEvent(type.eventName, bundle)
    }

    /**
     * Five aliases with the same signature. Each passes the payload straight to logEvent, so all
     * of them follow its rules on an uninitialised appContext.
     */
    @JvmStatic fun track(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun log(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun logAnalyticsEvent(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun trackEvent(payload: EventPayload) = logEvent(payload)
    @JvmStatic fun send(payload: EventPayload) = logEvent(payload)

    // The same app-open ad flag, set under the names its callers use: false before the app sends
    // the user to another app or screen outside it, true once back.
    @JvmStatic fun setRatingState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setTracking(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setAppOpenAdEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun initialize(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun init(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun initAds(context: Context, enable: Boolean) = setShowOpenAd(context, enable)
    @JvmStatic fun logFirstLaunch(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun trackLaunch(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun trackAppOpen(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setStateByState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setResumeState(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setPermissionRequested(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setCollectionEnabled(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun setActivityVisible(context: Context, show: Boolean) = setShowOpenAd(context, show)
    @JvmStatic fun markScreen(context: Context, show: Boolean) = setShowOpenAd(context, show)

    /**
     * Alias of setInterAdShown. It writes only the isInterAdShow key and leaves showOpenAd as it
     * is.
     */
    @JvmStatic fun setFullScreenAdVisible(context: Context, shown: Boolean) = setInterAdShown(context, shown)

    /** The charset that the response headers name, ISO-8859-1 when they name none. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun parseCharset(headers: Map<String?, String?>?): String =
        HttpHeaderParser.parseCharset((headers ?: emptyMap<String, String>()) as Map<String, String>)

    // Type 0, or a missing parsed result, maps to index -1. Index 3 gets product actions and
    // index 4 gets book actions; every other index is treated as text.
    @JvmStatic
    fun getProductActions(result: ResultModel): ArrayList<ResultAction> {
        // Each call returns a new list. Index 3 (product) and index 4 (book) add search, Amazon,
        // eBay, copy and share in that order. getResultActions's product branch adds Walmart and
        // Open Food Facts to the same set.
        val list = ArrayList<ResultAction>()
        val parsedResult = result.parsedResult
        val type = parsedResult?.type ?: 0
        // ScanTypeHelper.ordinal turns the type into a position, and switchMap maps that position
        // to a branch index. Type 0 skips the lookup and gives -1, so a result with no parsed data
        // falls into the text branch and, not being a TextResult, gets an empty list.
        val index = if (type == 0) -1 else ScanTypeSwitchMap.switchMap[ScanTypeHelper.ordinal(type)]
        if (index != 3) {
            if (index != 4) {
                // A non-text result in the fallback branch returns an empty list.
                val textResult = result.parsedResult as? TextResult
                if (textResult != null) {
                    val copy = ResultAction.COPY
                    val text = textResult.text
                    copy.data = text
                    list.add(copy)
                    val search = ResultAction.SEARCH
                    search.data = text
                    list.add(search)
                    val share = ResultAction.SHARE
                    share.data = text
                    share.extra = result.resultType
                    list.add(share)
                }
                return list
            }
            // If parsedResult is not a BookResult, the cast gives null and all five actions are
            // still added, each with null data.
            val code = (result.parsedResult as? BookResult)?.code
            val search = ResultAction.SEARCH
            search.data = code
            list.add(search)
            val amazon = ResultAction.SEARCH_AMAZON
            amazon.data = code
            list.add(amazon)
            val ebay = ResultAction.SEARCH_EBAY
            ebay.data = code
            list.add(ebay)
            val copy = ResultAction.COPY
            copy.data = code
            list.add(copy)
            val share = ResultAction.SHARE
            share.data = code
            share.extra = result.resultType
            list.add(share)
            return list
        }
        // Product path: the same five actions as the book path, carrying the product code. A
        // non-product result still gets them, with null data.
        val code = (result.parsedResult as? ProductResult)?.code
        val search = ResultAction.SEARCH
        search.data = code
        list.add(search)
        val amazon = ResultAction.SEARCH_AMAZON
        amazon.data = code
        list.add(amazon)
        val ebay = ResultAction.SEARCH_EBAY
        ebay.data = code
        list.add(ebay)
        val copy = ResultAction.COPY
        copy.data = code
        list.add(copy)
        val share = ResultAction.SHARE
        share.data = code
        share.extra = result.resultType
        list.add(share)
        return list
    }

    @JvmStatic
    fun buildResultActions(result: ResultModel): ArrayList<ResultAction> {
        val list = ArrayList<ResultAction>()
        // Always returns exactly one Open Food Facts action, never an empty list. Its data is null
        // when the result is not a ProductResult.
        val code = (result.parsedResult as? ProductResult)?.code
        val action = ResultAction.SEARCH_OPEN_FOOD_FACTS
        action.data = code
        list.add(action)
        return list
    }

    // The label joins a string resource and the title with a space. The data (the product's page,
    // which the action opens) and title are null when upcResult is null.
    @JvmStatic
    fun buildActions(context: Context, upcResult: UpcSearchResult?): ArrayList<ResultAction> {
        val list = ArrayList<ResultAction>()
        val action = ResultAction.SEARCH_UPC
        action.data = upcResult?.productUrl
        action.extra = upcResult?.title
        // getString throws Resources.NotFoundException when the id is not among the app's
        // resources. The label is built even when upcResult is null.
        action.label = Y_2.p(context.resources.getString(2131821344), " ", upcResult?.title)
        list.add(action)
        return list
    }

    // Builds the list of actions offered for a scanned result, by parsed result type.
    @JvmStatic
    fun getResultActions(context: Context, result: ResultModel): ArrayList<ResultAction> {
        // Each call returns a new list. Branches 1, 2 and 5 to 12 add nothing when the parsed
        // result is not of the class they expect. Branches 3 and 4 always add their actions, with
        // null data if the cast fails.
        val list = ArrayList<ResultAction>()
        val parsedResult = result.parsedResult
        val type = parsedResult?.type ?: 0
        // Same mapping as getProductActions: type 0 gives -1, which reaches the else branch and
        // gets share and copy of displayValue.
        val index = if (type == 0) -1 else ScanTypeSwitchMap.switchMap[ScanTypeHelper.ordinal(type)]
        when (index) {
            1 -> {
                val contact = result.parsedResult as? AddressBookResult
                if (contact != null) {
                    val addContact = ResultAction.ADD_CONTACT
                    addContact.data = contact
                    list.add(addContact)
                    // Only the first entry of each contact list is used. A null list, an empty
                    // list or a null first entry skips that action. Example: a contact with two
                    // phone numbers gets one dial action and one SMS action, both for the first
                    // number.
                    val addresses = contact.addresses
                    if (addresses != null) {
                        val address = addresses.firstOrNull() as String?
                        if (address != null) {
                            val navigation = ResultAction.NAVIGATION
                            navigation.data = address
                            list.add(navigation)
                        }
                    }
                    val phoneNumbers = contact.phoneNumbers
                    if (phoneNumbers != null) {
                        val phone = phoneNumbers.firstOrNull() as String?
                        if (phone != null) {
                            val dial = ResultAction.DIAL
                            dial.data = phone
                            list.add(dial)
                            // For a contact the SMS action carries a TelResult built from the
                            // phone, not the bare string.
                            val sms = ResultAction.SMS
                            "tel:".plus(phone)
                            sms.data = TelResult(phone)
                            list.add(sms)
                        }
                    }
                    val emails = contact.emails
                    if (emails != null) {
                        val email = emails.firstOrNull() as String?
                        if (email != null) {
                            val emailAction = ResultAction.EMAIL
                            emailAction.data = email
                            list.add(emailAction)
                        }
                    }
                    val urls = contact.urls
                    if (urls != null) {
                        val url = urls.firstOrNull() as String?
                        if (url != null) {
                            val browse = ResultAction.BROWSE
                            browse.data = url
                            list.add(browse)
                        }
                    }
                    val copy = ResultAction.COPY
                    // Copy always comes last for a contact and holds its display text, whichever
                    // of the optional actions were added before it.
                    copy.data = contact.displayText()
                    list.add(copy)
                }
            }
            2 -> {
                val emailResult = result.parsedResult as? EmailResult
                if (emailResult != null) {
                    val email = ResultAction.EMAIL
                    // Email and add-contact receive the whole EmailResult object, while share and
                    // copy get its display text.
                    email.data = emailResult
                    list.add(email)
                    val addContact = ResultAction.ADD_CONTACT
                    addContact.data = emailResult
                    list.add(addContact)
                    val share = ResultAction.SHARE
                    share.data = emailResult.displayText()
                    share.extra = result.resultType
                    list.add(share)
                    val copy = ResultAction.COPY
                    copy.data = emailResult.displayText()
                    list.add(copy)
                }
            }
            3 -> {
                // Product branch: seven actions in a fixed order, all carrying the product code,
                // which is null when the cast fails.
                val code = (result.parsedResult as? ProductResult)?.code
                val search = ResultAction.SEARCH
                search.data = code
                list.add(search)
                val amazon = ResultAction.SEARCH_AMAZON
                amazon.data = code
                list.add(amazon)
                val ebay = ResultAction.SEARCH_EBAY
                ebay.data = code
                list.add(ebay)
                val walmart = ResultAction.SEARCH_WALMART
                walmart.data = code
                list.add(walmart)
                val openFoodFacts = ResultAction.SEARCH_OPEN_FOOD_FACTS
                openFoodFacts.data = code
                list.add(openFoodFacts)
                val copy = ResultAction.COPY
                copy.data = code
                list.add(copy)
                val share = ResultAction.SHARE
                share.data = code
                share.extra = result.resultType
                list.add(share)
            }
            4 -> {
                // Book branch: the general search comes first, then SEARCH_BOOK, for six actions
                // in all.
                val code = (result.parsedResult as? BookResult)?.code
                val search = ResultAction.SEARCH
                search.data = code
                list.add(search)
                val book = ResultAction.SEARCH_BOOK
                book.data = code
                list.add(book)
                val amazon = ResultAction.SEARCH_AMAZON
                amazon.data = code
                list.add(amazon)
                val ebay = ResultAction.SEARCH_EBAY
                ebay.data = code
                list.add(ebay)
                val copy = ResultAction.COPY
                copy.data = code
                list.add(copy)
                val share = ResultAction.SHARE
                share.data = code
                share.extra = result.resultType
                list.add(share)
            }
            5 -> {
                val uriResult = result.parsedResult as? UriResult
                if (uriResult != null) {
                    val uri: String = uriResult.uri
                    if (UrlPatterns.facebookPattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("fb.watch") ||
                        UrlPatterns.facebookMessengerPattern.toRegex().containsMatchIn(uri) ||
                        uri.startsWith("fb://facewebmodal")
                    ) {
                        // App-specific actions are offered only when that app is installed and
                        // receive the raw scanned values. The Play Store action is added
                        // without an install check.
                        if (PackageHelper.isInstalled(context, UrlPatterns.facebookPackage)) {
                            val action = ResultAction.FACEBOOK
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.whatsappPattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("whatsapp://send?phone=")
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.whatsappPackage)) {
                            val action = ResultAction.WHATSAPP
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.viberPattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("viber://add?number=")
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.viberPackage)) {
                            val action = ResultAction.VIBER
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.instagramPattern.toRegex().containsMatchIn(uri) ||
                        UrlPatterns.instagramDirectPattern.toRegex().containsMatchIn(uri)
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.instagramPackage)) {
                            val action = ResultAction.INSTAGRAM
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.twitterPattern.toRegex().containsMatchIn(uri) ||
                        UrlPatterns.twitterDirectPattern.toRegex().containsMatchIn(uri) ||
                        UrlPatterns.twitterHttpPattern.toRegex().containsMatchIn(uri)
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.twitterPackage)) {
                            val action = ResultAction.TWITTER
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.youtubePattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("www.youtube.com/")
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.youtubePackage)) {
                            val action = ResultAction.YOUTUBE
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.spotifySearchPattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("open.spotify.com")
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.spotifyPackage)) {
                            val action = ResultAction.SPOTIFY
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.tiktokPattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("tiktok.com")
                    ) {
                        if (PackageHelper.isInstalled(context, UrlPatterns.tiktokPackage)) {
                            val action = ResultAction.TIKTOK
                            action.data = result.rawValues
                            list.add(action)
                        }
                    }
                    if (UrlPatterns.playStorePattern.toRegex().containsMatchIn(uri) ||
                        uri.contains("play.google.com/store")
                    ) {
                        val action = ResultAction.PLAYSTORE
                        action.data = result.rawValues
                        list.add(action)
                    }
                    // Browse, share and copy are always appended last, after any app-specific
                    // actions.
                    val browse = ResultAction.BROWSE
                    browse.data = uri
                    list.add(browse)
                    val share = ResultAction.SHARE
                    share.data = uri
                    share.extra = result.resultType
                    list.add(share)
                    val copy = ResultAction.COPY
                    copy.data = uri
                    list.add(copy)
                }
            }
            6 -> {
                // Same three actions as the text path in getProductActions: copy, search, then
                // share, all with the raw text.
                val textResult = result.parsedResult as? TextResult
                if (textResult != null) {
                    val copy = ResultAction.COPY
                    val text = textResult.text
                    copy.data = text
                    list.add(copy)
                    val search = ResultAction.SEARCH
                    search.data = text
                    list.add(search)
                    val share = ResultAction.SHARE
                    share.data = text
                    share.extra = result.resultType
                    list.add(share)
                }
            }
            7 -> {
                val geoResult = result.parsedResult as? GeoResult
                if (geoResult != null) {
                    // GEO_POINT receives the whole GeoResult, not a URL.
                    val geoPoint = ResultAction.GEO_POINT
                    geoPoint.data = geoResult
                    list.add(geoPoint)
                    val copy = ResultAction.COPY
                    val latitude = geoResult.latitude
                    val longitude = geoResult.longitude
                    // Copy and share use a maps URL built from latitude and longitude, not the
                    // raw text.
                    copy.data = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude
                    list.add(copy)
                    val share = ResultAction.SHARE
                    share.data = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude
                    share.extra = result.resultType
                    list.add(share)
                }
            }
            8 -> {
                val telResult = result.parsedResult as? TelResult
                if (telResult != null) {
                    val dial = ResultAction.DIAL
                    // Dial and copy use the bare number, SMS gets the TelResult object, and share
                    // gets its display text.
                    val number = telResult.number
                    dial.data = number
                    list.add(dial)
                    val sms = ResultAction.SMS
                    sms.data = telResult
                    list.add(sms)
                    val copy = ResultAction.COPY
                    copy.data = number
                    list.add(copy)
                    val share = ResultAction.SHARE
                    share.data = telResult.displayText()
                    share.extra = result.resultType
                    list.add(share)
                }
            }
            9 -> {
                // SMS results get no share action: only SMS with the whole SmsResult, then copy of
                // its display text.
                val smsResult = result.parsedResult as? SmsResult
                if (smsResult != null) {
                    val sms = ResultAction.SMS
                    sms.data = smsResult
                    list.add(sms)
                    val copy = ResultAction.COPY
                    copy.data = smsResult.displayText()
                    list.add(copy)
                }
            }
            10 -> {
                // Event results offer the event action and email, both given the EventResult
                // object, then copy and share of its display text.
                val eventResult = result.parsedResult as? EventResult
                if (eventResult != null) {
                    val event = ResultAction.EVENT
                    event.data = eventResult
                    list.add(event)
                    val email = ResultAction.EMAIL
                    email.data = eventResult
                    list.add(email)
                    val copy = ResultAction.COPY
                    copy.data = eventResult.displayText()
                    list.add(copy)
                    val share = ResultAction.SHARE
                    share.data = eventResult.displayText()
                    share.extra = result.resultType
                    list.add(share)
                }
            }
            11 -> {
                // Share here receives the WifiCredentials object itself, not text. Copy gets its
                // display text.
                val wifi = result.parsedResult as? WifiCredentials
                if (wifi != null) {
                    val wifiAction = ResultAction.WIFI
                    wifiAction.data = wifi
                    list.add(wifiAction)
                    val share = ResultAction.SHARE
                    share.data = wifi
                    share.extra = result.resultType
                    list.add(share)
                    val copy = ResultAction.COPY
                    copy.data = wifi.displayText()
                    list.add(copy)
                }
            }
            12 -> {
                // Expanded results get only share and copy, both using the display text.
                val expanded = result.parsedResult as? ExpandedResult
                if (expanded != null) {
                    val share = ResultAction.SHARE
                    share.data = expanded.displayText()
                    share.extra = result.resultType
                    list.add(share)
                    val copy = ResultAction.COPY
                    copy.data = expanded.displayText()
                    list.add(copy)
                }
            }
            else -> {
                // Reached for index -1 and for any index outside 1 to 12. It uses the model's
                // displayValue, so it needs no parsed result.
                val share = ResultAction.SHARE
                share.data = result.displayValue
                share.extra = result.resultType
                list.add(share)
                val copy = ResultAction.COPY
                copy.data = result.displayValue
                list.add(copy)
            }
        }
        return list
    }

    @JvmStatic
    fun buildActions(result: ResultModel): ArrayList<ResultAction> {
        val list = ArrayList<ResultAction>()
        // A single book-search action. Its data is null when the result is not a BookResult.
        val code = (result.parsedResult as? BookResult)?.code
        val action = ResultAction.SEARCH_BOOK
        action.data = code
        list.add(action)
        return list
    }

    // Pairs are (string resource id, value). Labels appear only when more than one value is
    // present. Both loops must use the same null and blank test, or showLabels would not match
    // the rows drawn.
    @JvmStatic
    fun getParsedResult(context: Context, vararg taggedValues: Pair<*, *>): String {
        // The page is a whole HTML document with a viewport meta tag and one borderless,
        // full-width table, one row per filled value.
        val builder = StringBuilder("<!DOCTYPE html><html><head><meta name= \"viewport\" content=\"width=device-width, initial-scale=1.0\"></head><body style=\"margin:0;padding:0;font-family:sans-serif;\"><table style = \"width:100%; border-collapse:collapse;\" width = 100% cellspacing=0 cellpadding=0>")
        // The colour is formatted as hex and the first two characters are dropped. 0xFF336699
        // gives "FF336699", which becomes "336699".
        val colorHex = String.format("%X", Integer.valueOf(context.getColor(2131035593)))
        val labelColor = colorHex.substring(2)
        // The first pass only counts the values that are not null or blank. The second pass draws
        // them, so showLabels is known before any row is written.
        var filledCount = 0
        for (pair in taggedValues) {
            val second = pair.second as String?
            if (second != null && !second.isBlank()) {
                filledCount++
            }
        }
        // Example: values "A", "  " and "B" give filledCount 2, so the two filled rows get labels
        // at 13px and the blank one draws no row. With only "A" filled, its row has no label and
        // uses 15px.
        val showLabels = filledCount > 1
        var isFirst = true
        for (pair in taggedValues) {
            val second = pair.second as String?
            if (second != null && !second.isBlank()) {
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                // The label text is the string resource named by pair.first, so a first that is
                // not a Number fails the cast. It is shown in labelColor and followed by a colon.
                val label = if (showLabels)
                    listOf(
                        "<span style=\"color:#", labelColor, "; font-weight:400;\">",
                        context.getString((pair.first as Number).toInt()), ": </span>"
                    ).joinToString("") else ""
                builder.append("<tr>")
                // The first row gets no top padding and later rows get 14px. Text is 13px with
                // labels and 15px without.
                val paddingTop = if (isFirst) 0 else 14
                val fontSize = if (showLabels) 13 else 15
                val value = pair.second as String?
                // A URL's value is its link already (RemoveAdsSession.buildDisplayPairs); any other
                // value is text.
                val isLink = pair.first == 2131821603 && value?.startsWith("<a href=") == true
                // Values that are not links are HTML-escaped before newlines become <br>, so
                // characters such as < show as text. For example, "a<b\nc" becomes "a&lt;b<br>c".
                // Link values go in as they are.
                val valueHtml = if (value != null) Regex("\n").replace(if (isLink) value else TextUtils.htmlEncode(value), "<br>") else null
                val cell = Y_2.t(
                    paddingTop, fontSize, "<td style=\"padding-top: ", "px; font-size: ",
                    "px; line-height: 1.2; text-wrap: balance; word-break: break-all; word-wrap: break-word; white-space: normal; \" align= "
                )
                Y_2.C(cell, "left", " valign= top>", label, "<span style=\"color:#222020; font-weight:500;\">")
                // valueHtml cannot be null here, since null and blank values were skipped above.
                // Each row closes its span, cell and row tags.
                builder.append(cell.append(valueHtml).append("</span></td>").toString())
                builder.append("</tr>")
                // isFirst changes only after a row is drawn, so the first filled value gets zero
                // top padding even when the values before it were blank.
                isFirst = false
            }
        }
        // The table and document are closed even when no value was filled, which gives an empty
        // table.
        return builder.append("</table></body></html>").toString()
    }
}
