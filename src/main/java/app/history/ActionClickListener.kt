/*
 * Handles several kinds of click with one listener, chosen by kind: 0 toggles a history filter in
 * the fragment and dismisses the filter sheet, 1 opens the details dialog for a history row, 2
 * selects a paywall plan and logs the click, and any other value opens a share and delete action
 * sheet for a batch result. Both vh and nm are typed Any and cast inside each branch, so the
 * caller must pass the objects that kind expects, or the click throws ClassCastException. pos is
 * read as a filter index, a row position or a plan slider index, depending on kind.
 */
package app.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.Adapter as V_2
import app.paywall.PlanUi as PlanItem
import app.batchresult.BatchListAdapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import java.util.Locale
import iap.model.SubscriptionPeriod as BillingPeriod
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import logging.AdLogger
import views.ViewFinder

internal class ActionClickListener(
    val vh: Any,
    val pos: Int,
    val nm: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Takes nm before pos, forwards to the primary constructor and types vh as V_2.
     */
    constructor(vh: V_2<*>, nm: ResultModel, pos: Int, kind: Int) : this(vh, pos, nm, kind)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val htv = vh as HistoryFragment
                // The search is reset before the new filter is applied.
                htv.resetSearch()
                // Picking the already selected filter again clears the selection.
                val selected = AdLoadState.selectedPosition
                // For example, with 3 selected, a click on 3 gives null and a click on 1 gives 1;
                // with nothing selected, a click on 2 gives 2.
                AdLoadState.selectedPosition = if (selected == null || selected != pos) pos else null
                // The listener is called after the new selection is stored and before the fragment
                // filters.
                AdLoadState.selectionListener?.invoke(null)
                htv.handleFilter(AdLoadState.selectedPosition)
                (nm as ActionSheetDialog).dismiss()
            }
            1 -> {
                val hha = vh as HistoryAdapter
                HistoryAdapter.showDetailsDialog(
                    hha, hha.activity, nm as ResultModel, pos
                )
            }
            2 -> {
                val act = vh as PaywallHostActivity
                act.sliderPosition = pos
                // Only the function at index pos gets true; if pos is outside the list, every
                // function gets false.
                act.pendingDotViews.forEachIndexed { i, fn -> fn(i == pos) }
                val sku = (nm as PlanItem).sku
                val screen = act.currentPaywallScreen
                // Lifetime is checked before the billing period, and any period other than weekly
                // or monthly is logged as annual.
                val element = if (sku.isLifetime) {
                    EventValue.PLAN_LIFETIME
                } else {
                    when (sku.billingPeriod) {
                        BillingPeriod.WEEKLY -> EventValue.PLAN_WEEKLY
                        BillingPeriod.MONTHLY -> EventValue.PLAN_MONTHLY
                        else -> EventValue.PLAN_ANNUAL
                    }
                }
                val params = mapOf(
                    EventParam.SCREEN_NAME to screen,
                    EventParam.ELEMENT to element,
                )
                // The event is logged on every click, even when the guard below leaves the
                // selection unchanged.
                Analytics.logEvent(
                    EventFactory.buildEvent(EventType.CTA_CLICK, params)
                )
                // Switches the selected plan unless a purchase is running or it is already selected.
                val viewModel = act.viewModel
                val skuId = sku.skuId
                if (
                    !viewModel.inProgress &&
                    skuId != viewModel.selectedSku &&
                    viewModel.productsBySku.containsKey(skuId)
                ) {
                    viewModel.selectedSku = skuId
                    // updateState runs only after selectedSku has changed.
                    viewModel.updateState()
                }
            }
            else -> {
                val bla = vh as BatchListAdapter
                // With no context, the click does nothing.
                bla.context?.let { ctx ->
                    val dialog = ActionSheetDialog(ctx)
                    dialog.setContentView(R.layout.actionsheet_option_dialog)
                    dialog.setCancelable(true)
                    dialog.findViewById<View>(R.id.dialog_container)?.setBackgroundColor(0)
                    // Each !! throws NullPointerException if the layout lacks that view.
                    val icon = dialog.findViewById<ImageView>(R.id.icon)!!
                    val title = dialog.findViewById<TextView>(R.id.title)!!
                    val desc = dialog.findViewById<TextView>(R.id.desc)!!
                    val share = dialog.findViewById<ConstraintLayout>(R.id.share_layout)!!
                    val delete = dialog.findViewById<ConstraintLayout>(R.id.delete_layout)!!
                    val resultModel = nm as ResultModel
                    val pr = resultModel.parsedResult
                    // Plain links and unknown types fall back to the generic text label.
                    var ttl = if (pr == null || pr.typeId == 0) null else AdLogger.typeName(pr.typeId)
                    if ("uri".equals(ttl, ignoreCase = true)) ttl = null
                    ttl = ttl ?: dialog.context.getString(
                        R.string.text
                    ).lowercase()
                    // For example, "WIFI" becomes "Wifi" and "text" becomes "Text".
                    title.text = ttl.substring(0, 1).uppercase(Locale.getDefault()) +
                        ttl.substring(1).lowercase(Locale.getDefault())
                    desc.text = resultModel.parsedResult?.text()
                    share.setOnClickListener(
                        ActionClickListener2(1, bla, ctx, resultModel, dialog)
                    )
                    // Delete gets the row position and kind 2; both listeners get the same dialog
                    // and context.
                    delete.setOnClickListener(
                        SaveClickListener(pos, 2, ctx, resultModel, dialog)
                    )
                    // The icon is looked up from ttl before capitalisation, not from the title
                    // shown.
                    icon.setImageResource(ViewFinder.iconFor(ttl))
                    dialog.show()
                }
            }
        }
    }
}
