/*
 * Reads the product passed to ProductDetailsActivity from its launch intent, choosing the extra by
 * type. Type 0 reads food, 1 a book, 2 a UPC search, and any other value the first-time flag as an
 * Int.
 */
package app.result

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ProductDetailsActivity
import app.actions.ResultBook
import app.actions.ResultFood
import app.actions.ResultSearchUPC

class ProductExtrasProvider(
    private val activity: ProductDetailsActivity,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        val act = activity

        return when (type) {
            0 -> {
                // If this extra is missing, casting null to the non-null type throws.
                act.intent.getSerializableExtra("scan_food_product_key") as ResultFood
            }

            1 -> {
                act.intent.getSerializableExtra("scan_book_product_key") as ResultBook
            }

            2 -> {
                act.intent.getSerializableExtra("scan_search_upc_product_key") as ResultSearchUPC
            }

            else -> {
                // Defaults to 0; for example, type 3 with no such extra returns 0.
                act.intent.getIntExtra("is_first_time_key", 0)
            }
        }
    }
}
