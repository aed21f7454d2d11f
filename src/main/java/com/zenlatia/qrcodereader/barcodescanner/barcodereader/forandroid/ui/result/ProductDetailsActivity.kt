/*
 * Builds a scrolling column of picture, progress spinner, name and details in code, then fills it
 * from whichever product extra the intent carries. Each branch takes its product from
 * ProductExtrasProvider with its own mode number, writes the name and fields through show, and
 * starts a loader on the IO dispatcher with the image view, the spinner and this activity. The
 * views are lateinit and assigned before the branch, since show and the loaders reach them.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.actions.ResultBook
import app.actions.ResultFood
import app.actions.ResultSearchUPC
import app.result.BookImageLoader
import app.result.FoodImageLoader
import app.result.ProductExtrasProvider
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Details of a looked-up product: a food (Open Food Facts), a book (Google Books) or a shop
 * product (searchupc), handed in under "scan_food_product_key", "scan_book_product_key" or
 * "scan_search_upc_product_key". Shows its picture, downloaded in the background, its name and
 * its other fields, one a line.
 */
class ProductDetailsActivity : AppCompatActivity() {

    lateinit var imageView: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var titleView: TextView
    lateinit var detailsView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts dp to pixels: at density 2.0, 16 dp gives 32 px of padding and the picture row
        // is 400 px tall.
        val dp = resources.displayMetrics.density
        val pad = (16 * dp).toInt()
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        imageView = ImageView(this)
        progressBar = ProgressBar(this)
        titleView = TextView(this).apply { textSize = 20f }
        detailsView = TextView(this)
        // Full width with a fixed height, so the picture's area is sized before the download fills
        // it.
        column.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (200 * dp).toInt()))
        column.addView(progressBar)
        column.addView(titleView)
        column.addView(detailsView)
        // The ScrollView lets a long field, such as a list of ingredients or authors, scroll past
        // the screen.
        setContentView(ScrollView(this).apply { addView(column) })

        // The food key is checked first, then the book key, so food wins when both are present;
        // any other intent is read as a searchupc product.
        when {
            intent.hasExtra("scan_food_product_key") -> {
                val food = ProductExtrasProvider(this, 0).invoke() as ResultFood
                show(
                    food.title,
                    R.string.label_product_grade to food.grade,
                    R.string.label_ingredients to food.ingredients,
                    R.string.label_nutrition to food.nutritionLevel
                )
                // The text is already set before this background load starts.
                CoroutineScope(Dispatchers.IO).launch(block = FoodImageLoader(food, imageView, progressBar, this))
            }
            intent.hasExtra("scan_book_product_key") -> {
                val book = ProductExtrasProvider(this, 1).invoke() as ResultBook
                show(
                    book.title,
                    R.string.label_authors to book.authorNames,
                    R.string.label_publisher to book.publisher,
                    R.string.label_published to book.publishedDate,
                    R.string.label_language to book.language,
                    R.string.label_print_type to book.printType,
                    R.string.label_rating to book.rating
                )
                CoroutineScope(Dispatchers.IO).launch(block = BookImageLoader(book, imageView, progressBar, this))
            }
            else -> {
                val upc = ProductExtrasProvider(this, 2).invoke() as ResultSearchUPC
                // Price and currency join with a space, with nulls dropped: 4.99 and USD give
                // "4.99 USD", a null currency gives "4.99", and both null give an empty value that
                // show leaves out.
                show(
                    upc.productname,
                    R.string.label_price to listOfNotNull(upc.price, upc.currency).joinToString(" "),
                    R.string.label_store to upc.storename
                )
                // The picture loader reads only the picture's address from the product it is given.
                val picture = ResultFood(upc.rawValue, upc.productname, null, null, null, upc.imageurl)
                CoroutineScope(Dispatchers.IO).launch(block = FoodImageLoader(picture, imageView, progressBar, this))
            }
        }
    }

    /** Shows the name and each field that has a value as "label: value". */
    private fun show(title: String?, vararg fields: Pair<Int, String?>) {
        titleView.text = title
        // Blank values are dropped too: with grade "a" and blank ingredients, only the grade line
        // is written.
        detailsView.text = fields.filter { !it.second.isNullOrBlank() }
            .joinToString("\n") { getString(it.first) + ": " + it.second }
    }
}
