/*
 * Parses a book-search JSON response into a BookResult held in the shared resultItem reference,
 * then renders it on the main thread. The body is decoded with the charset taken from the response
 * headers. Afterwards, whether or not a book was found, it may insert rebuilt actions, starts a
 * UPC lookup on the raw values and refreshes the actions list on the main thread. Any exception is
 * printed and swallowed, so the steps after the failing one are skipped.
 */
package app.result

import app.actions.BookResult
import app.analytics.Analytics
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun ScanResultActivity.bookInfoFetcher(
    response: NetworkResponse,
    isbn: String?,
    resultItem: Ref.ObjectRef<BookResult?>,
    bothFired: Boolean
) {
    try {
        val responseJsonObject =
            JSONObject(String(response.data, Charset.forName(Analytics.parseCharset(response.headers))))
        // getInt throws if "totalItems" is missing, which lands in the catch and also skips the
        // UPC search and the refresh.
        val totalItems = responseJsonObject.getInt("totalItems")
        if (totalItems > 0) {
            // Only the first item is read; with totalItems 3, the second and third items are
            // ignored.
            val itemObject = responseJsonObject.getJSONArray("items").getJSONObject(0)
            val volumeInfo = itemObject.getJSONObject("volumeInfo")
            val title =
                if (volumeInfo.has("title")) volumeInfo.getString("title") else null
            val language =
                if (volumeInfo.has("language")) volumeInfo.getString("language") else null
            val publishedDate =
                if (volumeInfo.has("publishedDate")) volumeInfo.getString("publishedDate") else null
            val printType =
                if (volumeInfo.has("printType")) volumeInfo.getString("printType") else null
            val image =
                if (volumeInfo.has("imageLinks")) volumeInfo.getJSONObject("imageLinks") else null
            val thumbnailImage =
                if (image != null && image.has("thumbnail")) image.getString("thumbnail") else null
            var authors: String? = null
            if (volumeInfo.has("authors")) {
                val authorsJsonArray = volumeInfo.getJSONArray("authors");
                for (i in 0 until authorsJsonArray.length()) {
                    val author = authorsJsonArray.getString(i)
                    // Names are joined by a bare comma, so ["A","B"] becomes "A,B"; an empty array
                    // leaves authors null.
                    authors = if (authors != null) "$authors,$author" else author
                }
            }
            // Stays "Unknown" without a rating; a rating of 4 becomes "4.0" through
            // Double.toString.
            var rating: String = "Unknown"
            if (volumeInfo.has("averageRating")) {
                rating = volumeInfo.getDouble("averageRating").toString()
            }
            val publisher =
                if (volumeInfo.has("publisher")) volumeInfo.getString("publisher") else null
            // The reference is filled before the main-thread render, so the view builder reads the
            // parsed result through it.
            resultItem.element = BookResult(
                isbn,
                title,
                authors,
                language,
                publisher,
                publishedDate,
                printType,
                rating,
                thumbnailImage
            )
            withContext(Dispatchers.Main){
                bookViewBuilder(resultItem)
            }

        }
        val bookResult = resultItem.element
        if (bothFired) {
            // Inserting at index 1 keeps the first existing action in front; with an empty
            // actionItems this throws and the catch skips the rest.
            actionItems.addAll(1, Analytics.buildActions(resultModel).toList())
        }
        // Runs even when totalItems is 0, so the UPC lookup still follows a search with no
        // matching book.
        searchUpcDatabase(resultModel.rawValues, true)
        withContext(Dispatchers.Main) {
            ActionsAdapterRefresher2()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
