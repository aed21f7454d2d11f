/*
 * Turns a product lookup response into a food card on the result screen, then refreshes the action
 * list. The body is decoded as JSON using the charset taken from the response headers. When the
 * status is 1, the product's name, a front image link, its fat, salt, saturated-fat and sugar
 * levels, its nutrition grade and its ingredient texts are gathered into a FoodResult. That
 * FoodResult is left in resultObject for the caller. The card is built on the main thread, while
 * the image download is started on an IO coroutine. When isCache is set, result actions are
 * inserted into actionItems before showActions runs and the adapter is refreshed.
 */
package app.result

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.FoodResult
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.config.ViewUtils
import app.analytics.Analytics
import events.EventFactory
import logging.AnalyticsLogger
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * This must be called from a coroutine. Only the view work is moved to Dispatchers.Main, so
 * decoding and parsing run on whatever dispatcher the caller uses.
 */
suspend fun ProductFragment.fetchProduct(
    response: NetworkResponse,
    resultObject: Ref.ObjectRef<FoodResult?>,
    isCache: Boolean
) {
    // A JSON error, such as a missing "status", "product" or nutriscore "grade" key, leaves this
    // block for the outer catch. That skips both the card and the isCache insertion, but the
    // action refresh below still runs.
    try {
        // parse result
        val jsonResponse = JSONObject(
            String(
                response.data,
                Charset.forName(Analytics.parseCharset(response.headers))
            )
        )
        // compile response
        if (jsonResponse.getInt("status") == 1) {
            // set title and image url
            val productObject = jsonResponse.getJSONObject("product")
            // The title stays null when the product has no product_name, and the card then keeps
            // the title from its layout.
            val title: String? = if (productObject.has("product_name"))
                productObject.getString("product_name") else null
            var imageUrl: String? = null
            if (productObject.has("selected_images")) {
                val imagesObject = productObject.getJSONObject("selected_images")
                if (imagesObject.has("front")) {
                    val frontObject = imagesObject.getJSONObject("front")
                    if (frontObject.has("display")) {
                        val imageObject = frontObject.getJSONObject("display")
                        // Only the first language present, in the order fr, en, es, sv, is used.
                        // If none of them is present, or any level of
                        // selected_images.front.display is missing, imageUrl stays null.
                        if (imageObject.has("fr")) {
                            imageUrl = imageObject.getString("fr")
                        } else if (imageObject.has("en")) {
                            imageUrl = imageObject.getString("en")
                        } else if (imageObject.has("es")) {
                            imageUrl = imageObject.getString("es")
                        } else if (imageObject.has("sv")) {
                            imageUrl = imageObject.getString("sv")
                        }
                    }
                }
            }
            // Each level found adds one line, in the order fat, salt, saturated fat, sugar. For
            // example, fat "high" with fat_value "12" and salt "low" with salt_value "0.5" give "-
            // 12 g fat in high quantity\n- 0.5 g salt in low quantity". With no levels at all, the
            // value stays null.
            var nutritional: String? = null
            if (productObject.has("nutrient_levels")) {
                val nutrition = productObject.getJSONObject("nutrient_levels")
                var nutriValues: JSONObject? = null
                // The nutriments object is optional. Without it, every amount is null while the
                // level words still come from nutrient_levels.
                if (productObject.has("nutriments")) nutriValues =
                    productObject.getJSONObject("nutriments")
                if (nutrition.has("fat")) {
                    val fat = nutrition.getString("fat")
                    var fatValue: String? = null
                    if (nutriValues != null) fatValue =
                        if (nutriValues.has("fat_value")) nutriValues.getString("fat_value") else null
                    nutritional = "- $fatValue g fat in $fat quantity"
                }
                if (nutrition.has("salt")) {
                    val salt = nutrition.getString("salt")
                    var saltValue: String? = null
                    if (nutriValues != null) saltValue =
                        if (nutriValues.has("salt_value")) nutriValues.getString("salt_value") else null
                    nutritional = if (nutritional != null) "$nutritional\n- $saltValue g salt in $salt quantity" else "- $saltValue g salt in $salt quantity"
                }
                if (nutrition.has("saturated-fat")) {
                    val saturatedFat = nutrition.getString("saturated-fat")
                    var saturatedFats: String? = null
                    if (nutriValues != null) saturatedFats =
                        if (nutriValues.has("saturated-fat_value")) nutriValues.getString("saturated-fat_value") else null
                    nutritional = if (nutritional != null) "$nutritional\n- $saturatedFats g saturated fat in $saturatedFat quantity" else "- $saturatedFats g saturated fat in $saturatedFat quantity"
                }
                if (nutrition.has("sugars")) {
                    val sugar = nutrition.getString("sugars")
                    var sugars: String? = null
                    if (nutriValues != null) sugars =
                        if (nutriValues.has("sugars_value")) nutriValues.getString("sugars_value") else null
                    nutritional = if (nutritional != null) "$nutritional\n- $sugars g sugar in $sugar quantity" else "- $sugars g sugar in $sugar quantity"
                }
            }
            var grade: String? = null
            if (productObject.has("nutriscore_data")) {
                val gradeData = productObject.getJSONObject("nutriscore_data")
                // A nutriscore_data object without "grade" throws here, which abandons the whole
                // card.
                grade = gradeData.getString("grade")
            }
            var ingredients: String? = null
            if (productObject.has("ingredients")) {
                val ingredientList = productObject.getJSONArray("ingredients")
                val length = ingredientList.length()
                for (i in 0 until length) {
                    // Each array element is read as text and parsed back into an object so that
                    // its "text" field can be read.
                    val ingredient = JSONObject(ingredientList.getString(i))
                    val text = ingredient.getString("text")
                    // The texts are joined by a bare comma with no space, so "water" and "sugar"
                    // become "water,sugar".
                    ingredients =
                        if (ingredients == null) text else ingredients + "," + text
                }
            }
            // The raw value comes from resultModel when one is set; otherwise it is null.
            resultObject.element = FoodResult(
                resultModel?.rawValues,
                title,
                grade,
                ingredients,
                nutritional,
                imageUrl
            )
            // All view work below runs on the main thread. Any failure in it is caught inside, so
            // the isCache step after this block is still reached.
            withContext(Dispatchers.Main) {
                if (resultObject.element != null) {
                    try {
                        context?.let {
                            AnalyticsLogger.logEvent(it, "API_FOOD")
                        }
                        Analytics.track(
                            EventFactory.create(
                                EventType.CORE_FEATURE_STD,
                                mapOf(
                                    EventParam.FEATURE_ID to EventValue.SCAN
                                )
                            )
                        )

                        // The flag is set before any view is built, so it stays true even if a
                        // later step throws.
                        resultShown = true

                        // When the fragment has no context, casting null to LayoutInflater throws.
                        // The inner catch then logs it and leaves the header as it was.
                        val inflater =
                            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val foodPopupLayout = inflater.inflate(R.layout.food_view_layout, null)

                        binding.shimmerView.hideShimmer()

                        // get product layout components
                        val productLayout =
                            foodPopupLayout.findViewById<View>(R.id.product_layout) as ConstraintLayout
                        val foodImage =
                            foodPopupLayout.findViewById<View>(R.id.food_product_image) as ImageView
                        val infoIcon = foodPopupLayout.findViewById<View>(R.id.food_info_icon) as ImageView
                        val foodTitle = foodPopupLayout.findViewById<View>(R.id.food_title) as TextView
                        val foodIngredients =
                            foodPopupLayout.findViewById<View>(R.id.food_ingredients) as TextView
                        val foodRawValue =
                            foodPopupLayout.findViewById<View>(R.id.food_raw_value) as TextView
                        val foodNutriscore =
                            foodPopupLayout.findViewById<View>(R.id.food_nutriscore) as TextView
                        val loadingSpinner =
                            foodPopupLayout.findViewById<View>(R.id.loading_spinner) as ProgressBar

                        // The raw value is always written. Title, ingredients and grade are only
                        // applied when present, so missing fields keep the layout's defaults.
                        foodRawValue.text = resultObject.element!!.rawValue
                        if (resultObject.element!!.title != null) {
                            foodTitle.text = (ViewUtils.truncate(
                                15,
                                resultObject.element!!.title!!
                            ))
                        }

                        // set ingredient text
                        if (resultObject.element!!.ingredients != null) {
                            foodIngredients.text = ViewUtils.truncate(
                                10,
                                resultObject.element!!.ingredients!!
                            )
                        }


                        // set nutriscore grade
                        if (resultObject.element!!.grade != null) {
                            // The grade text is handed to ViewUtils.showGrade together with the
                            // nutriscore TextView, instead of being assigned to it directly.
                            ViewUtils.showGrade(
                                foodNutriscore,
                                resultObject.element!!.grade!!
                            )
                        }

                        // load product image in the background
                        CoroutineScope(Job() + Dispatchers.IO).launch(
                            block = { imageDownloader(
                                resultObject.element!!,
                                foodImage,
                                loadingSpinner
                            ) }
                        )

                        // set info icon click
                        infoIcon.setOnClickListener(FoodActionClickListener(
                            this@fetchProduct,
                            resultObject.element!!,
                            0
                        ))

                        // set product layout click
                        productLayout.setOnClickListener(FoodActionClickListener(
                            this@fetchProduct,
                            resultObject.element!!,
                            1
                        ))

                        // add view
                        binding.headerFrame.removeAllViews()
                        binding.headerFrame.setBackgroundResource(R.drawable.card_round_bg)
                        // Because headerFrame was emptied just before, a repeated call replaces
                        // the previous card rather than stacking a second one.
                        binding.headerFrame.addView(foodPopupLayout)
                    } catch (ex: Exception) {
                        Log.d("VolleyError", "Error: ${ex.message}")
                    }
                }
            }
        }
        if (isCache) {
            // A null resultModel throws here and is caught by the outer catch.
            val resultActions = Analytics.buildResultActions(resultModel!!)
            // With three items already in the list, the new actions start at index 1, after the
            // first item. With zero or one item, they go in at the front.
            if (actionItems.size > 1) actionItems.addAll(1, resultActions)
            else actionItems.addAll(0, resultActions)
        }
    } catch (e: Exception) {
        Log.d("VolleyError", "Error: ${e.message}")
    }
    // This runs even when the status is not 1 or the answer fails to parse, so the action list
    // updates without a food card.
    try {
        showActions(isCache)
        // notifyDataSetChanged is called on the main thread, after showActions has run on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            actionsListAdapter.notifyDataSetChanged()
        }
    } catch (e: Exception) {
        Log.d("VolleyError", "Error: ${e.message}")
    }
}
