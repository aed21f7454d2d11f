/*
 * Turns a tapped result action into an Android side effect. The value passed in is matched against
 * named AdResult constants, and its data payload is type-checked. Depending on the match, the
 * function opens a link, shows Wi-Fi credentials or connects, inserts a calendar event, sends an
 * SMS, copies, shares or runs a web search. Several branches first reset session state through
 * Analytics.setStateByState. Copy, share and search clicks are recorded twice, once by name
 * through AnalyticsLogger and once as a CTA_CLICK event through Analytics.track. A payload of an
 * unexpected type makes its branch do nothing beyond that logging.
 */
package app.actions

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.core.DialogWifiBinding
import app.core.copyToClipboard
import app.core.searchOnGoogle
import app.core.sendSms
import parsed.EventResult
import parsed.SmsResult
import parsed.TelResult
import parsed.WifiCredentials
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import java.net.URLEncoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import events.EventFactory
import app.analytics.Analytics
import app.support.RemoveAdsSession.Companion.openSocialUrl as openPlayStore
import app.support.RemoveAdsSession.Companion.openUrl
import app.support.RemoveAdsSession.Companion.shareText
import app.support.RemoveAdsSession
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Each branch reads adResult.data with a type check or safe cast, so a mismatched payload is
 * skipped quietly. Constants not listed fall to the final else and do nothing.
 */
fun onActionElementClicked(
    context: Context,
    adResult: AdResult
) {
    // Calls Analytics.setStateByState with false. The WIFI, EVENT, SMS and SHARE branches invoke
    // it before checking their payload, so it runs even when the data has the wrong type. COPY and
    // SEARCH never call it.
    val updateSession: (Context) -> Unit = { context ->
        Analytics.setStateByState(context, false)
    }
    when (adResult) {
        // TIKTOK, YOUTUBE and PLAYSTORE behave identically: a String payload is passed to
        // openSocialUrl, imported here as openPlayStore.
        AdResult.TIKTOK -> {
            (adResult.data as? String)?.let {
                openPlayStore(context, it)
            }
        }

        AdResult.YOUTUBE -> {
            (adResult.data as? String)?.let {
                openPlayStore(context, it)
            }
        }

        AdResult.PLAYSTORE -> {
            (adResult.data as? String)?.let {
                openPlayStore(context, it)
            }
        }

        // From API 29 on, the credentials are shown in a dialog for manual connection. Below that
        // level, a coroutine is launched to connect instead.
        AdResult.WIFI -> {
            updateSession(context)
            (adResult.data as? WifiCredentials)?.let { params ->
                val ssid = params.ssid
                // Android 10 and later: show the network credentials in a dialog
                if (Build.VERSION.SDK_INT >= 29) {
                    // ContextThemeWrapper forces the Material3 light alert theme on the dialog,
                    // whatever the theme of the passed context.
                    val builder = AlertDialog.Builder(
                        ContextThemeWrapper(
                            context,
                            R.style.Theme_Material3_Light_Dialog_Alert
                        )
                    )
                    val binding = DialogWifiBinding.inflate(LayoutInflater.from(context))
                    builder.setView(binding.root)
                    binding.editSsid.setText(ssid)
                    // The copy listener logs both analytics events before putting the SSID on the
                    // clipboard, matching the order used by the password copy and the COPY branch.
                    binding.buttonCopySsid.setOnClickListener {
                        AnalyticsLogger.logEvent(context, "result_screen_copy_click")
                        Analytics.track(
                            EventFactory.create(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.COPY,
                                    EventParam.SCREEN_NAME to EventValue.RESULT
                                )
                            )
                        )
                        context.copyToClipboard(ssid)
                    }
                    val password = params.password
                    // The password row is made visible, and its copy button wired, only when a
                    // password exists. For an open network the row keeps the layout's own
                    // visibility.
                    if (password != null) {
                        binding.editPassword.setText(password)
                        binding.groupPassword.visibility = View.VISIBLE
                        binding.buttonCopyPassword.setOnClickListener {
                            AnalyticsLogger.logEvent(context, "result_screen_copy_click")
                            Analytics.track(
                                EventFactory.create(
                                    EventType.CTA_CLICK,
                                    mapOf(
                                        EventParam.ELEMENT to EventValue.COPY,
                                        EventParam.SCREEN_NAME to EventValue.RESULT
                                    )
                                )
                            )
                            context.copyToClipboard(password)
                        }
                    }
                    builder.setNegativeButton(android.R.string.no) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    // The positive button gets a null listener here and a real one in the show
                    // listener. getButton only returns the button once the dialog is shown, and
                    // that listener dismisses the dialog itself after opening Wi-Fi settings.
                    builder.setPositiveButton(R.string.connect, null)
                    val dialog = builder.create()
                    dialog.setOnShowListener {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setOnClickListener {
                                // Opens the system Wi-Fi settings, where the user connects using
                                // the SSID and password shown above.
                                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                dialog.dismiss()
                            }
                    }
                    dialog.show()
                } else {
                    // GlobalScope with no dispatcher runs on Dispatchers.Default, and the job is
                    // not tied to any screen lifecycle, so it is not cancelled when the UI goes
                    // away.
                    GlobalScope.launch {
                        WifiConnectCoroutine(context, ssid, params)
                    }
                }
            }
        }

        AdResult.EVENT -> {
            updateSession(context)
            val data = adResult.data
            if (data is EventResult) {
                val event = data
                // Builds a calendar insert using the event item MIME type and the beginTime,
                // endTime, title, eventLocation and description extras.
                val intent = Intent(Intent.ACTION_INSERT).apply {
                    type = "vnd.android.cursor.item/event"
                    val startTimeInMillis = event.startTimestamp
                    putExtra("beginTime", startTimeInMillis)
                    val endInMillis = event.endTimestamp
                    // A negative end time falls back to the start time. For example, a start of
                    // 1000 with an end of -1 sends endTime 1000, a zero-length event.
                    val endTimeInMillis = if (endInMillis >= 0) endInMillis else startTimeInMillis
                    putExtra("endTime", endTimeInMillis)
                    putExtra("title", event.summary)
                    putExtra("eventLocation", event.location)
                    putExtra("description", event.description)
                }
                try {
                    // FLAG_ACTIVITY_NEW_DOCUMENT opens the calendar screen as its own document
                    // task rather than on top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    try {
                        context.startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                        // If no app handles ACTION_INSERT, the same intent is retried as
                        // ACTION_EDIT; a failure in that retry shows the same toast.
                        intent.action = Intent.ACTION_EDIT
                        context.startActivity(intent)
                    }
                } catch (ignored: Exception) {
                    // Reached for any exception from either startActivity, including a failed
                    // ACTION_EDIT retry, and shows the same long toast.
                    Toast.makeText(
                        context,
                        context.getString(R.string.cannot_create_event),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        AdResult.SMS -> {
            updateSession(context)
            when (val data = adResult.data) {
                is SmsResult -> {
                    // Only the first number is used, and first() requires the array to be
                    // non-empty.
                    val numbers: Array<String> = data.numbers
                    val body: String? = data.body

                    context.sendSms(numbers.first(), body)
                }

                is TelResult -> {
                    val phoneNumber: String = data.number
                    // A phone-number result opens an SMS to that number with an empty body.
                    context.sendSms(phoneNumber, "")
                }

                is String -> {
                    // A bare String becomes the message body, with null passed as the recipient.
                    context.sendSms(null, data)
                }
            }
        }

        AdResult.COPY -> {
            // Both analytics events are sent before the payload check, so the click is counted
            // even when data is not a String and nothing is copied.
            AnalyticsLogger.logEvent(context, "result_screen_copy_click")
            Analytics.track(
                EventFactory.create(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.COPY,
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
            )
            val data = adResult.data
            if (data is String) {
                context.copyToClipboard(data)
            }
        }

        AdResult.SHARE -> {
            updateSession(context)
            AnalyticsLogger.logEvent(context, "result_screen_share_click")
            Analytics.track(
                EventFactory.create(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.SHARE,
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
            )
            val data = adResult.data
            if (data is String) {
                shareText(context, data, adResult.shareTitle)
            } else if (data is WifiCredentials) {
                // Each pair from buildDisplayPairs is passed through the function returned by
                // ContextFunction(context, 0), cast to String, and joined with newlines into a
                // single shared text.
                val string = RemoveAdsSession.buildDisplayPairs(data).joinToString(
                    "\n", transform = { ContextFunction(context, 0)(it) as String }
                )
                shareText(context, string, adResult.shareTitle)
            }
        }

        // Only a String query is handled; any other payload skips both the logging and the search.
        AdResult.SEARCH -> {
            val query = adResult.data
            if (query is String) {
                AnalyticsLogger.logEvent(context, "result_screen_browse_click")
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.SEARCH,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )
                // The engine choice is read from the "prefName" preferences under
                // first_search_engine, defaulting to "Device default" when the key is unset.
                val sharedPref = context.getSharedPreferences(
                    "prefName", Context.MODE_PRIVATE
                )
                val searchEngine: String? =
                    sharedPref?.getString("first_search_engine", "Device default")
                searchEngine?.apply {
                    val encodedQuery: String
                    // The stored name must match one of these strings exactly. "Device default"
                    // and "Google" pass the raw query to searchOnGoogle. Every other engine
                    // URL-encodes the query first. An unrecognised name opens nothing.
                    when (this) {
                        "Device default" -> context.searchOnGoogle(query)
                        "Google" -> context.searchOnGoogle(query)
                        "DuckDuckGo" -> {
                            // URLEncoder uses form encoding with UTF-8, so for example "a b&c"
                            // becomes "a+b%26c" and cannot break the query string.
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.duckduckgo.com/?q=$encodedQuery").toString()
                            )

                        }

                        "Bing" -> {
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.bing.com/search?q=$encodedQuery").toString()
                            )
                        }

                        "Yahoo!" -> {
                            // Yahoo takes the query in p, unlike the q used by DuckDuckGo, Bing,
                            // Ecosia and Ask.com.
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.yahoo.com/search?p=$encodedQuery").toString()
                            )
                        }

                        "Ecosia" -> {
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.ecosia.org/search?q=$encodedQuery").toString()
                            )
                        }

                        "Ask.com" -> {
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.ask.com/web?q=$encodedQuery").toString()
                            )
                        }

                        "Yandex" -> {
                            // Yandex reads the query from text and Baidu from wd, so each URL must
                            // keep its own parameter name.
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.yandex.com/search/touch/?text=$encodedQuery")
                                    .toString()
                            )
                        }

                        "Baidu" -> {
                            encodedQuery = URLEncoder.encode(query, "UTF-8")
                            openUrl(
                                context,
                                Uri.parse("http://www.baidu.com/s?wd=$encodedQuery").toString()
                            )
                        }
                    }
                }
            }
        }
        // The other actions run through their own handlers (app.dispatch.ResultActionHandler).
        else -> Unit
    }
}
