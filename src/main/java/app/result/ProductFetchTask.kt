/*
 * Parses a Volley response from a product lookup as JSON. When status is 1 it builds a FoodResult
 * from the name, front image, nutrient levels, nutri-score grade and ingredient texts, stores it
 * in the shared ref and renders it on the main dispatcher through bookInfoViewBuilder. After that,
 * camera scans get result actions inserted into actionItems, searchUpcDatabase runs, and the
 * actions adapter is refreshed on the main dispatcher. Any exception is printed and ends the task
 * at that point, so later steps such as the refresh are skipped.
 */
package app.result

import app.actions.FoodResult
import app.analytics.Analytics
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref

suspend fun ScanResultActivity.ProductFetchTask(
    response: NetworkResponse, barcode: String, result: Ref.ObjectRef<FoodResult?>, fromCamera: Boolean
) {
    try {
        var resultImage: String? = null
        // The charset name comes from Analytics.parseCharset applied to the response headers, not
        // from the JSON.
        val responseStr = String(response.data, Charset.forName(Analytics.parseCharset(response.headers)))
        val responseJson = JSONObject(responseStr)
        val status = responseJson.getInt("status")
        // Any other status skips building a FoodResult and leaves result.element unchanged, but
        // the camera actions, UPC search and refresh below still run.
        if (status == 1) {
            // Product found in database
            val dataJson = responseJson.getJSONObject("product")
            // A missing name gives a null title instead of throwing.
            val productName = if (dataJson.has("product_name")) dataJson.getString("product_name") else null

            if (dataJson.has("selected_images")) {
                val productImg = dataJson.getJSONObject("selected_images")
                if (productImg.has("front")) {
                    val productImgFrontTwo = productImg.getJSONObject("front")
                    if (productImgFrontTwo.has("display")) {
                        val productImgFrontThr = productImgFrontTwo.getJSONObject("display")
                        // Languages are tried in the order fr, en, es, sv and the first present
                        // key wins. For example, a display object with only en and sv yields the
                        // en URL. A missing level above this leaves the image null.
                        resultImage = when {
                            productImgFrontThr.has("fr") -> productImgFrontThr.getString("fr")
                            productImgFrontThr.has("en") -> productImgFrontThr.getString("en")
                            productImgFrontThr.has("es") -> productImgFrontThr.getString("es")
                            productImgFrontThr.has("sv") -> productImgFrontThr.getString("sv")
                            else -> null
                        }
                    }
                }
            }

            var resultNutrients: String? = null
            if (dataJson.has("nutrient_levels")) {
                val nutrientsLevels = dataJson.getJSONObject("nutrient_levels")
                val nutriments = if (dataJson.has("nutriments"))
                    dataJson.getJSONObject("nutriments") else null

                // Lines are always built in the order fat, salt, saturated fat, sugars, whatever
                // the JSON order is. For example, fat "low" with fat_value "3.5" gives "- 3.5 g
                // fat in low quantity".
                if (nutrientsLevels.has("fat")) {
                    val fat = nutrientsLevels.getString("fat")
                    val fatValue = nutriments?.let {
                        if (it.has("fat_value")) it.getString("fat_value") else null
                    }
                    resultNutrients = "- $fatValue g fat in $fat quantity"
                }
                if (nutrientsLevels.has("salt")) {
                    val salt = nutrientsLevels.getString("salt")
                    val saltValue = nutriments?.let {
                        if (it.has("salt_value")) it.getString("salt_value") else null
                    }
                    val saltStr = "- $saltValue g salt in $salt quantity"
                    // The first present entry starts the text and each later one is appended after
                    // a newline.
                    resultNutrients = resultNutrients?.let { "$it\n$saltStr" } ?: saltStr
                }
                if (nutrientsLevels.has("saturated-fat")) {
                    val satFat = nutrientsLevels.getString("saturated-fat")
                    val satFatValue = nutriments?.let {
                        if (it.has("saturated-fat_value")) it.getString("saturated-fat_value") else null
                    }
                    val satFatStr = "- $satFatValue g saturated fat in $satFat quantity"
                    resultNutrients = resultNutrients?.let { "$it\n$satFatStr" } ?: satFatStr
                }
                if (nutrientsLevels.has("sugars")) {
                    val sugar = nutrientsLevels.getString("sugars")
                    val sugarValue = nutriments?.let {
                        if (it.has("sugars_value")) it.getString("sugars_value") else null
                    }
                    val sugarStr = "- $sugarValue g sugar in $sugar quantity"
                    resultNutrients = resultNutrients?.let { "$it\n$sugarStr" } ?: sugarStr
                }
            }

            val resultNutriGrade = if (dataJson.has("nutriscore_data")) {
                val nutriscoreData = dataJson.getJSONObject("nutriscore_data")
                // getString throws when nutriscore_data has no grade, which ends the whole task in
                // the catch below.
                nutriscoreData.getString("grade")
            } else null

            var resultIngredient: String? = null
            if (dataJson.has("ingredients")) {
                val ingredients = dataJson.getJSONArray("ingredients")
                for (i in 0 until ingredients.length()) {
                    // Each array entry is read as a string and parsed again as an object. The
                    // texts are joined with a bare comma, so Water then Sugar gives "Water,Sugar".
                    val ingredient = ingredients.getString(i)
                    val ingredientJson = JSONObject(ingredient)
                    val ingredientStr = ingredientJson.getString("text")
                    resultIngredient = resultIngredient?.let { "$it,$ingredientStr" } ?: ingredientStr
                }
            }

            result.element = FoodResult(
                rawValue = barcode,
                title = productName,
                grade = resultNutriGrade,
                ingredients = resultIngredient,
                nutritionLevel = resultNutrients,
                image = resultImage
            )

            // View building is switched to the main dispatcher.
            withContext(Dispatchers.Main) { bookInfoViewBuilder(this@ProductFetchTask, result) }
        }
        if (fromCamera) {
            val historyInsert = this.resultModel
            val scanResult = result.element
            // The actions are built from resultModel, not from the FoodResult parsed above.
            val valueContextPairs = Analytics.buildResultActions(historyInsert).toTypedArray()
            // Inserting at index 1 keeps the first action in front and needs actionItems to hold
            // at least one item; an empty list throws into the catch.
            actionItems.addAll(1, valueContextPairs.toList())
        }

        // This runs whether or not the product was found.
        searchUpcDatabase(resultModel.rawValues, fromCamera)

        // The refresh waits until the UPC search above has returned.
        withContext(Dispatchers.Main) { actionsAdapterRefresher() }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
