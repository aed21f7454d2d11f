package app.result

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.AnalyticsLogger
import app.config.ViewUtils
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics

class ResultUrlClient(val webView: WebView, val fragment: ActionsSheet) : WebViewClient() {

    /**
     * Returns false only for the fixed host or for a null link that failed in the try block. Every
     * other link returns true, so the WebView never loads it, even when it is not a web URL and
     * nothing is opened.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        try {
            val context: Context? = webView.context
            if (context != null) {
                AnalyticsLogger.logEvent(context, "result_screen_url_click")
            }
            Analytics.logAnalyticsEvent(
                EventFactory.createEvent(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.OPEN_URL,
                        EventParam.SCREEN_NAME to EventValue.RESULT
                    )
                )
            )
            if (Uri.parse(url).getHost() == "www.example.com") {
                // This is your web site, so do not override; let your WebView load
                // the page
                return false
            } else if (url != null && ViewUtils.isWebUrl(url)) {
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val context: Context? = webView.context
                val packageManager = context?.packageManager
                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException; when none does, the tap is still consumed.
                if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                    // startActivity on a fragment that is no longer attached throws, which sends
                    // control to the catch block.
                    fragment.startActivity(intent)
                }
            }
            return true
        } catch (e: Exception) {

            var link: String? = url
            if (link != null) {
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    link = "http://$link"
                }
                if (ViewUtils.isWebUrl(link)) {

                    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    val context: Context? = webView.context
                    val packageManager = context?.packageManager
                    if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(intent)
                    }


                }

                val context: Context? = webView.context
                if (context != null) {
                    AnalyticsLogger.logEvent(context,
                        "result_screen_url_click"
                    )
                }

                Analytics.logAnalyticsEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.OPEN_URL,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )

                Analytics.logAnalyticsEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.OPEN_URL,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )

                return true
            }
        }
        // Reached only when an exception occurred and the link was null.
        return false
    }
}
