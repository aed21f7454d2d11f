/*
 * Turns a product lookup response into a UpcSearchResult and updates the fragment with it. The
 * body is decoded with the charset taken from the headers and parsed as JSON, where key "0" holds
 * the product. A missing product, or placeholder values, fall back to the fragment's simple result
 * unless a card is already shown. With addResults set, the product's actions are inserted into
 * actionList, and the adapter is then told to refresh on the main thread.
 */
package app.result

import android.util.Log
import app.actions.ResultAction
import app.actions.UpcSearchResult
import app.analytics.Analytics as AppUtils
import com.android.volley.NetworkResponse
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Parses the product lookup response, shows the product card and optionally adds the product's actions. */
internal class ProductResponseHandler(
    private val response: NetworkResponse,
    private val productRef: Ref.ObjectRef<UpcSearchResult?>,
    private val owner: ProductFragment,
    private val addResults: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val it: NetworkResponse = response
        val upc: Ref.ObjectRef<UpcSearchResult?> = productRef
        val frag: ProductFragment = owner

        try {
            val data = it.data
            val charset = Charset.forName(AppUtils.parseCharset(it.headers))
            val jsonString = String(data, charset)

            val jsonObj = JSONObject(jsonString)

            if (!jsonObj.has("0")) {
                if (!frag.productShown) {
                    withContext(Dispatchers.Main) { frag.showSimpleResult() }
                }
                return
            }

            val product = jsonObj.getJSONObject("0")
            val name = product.getString("productname")
            val url = product.getString("producturl")
            // A name that is a single space, or a URL of "N/A", counts as no product.
            if (name == " " || url == "N/A") {
                if (!frag.productShown) {
                    withContext(Dispatchers.Main) { frag.showSimpleResult() }
                }
                return
            }

            val image = product.getString("imageurl")
            val price = product.getString("price")
            val currency = product.getString("currency")
            val store = product.getString("storename")

            val bookResult = UpcSearchResult(
                frag.scannedResult?.rawValues, storename = store, price = price, imageurl = image,
                productname = name, producturl = url, currency = currency
            )
            // The result is stored in the shared ref before the renderer runs, because
            // ProductCardRenderer reads it from that same ref.
            upc.element = bookResult

            if (!frag.productShown) {
                withContext(
                    Dispatchers.Main,
                    ProductCardRenderer(
                        owner = frag,
                        elementRef = upc
                    )
                )
            }

            if (addResults) {
                val context = frag.requireContext()
                val actions: Array<ResultAction> =
                    AppUtils.buildActions(context, upc.element).toTypedArray()
                Log.d("Tagged", "UPC: " + actions.size)

                // With more than one entry, the actions go in from index 1, after the first entry.
                // With zero or one entry, they go at the front. For example, [A, B] plus [X]
                // becomes [A, X, B], and [A] becomes [X, A].
                if (frag.actionList.size > 1) frag.actionList.addAll(
                    1,
                    actions.asList()
                ) else frag.actionList.addAll(
                    0,
                    actions.asList()
                )
            }

            // This runs even when addResults is false, so the adapter refreshes after every
            // product that parses.
            withContext(
                Dispatchers.Main,
                NotifyAdapterChanged(
                    owner = frag
                )
            )
        } catch (e: Exception) {
            // Bad JSON, a missing field, or a detached fragment in requireContext all end here.
            // They are only logged, and no fallback result is shown.
            Log.e("VolleyError", "Error: " + e.message)
        }
    }
}
