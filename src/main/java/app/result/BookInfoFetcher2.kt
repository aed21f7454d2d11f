/*
 * Turns a book lookup response into a BookResult and shows it on the sheet. It can then add scan
 * actions to the sheet's list and refresh that list. The body is decoded with the charset named in
 * the response headers, and only the first entry of items is read. Parsing runs on the calling
 * dispatcher, while rendering and the adapter refresh switch to the main thread. Any exception is
 * logged and skips every later step.
 */
package app.result

import android.util.Log
import app.actions.BookResult
import app.analytics.Analytics
import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.charset.Charset

class BookInfoFetcher2 (
    private val response: NetworkResponse,
    private val fragment: ActionsSheet,
    private val appendToList: Boolean
) {
    /**
     * Holds the parsed book; it stays null when the response reports no items.
     */
    private var table: BookResult? = null
    /**
     * Set from totalItems; only a positive count leads to parsing and rendering.
     */
    private var flags: Int = 0

    suspend fun fetch() {
        try {
            var obj = JSONObject(String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers))))
            flags = obj.getInt("totalItems")
            if (flags > 0) {
                var items = obj.getJSONArray("items")
                var item = items.getJSONObject(0)
                var volumeInfo = item.getJSONObject("volumeInfo")
                var title =
                    if (volumeInfo.has("title")) volumeInfo.getString("title") else null
                var language =
                    if (volumeInfo.has("language")) volumeInfo.getString("language") else null
                var publishedDate =
                    if (volumeInfo.has("publishedDate")) volumeInfo.getString("publishedDate") else null
                var printType =
                    if (volumeInfo.has("printType")) volumeInfo.getString("printType") else null
                var thumbnail = null as String?
                if (volumeInfo.has("imageLinks")) {
                    var imageLinks = volumeInfo.getJSONObject("imageLinks")
                    if (imageLinks.has("thumbnail")) {
                        thumbnail = imageLinks.getString("thumbnail")
                    }

                }

                // Authors are joined with a bare comma and no space, so ["A", "B"] becomes "A,B".
                // A missing array leaves this null.
                var authors = null as String?
                if (volumeInfo.has("authors")) {
                    var authorArray = volumeInfo.getJSONArray("authors")
                    var length = authorArray.length()

                    for (index in 0 until length) {
                        var author = authorArray.getString(index)
                        if (authors != null) {
                            authors = authors + "," + author
                        } else {
                            authors = author
                        }

                    }

                }

                // A present averageRating of 4 becomes "4.0" through Double.toString, and a
                // missing one becomes "Unknown", so rating is never null.
                var rating =
                    if (volumeInfo.has("averageRating")) volumeInfo.getDouble("averageRating").toString() else "Unknown"
                var publisher = null as String?
                if (volumeInfo.has("publisher")) {
                    publisher = volumeInfo.getString("publisher")
                }

                // The raw value comes from the sheet's current model, not from the response.
                var rawValues = fragment.resultModel?.rawValues
                table = BookResult(
                    rawValues,
                    title,
                    authors,
                    language,
                    publisher,
                    publishedDate,
                    printType,
                    rating,
                    thumbnail
                )
                withContext(Dispatchers.Main) {
                    BookDetailsRenderer(fragment, table).render()
                }
            }

            // When the list already holds more than one action, the new ones are inserted at index
            // 1 so the first entry stays on top. Otherwise they go at the front.
            if (appendToList) {
                var resultModel = fragment.resultModel!!
                var actions = Analytics.buildActions(resultModel).toTypedArray()

                Log.d("Tagged", "Book: " + actions.size)
                if (fragment.actionsList.size > 1) {
                    fragment.actionsList.addAll(1, actions.asList())
                } else {
                    fragment.actionsList.addAll(0, actions.asList())
                }

            }

            // This runs even when totalItems is 0, so the list is refreshed whether or not a book
            // was found.
            fragment.refreshActions(true)
            withContext(Dispatchers.Main) {
                ActionsAdapterRefresh(fragment).refresh()
            }
        } catch (e: Exception) {
            Log.e("VolleyError", "Error: ${e.message}")
        }
    }
}
