/*
 * When a UPC lookup result is present, logs the product screen and a scan feature event, then
 * inflates the product header and fills in the code, name, store and price. The header then
 * replaces whatever the header frame held. The image loads in a separate IO coroutine through
 * productImageLoader. The more icon and the whole card each get a ProductClickListener, and the
 * two differ only in the last argument, 0 or 1. A null result changes nothing, and exceptions are
 * printed and swallowed.
 */
package app.result

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.UpcSearchResult
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics
import events.EventFactory.createEvent
import logging.AnalyticsLogger

fun ScanResultActivity.ProductViewBuilder(
    result: Ref.ObjectRef<UpcSearchResult?>
) {
    if (result.element != null) {
        try {
            val screenName = "API_PRODUCT"
            AnalyticsLogger.logScreen(this@ProductViewBuilder, screenName)
            Analytics.log(
                createEvent(EventType.CORE_FEATURE_STD, mapOf(EventParam.FEATURE_ID to EventValue.SCAN))
            )

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.layout_header_product, null)
            // The flag is set before any field is filled, so it stays true even if a later step
            // throws.
            simpleResultShown = true
            binding.shimmerView.hideShimmer()

            val mainContainer = layout.findViewById<ConstraintLayout>(R.id.main_container)
            val productImg = layout.findViewById<ImageView>(R.id.product_image)
            val productMore = layout.findViewById<ImageView>(R.id.product_more)
            val productName = layout.findViewById<TextView>(R.id.product_name)
            val productCode = layout.findViewById<TextView>(R.id.product_code)
            val productShops = layout.findViewById<TextView>(R.id.product_shops)
            val productPrice = layout.findViewById<TextView>(R.id.product_price)
            val productPb = layout.findViewById<ProgressBar>(R.id.product_pb)

            productCode.text = result.element?.rawValue
            productName.text = ViewUtils.limit(15, result.element?.productName)
            // Store and price are set only when present, so otherwise their views keep the layout
            // defaults.
            result.element?.storeName?.let { productShops.text = ViewUtils.limit(10, it) }
            result.element?.price?.let {
                // Currency and price are joined with one space, e.g. "USD" and "2.99" give "USD
                // 2.99".
                val price = result.element?.currency + " " + it
                productPrice.text = price
            }

            // The coroutine has its own new Job, so the load runs off the main thread. The `!!`
            // relies on the null check at the top.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                productImageLoader(result.element!!, productImg, productPb, this@ProductViewBuilder)
            }

            productMore.setOnClickListener(
                ProductClickListener(
                    this@ProductViewBuilder,
                    result.element, 0
                )
            )
            mainContainer.setOnClickListener(
                ProductClickListener(
                    this@ProductViewBuilder,
                    result.element, 1
                )
            )
            // Clearing first keeps a single header in the frame when this runs again.
            binding.headerFrame.removeAllViews()
            binding.headerFrame.addView(layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
