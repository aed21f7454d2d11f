/*
 * Parses a product search response and either falls back to the simple result view or builds a
 * product card. The body is decoded with the charset named in the response headers. The first
 * entry, under key "0", becomes an UpcSearchResult in the shared ref, and on success extra actions
 * are inserted before the actions adapter is refreshed. Every view change first checks
 * simpleResultShown, so a screen already showing the simple result is not rebuilt.
 */
package app.result

import app.analytics.Analytics.buildActions as buildProductActions
import app.analytics.Analytics.parseCharset
import app.actions.UpcSearchResult
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun productLookupCoroutine(
    responseBody: NetworkResponse,
    product: Ref.ObjectRef<UpcSearchResult?>,
    barcode: String,
    activity: ScanResultActivity,
    isSuccess: Boolean
) {
    try {
        val json = String(
            responseBody.data,
            Charset.forName(parseCharset(responseBody.headers))
        )
        val root = JSONObject(json)

        // A response without entry "0" means no product was found, so the ref is left untouched.
        if (!root.has("0")) {
            if (!activity.simpleResultShown) {
                withContext(Dispatchers.Main) { activity.showSimpleResult(activity.getResultModel()) }
            }
            return
        }

        val productJson = root.getJSONObject("0")
        // A missing key throws JSONException, which ends in the catch without any view change.
        var errorMsg: String = productJson.getString("productname")
        var s: String = productJson.getString("producturl")

        // A name of a single space or a URL of "N/A" counts as no usable product.
        if (errorMsg == " " || s == "N/A") {
            if (!activity.simpleResultShown) {
                withContext(Dispatchers.Main) { activity.showSimpleResult(activity.getResultModel()) }
            }
            return
        }

        var string: String = productJson.getString("imageurl")
        var string4: String = productJson.getString("price")
        var string5: String = productJson.getString("currency")
        var string6: String = productJson.getString("storename")

        product.element = UpcSearchResult(
            barcode,
            errorMsg,
            string,
            s,
            string4,
            string5,
            string6
        )

        if (!activity.simpleResultShown) {
            withContext(Dispatchers.Main) { activity.ProductViewBuilder(product) }
        }

        if (isSuccess) {
            val search = buildProductActions(activity, product.element!!)
                .toTypedArray()
            val resultTypes = listOf(*search)
            // Inserting at index 1 keeps the first action item in front. This list change happens
            // on the calling dispatcher, before the refresh.
            activity.actionItems.addAll(1, resultTypes)
        }

        withContext(Dispatchers.Main) { activity.actionsAdapterRefresher() }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
