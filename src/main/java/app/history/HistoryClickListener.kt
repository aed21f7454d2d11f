/*
 * Handles clicks on the history screen, where the action code given at construction picks one of
 * six behaviors: focus search, open the filter sheet, switch type, toggle select-all, leave
 * selection, or confirm deleting the selection. The filter branch inflates a layout, checks that
 * two child views exist, wraps the layout in a DialogBinding, starts HistoryLoader on the main
 * dispatcher and stores the sheet in fragment.bottomSheet. HistoryActions action 6 later dismisses
 * the sheet through that field. Selection mode uses fragment.isSearching as its flag and is
 * reported through HistoryCallbacks.onSelectionModeChanged and onSelectionChanged.
 */
package app.history

import app.ui.binding.FilterSheetBinding as DialogBinding
import views.ViewFinder
import com.google.android.material.bottomsheet.BottomSheetDialog as g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import app.analytics.Analytics
import events.EventFactory
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.holder.SwitchClickListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import android.graphics.Color
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

class HistoryClickListener(val fragment: HistoryFragment, val action: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored; only action decides what happens.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.context?.let { ctx ->
                    AnalyticsLogger.logEvent(ctx, "history_search_bar")
                }
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK, mapOf(
                            EventParam.ELEMENT to EventValue.SEARCH_BAR,
                            EventParam.SCREEN_NAME to EventValue.HISTORY
                        )
                    )
                )
                val binding = fragment.binding
                // Focuses the search field and shows its cursor; HistoryActions actions 7 and 9
                // hide the cursor again.
                binding.etSearch.requestFocus()
                binding.etSearch.setCursorVisible(true)
            }
            1 -> {
                fragment.context?.let { ctx ->
                    AnalyticsLogger.logEvent(ctx, "history_filter_option_click")
                }
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK, mapOf(
                            EventParam.ELEMENT to EventValue.FILTER_MENU,
                            EventParam.SCREEN_NAME to EventValue.HISTORY
                        )
                    )
                )
                (fragment.requireActivity() as HomeActivity).setProgressVisible(true)
                // The progress indicator is turned on before the sheet is built, and nothing in
                // this branch turns it off.
                val inflate = LayoutInflater.from(fragment.requireContext())
                    .inflate(2131492953, null, false)
                // missingId holds the id of the lookup currently being checked, so the exception
                // below names the first child that is absent: constraintLayout first, then
                // rgOptions.
                var missingId = R.id.constraintLayout
                val layout = ViewFinder.findView(R.id.constraintLayout, inflate) as LinearLayout?
                if (layout != null) {
                    missingId = R.id.rgOptions
                    if ((ViewFinder.findView(R.id.rgOptions, inflate) as TextView?) != null) {
                        val dialogBinding = DialogBinding(inflate as LinearLayout, false, layout, 2)


                        val sheet = g_2(fragment.requireContext())
                        sheet.setContentView(inflate)
                        sheet.findViewById<View>(R.id.outside)?.setBackgroundColor(Color.TRANSPARENT)

                        // Dispatchers.Main posts the coroutine instead of running it inline, so
                        // when the click arrives on the main thread, load starts after this
                        // handler returns, which is after sheet.show().
                        CoroutineScope(Dispatchers.Main).launch { HistoryLoader(fragment, dialogBinding, sheet).load() }

                        sheet.setOnDismissListener(DismissActionListener(fragment, 0))

                        // Storing the sheet lets HistoryActions action 6 dismiss it later.
                        fragment.bottomSheet = sheet
                        sheet.show()
                        // Returning here skips the missing-view exception below, which is reached
                        // only when a lookup fails.
                        return
                    }
                }
                // a required child view is missing from the inflated layout
                val resourceName = inflate.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")

            }
            2 -> {
                val binding  = fragment.binding
                // Passes 0 to a_2.h when the scan tab is checked and 1 otherwise; nothing happens
                // if h is null.
                if ((binding.radioScan as RadioButton).isChecked) a_2.h?.invoke(0) else a_2.h?.invoke(1)
            }
            3 -> {
                // Action 3 toggles selection mode. Entering it marks every item on the active tab
                // as checked, submits the items to that tab's adapter and reports them as the
                // selection.
                if (!fragment.isSearching) {
                    HistoryCallbacks.onSelectionModeChanged?.invoke(true)
                    fragment.isSearching = true
                    val binding = fragment.binding
                    binding.ivSelectToggle.setImageResource(2131165858)

                    if ((binding.radioAll as RadioButton).isChecked) {
                        // mapNotNull drops items that are neither ResultModel nor CreationModel.
                        // Because apply changes each object in place, the entries in
                        // fragment.allItems also become checked.
                        val lists = fragment.allItems.mapNotNull {
                            when (it) {
                                is ResultModel -> it.apply { isChecked = true }
                                is CreationModel -> it.apply { isChecked = true }
                                else -> null
                            }
                        }
                        fragment.allAdapter?.setItems(lists)
                        fragment.updateEmptyState()
                        HistoryCallbacks.onSelectionChanged?.invoke(lists)
                    } else if ((binding.radioScan as RadioButton).isChecked) {
                        val lists = fragment.checkedResults.map { it.apply { isChecked = true } }
                        fragment.resultsAdapter?.setItems(lists)
                        fragment.updateEmptyState()
                        HistoryCallbacks.onSelectionChanged?.invoke(lists)
                    } else if ((fragment.binding.radioCreation as RadioButton).isChecked) {
                        val lists = fragment.checkedCreations.map { it.apply { isChecked = true } }
                        fragment.creationsAdapter?.setItems(lists)
                        fragment.updateEmptyState()
                        HistoryCallbacks.onSelectionChanged?.invoke(lists)
                    }
                } else {
                    // Leaving selection mode swaps the toggle icon back and calls resetSearch.
                    HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                    fragment.isSearching = false
                    val binding = fragment.binding
                    binding.ivSelectToggle.setImageResource(2131165911)
                    fragment.resetSearch()
                }
            }
            4 -> {
                // Action 4 leaves selection mode but does not change the toggle icon, unlike the
                // exit path of action 3.
                fragment.isSearching = false
                HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                fragment.resetSearch()
            }
            else -> {
                // The delete-selected branch logs under the same event name as the all-tab delete
                // in HistoryActions; only the structured element, DELETE_SELECTED, tells the two
                // apart.
                fragment.context?.let { ctx ->
                    AnalyticsLogger.logEvent(ctx, "history_all_delete_click")
                }
                Analytics.track(
                    EventFactory.create(
                        EventType.CTA_CLICK, mapOf(
                            EventParam.ELEMENT to EventValue.DELETE_SELECTED,
                            EventParam.SCREEN_NAME to EventValue.HISTORY
                        )
                    )
                )

                val dialog = g_2(fragment.requireContext())
                dialog.setContentView(2131492952)
                dialog.findViewById<View>(R.id.outside)?.setBackgroundColor(Color.TRANSPARENT)
                // Touching outside the sheet dismisses it without running either button's
                // listener.
                dialog.setCanceledOnTouchOutside(true)

                // Confirm is handled by SwitchClickListener with code 4, which receives both the
                // fragment and the dialog; cancel is handled by DialogButtonListener with code 0.
                dialog.findViewById<View>(R.id.tvConfirm)?.setOnClickListener(SwitchClickListener(4, fragment, dialog))
                dialog.findViewById<View>(R.id.tvCancel)?.setOnClickListener(DialogButtonListener(dialog, 0))
                dialog.show()
            }
        }
    }

}
