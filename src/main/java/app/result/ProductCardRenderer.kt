/*
 * Builds a product card from the search result held in elementRef and puts it into the fragment's
 * product container. ProductResponseHandler stores the result in that ref and then runs this on
 * the main thread. Nothing happens while the ref is still null. The text fields are filled at
 * once, and the image is loaded on a separate IO coroutine by the fragment's
 * ProductImageDownloader. Setting productShown tells the response handler not to show the simple
 * result or a second card later.
 */
package app.result

import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.UpcSearchResult
import logging.AnalyticsLogger as FirebaseHelper
import app.analytics.Analytics as AppUtils
import app.config.ViewUtils
import events.EventFactory as FeatureLimitUtils
import analytics.EventType as EventCategory
import analytics.EventParam
import analytics.EventValue as FeatureName
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Shows the found product as a card in the fragment's product container. */
class ProductCardRenderer(
    private val owner: ProductFragment,
    private val elementRef: Ref.ObjectRef<UpcSearchResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ref is read when the block runs, not when it is built, so this sees the value the
        // response handler stored just before.
        val element = elementRef.element
        val frag: ProductFragment = owner
        if (element != null) {
            try {
                val context = frag.context
                if (context != null) {
                    // This event is logged only while the fragment still has a context, but the
                    // tracking call below runs either way.
                    FirebaseHelper.logEvent(context, "API_PRODUCT")
                }
                AppUtils.trackEvent(
                    FeatureLimitUtils.buildEvent(
                        EventCategory.CORE_FEATURE_STD,
                        mapOf(EventParam.FEATURE_ID to FeatureName.SCAN)
                    )
                )

                // A null context makes this cast throw. The catch below then handles it, and no
                // card is added.
                val inflater =
                    frag.context?.getSystemService("layout_inflater") as LayoutInflater
                val ldView = inflater.inflate(R.layout.dynamic_layout_search_calender_drop, null)
                // The flag is set here, before the card is attached, so an exception further down
                // still leaves it true.
                frag.productShown = true
                frag.binding.shimmerLayout.hideShimmer()
                val clMain: ConstraintLayout = ldView.findViewById(R.id.clMain)
                val ivImgIcon: ImageView = ldView.findViewById(R.id.ivImgIcon)
                val ivShare: ImageView = ldView.findViewById(R.id.ivShare)
                val tvProId: TextView = ldView.findViewById(R.id.tvProId)
                val tvProName: TextView = ldView.findViewById(R.id.tvProName)
                val tvProPrise: TextView = ldView.findViewById(R.id.tvProPrise)
                val tvStroName: TextView = ldView.findViewById(R.id.tvStroName)
                val progressBar: ProgressBar = ldView.findViewById(R.id.progressBar)

                tvProName.text = element.productName
                // The scanned code goes through ViewUtils.truncate with a limit of 15, and the
                // store name below uses a limit of 10.
                tvProId.text = ViewUtils.truncate(15, element.rawValue)
                val storeName = element.storeName
                if (storeName != null) {
                    // When storeName is null, this view keeps the text from the layout.
                    tvProPrise.text = ViewUtils.truncate(10, storeName)
                }
                val productUrl = element.productUrl
                if (productUrl != null) {
                    // The price and the product URL are joined by one space. For example, price
                    // "9.99" and URL "shop/p1" give "9.99 shop/p1".
                    val priceText = "${element.price} $productUrl"
                    tvStroName.text = priceText
                }

                // This scope has its own Job and is not tied to the fragment's lifecycle, and
                // nothing here cancels the download.
                CoroutineScope(Job() + Dispatchers.IO).launch(
                    block = { frag.ProductImageDownloader(element, ivImgIcon, progressBar) }
                )

                // Both listeners get the same fragment and result and differ only in the last
                // argument: 0 for the share icon and 1 for the whole card.
                ivShare.setOnClickListener(
                    SearchUpcActionClickListener(frag, element, 0)
                )

                clMain.setOnClickListener(SearchUpcActionClickListener(frag, element, 1))

                // Earlier content is cleared first, so the container holds only this card.
                frag.binding.productContainer.removeAllViews()
                frag.binding.productContainer.setBackgroundResource(R.drawable.rounder_background_7)
                frag.binding.productContainer.addView(ldView)
            } catch (e: Exception) {
                // Any failure while building the card is only logged under this tag, and nothing
                // is retried.
                Log.e("VolleyError", "Error: " + e.message)
            }
        }
    }
}
