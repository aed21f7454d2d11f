/*
 * Fills the result fragment from its resultModel: the date, the result type, a web view of the
 * parsed fields, the notes and the actions. It then chooses between the full and the simple result
 * view. Favorite state and notes are reloaded in a separate IO coroutine whose outcome may arrive
 * after this function has shown the model's own notes. The favorite click listener shares the same
 * BooleanRef with that coroutine. Any exception is logged and leaves the rest of the setup undone.
 */
package app.result

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import app.analytics.Analytics.getParsedResult
import app.support.RemoveAdsSession
import app.config.ViewUtils.isOnline as hasInternet
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.shared.utils.TinyDB
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun resultFragmentCoroutine(fragment: ProductFragment) {
    // resultModel must be set before this runs, because a null value throws before the try and is
    // not caught.
    val result = fragment.resultModel!!

    try {
        FirebaseAnalytics.getInstance(
            fragment.requireContext()
        )
        // HH is 24-hour time, so a scan at 15:30 shows as 15:30 PM.
        val sdf = SimpleDateFormat("MMM dd, yyyy HH:mm aa", Locale.getDefault())
        val timestamp = result.dateInMillis
        val formatted = sdf.format(timestamp)
        fragment.binding.tvDate.text = formatted
        // The dao is only created on first access inside loadNotesCoroutine, so it is built on the
        // IO thread.
        val component = lazy { fragment.provideResultDao() }
        val isFavoriteToggle = Ref.BooleanRef()
        // actions is reset to a fresh empty list ahead of populateActions.
        fragment.actions = ArrayList()

        // Refreshes the favorite icon and notes off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            loadNotesCoroutine(fragment, result, isFavoriteToggle, component)
        }

        fragment.binding.ivFavorite.setOnClickListener {
            fragment.toggleFavorite(isFavoriteToggle, result)
        }

        Handler(Looper.getMainLooper())

        runCatching {
            fragment.binding.tvResultType.text = result.resultType
        }
        runCatching {
            result.resultType
        }.onSuccess { resultType: String? ->
            fragment.binding.tvResultType.text = resultType
        }.onFailure { e: Throwable? ->
            Log.e(
                "fskjdfhskf897sfjksdf",
                "Error getting result type",
                e
            )
        }

        val resultWebView = fragment.binding.resultLayout.webView
        resultWebView.isVerticalScrollBarEnabled = false
        resultWebView.isHorizontalScrollBarEnabled = false
        resultWebView.overScrollMode = View.OVER_SCROLL_NEVER
        resultWebView.setBackgroundColor(Color.TRANSPARENT)
        fragment.binding.resultLayout.webView.isScrollContainer = false
        fragment.binding.resultLayout.webView.settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        val parsedResult = result.parsedResult
        // With no parsed result, the web view loads nothing but still gets its client.
        if (parsedResult != null) {
            val content =
                getParsedResult(
                    resultWebView.context,
                    *RemoveAdsSession.buildDisplayPairs(parsedResult)
                )
            resultWebView.loadDataWithBaseURL(
                null,
                content,
                "text/html",
                "utf-8",
                null
            )
        }

        resultWebView.webViewClient = ResultUrlClient(
            resultWebView,
            fragment
        )

        // The notes are rendered the same way favoriteUpdateCoroutine does it, so a later reload
        // can replace them consistently.
        if (result.userNotes != null) {
            fragment.text = result.userNotes
            fragment.binding.resultLayout.llNotes.visibility = View.VISIBLE
            fragment.binding.resultLayout.tvNotes.text = result.userNotes
        } else {
            fragment.text = null
            fragment.binding.resultLayout.llNotes.visibility = View.GONE
            fragment.binding.resultLayout.tvNotes.text = ""
        }

        fragment.populateActions()

        // The full result view needs the stored flag to be true (it defaults to true when unset),
        // a network connection, and raw values other than "Unknown encoding". Every other case,
        // including a detached fragment, shows the simple result.
        if (fragment.context != null &&
            TinyDB(fragment.requireContext())
                .getBoolean(R.string.Classic_RemoveAppRatingDialogInternet, true)
        ) {
            val context = fragment.context
            if (context != null && hasInternet(context)) {
                if (fragment.resultModel?.rawValues != "Unknown encoding") {
                    fragment.showResultView()
                } else {
                    fragment.showSimpleResult()
                }
            } else {
                fragment.showSimpleResult()
            }
        } else {
            fragment.showSimpleResult()
        }
    } catch (e: Exception) {
        Log.e("ScannerResultFragment", "Error: ${e.message}")
    }
}
