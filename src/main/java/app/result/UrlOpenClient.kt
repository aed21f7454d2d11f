package app.result

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

class UrlOpenClient(private val activity: ScanResultActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        try {
            // Pages of this host stay inside the WebView
            if (Uri.parse(url).host == "www.example.com") return false
            if (url != null && ViewUtils.isValidUrl(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    return true
                }
            }
        } catch (e: Exception) {
            // A null url lands here because Uri.parse throws on null, and returning false leaves
            // it to the WebView.
            if (url == null) return false
            var fixedUrl: String = url
            if (!fixedUrl.startsWith("http://") && !fixedUrl.startsWith("https://")) {
                fixedUrl = "http://$fixedUrl"
            }
            if (ViewUtils.isValidUrl(fixedUrl)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fixedUrl))
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            return true
        }
        // This is reached for invalid URLs or when no app resolves the intent, and returning true
        // stops the WebView from loading them.
        return true
    }
}
