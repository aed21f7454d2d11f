/*
 * Builds the result header from a FoodResult when resultItem holds one, and does nothing when it
 * is null. It records analytics, inflates the info_result layout, fills the raw value, name,
 * ingredients and grade, then replaces the header frame's contents with that view. Image loading
 * is launched on a new IO-dispatched scope. The favourite icon and the content area each get a
 * ProductClickListener, told apart by 0 and 1. Any exception is printed and swallowed.
 */
package app.result

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.FoodResult
import app.analytics.Analytics
import app.config.ViewUtils
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import logging.AnalyticsLogger
import events.EventFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun ScanResultActivity.bookInfoViewBuilder(
    activity: ScanResultActivity,
    resultItem: Ref.ObjectRef<FoodResult?>
) {
    if (resultItem.element != null) {
        try {
            AnalyticsLogger.record(activity, "API_FOOD")

            val screenParams = mapOf(
                EventParam.FEATURE_ID to EventValue.SCAN
            )

            Analytics.logEvent(
                EventFactory.create(EventType.CORE_FEATURE_STD, screenParams)
            )


            // Set before inflation, so it stays true even if a later step throws.
            activity.simpleResultShown = true
            val inflater = activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            // Inflated without a parent; it is only attached at the end, once every field and
            // listener is set.
            val rootView = inflater.inflate(R.layout.info_result, null)
            // Set values to the views in rootView
            activity.binding.shimmerView.hideShimmer()
            val layout = rootView.findViewById<ConstraintLayout>(R.id.open_content)
            val ivProduct = rootView.findViewById<ImageView>(R.id.iv_product)
            val ivFav = rootView.findViewById<ImageView>(R.id.iv_fav)
            val title = rootView.findViewById<TextView>(R.id.product_name)
            val ingredients = rootView.findViewById<TextView>(R.id.txt_ingredients)
            val rawValue = rootView.findViewById<TextView>(R.id.raw_value)
            val grade = rootView.findViewById<TextView>(R.id.grade_txt)
            val progress = rootView.findViewById<ProgressBar>(R.id.progress_fav)

            rawValue.text = resultItem.element!!.rawValue
            // Null fields leave the layout's own text; the title passes 15 and the ingredients
            // pass 10 to ViewUtils.truncate.
            resultItem.element!!.title?.let { title.text = ViewUtils.truncate(15, it) }
            resultItem.element!!.ingredients?.let { ingredients.text = ViewUtils.truncate(10, it) }
            resultItem.element!!.grade?.let { grade.let { it1 -> ViewUtils.showGrade(it1, it) } }

            // A fresh scope with its own Job is made on each call; nothing here keeps or cancels
            // it.
            val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
            coroutineScope.launch {
                showBookInfoSuspend(resultItem.element!!, ivProduct, progress,activity)
            }

            ivFav.setOnClickListener(
                ProductClickListener(activity, resultItem.element,0)
            )

            layout.setOnClickListener(
                ProductClickListener(activity, resultItem.element,1)
            )

            // Clearing first keeps a single header view when this runs more than once.
            activity.binding.headerFrame.removeAllViews()
            activity.binding.headerFrame.addView(rootView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
