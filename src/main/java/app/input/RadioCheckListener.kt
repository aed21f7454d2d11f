/*
 * Handles a RadioGroup selection change in a way chosen by kind. Kinds 0, 1, 2, 3 and 5 forward
 * the change to a CheckedChangeHandler. Kind 4 shows or hides the Wi-Fi password views, and any
 * other kind switches the history list between all items, scans, creations and favorites. target
 * is cast to the type its kind expects, so a mismatched pair throws ClassCastException on the
 * first change. For history, each chip swaps the RecyclerView adapter and reloads it before
 * refreshing the empty state.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.RadioGroup

import app.analytics.Analytics
import app.history.HistoryListBuilder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import logging.AnalyticsLogger
import events.EventFactory

class RadioCheckListener(@JvmField val target: Any, @JvmField val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, id: Int) {
        when (kind) {
            0, 1, 2, 3, 5 -> (target as CheckedChangeHandler).invoke(radioGroup, id)
            4 -> {
                // The styles are updated first. The password field and label are then hidden only
                // for the secondRadio id and shown for any other id, including -1 when the
                // selection is cleared.
                val fragment = target as WifiInputFragment
                fragment.updateRadioStyles(id)
                if (id == R.id.secondRadio) {
                    fragment.binding.passwordField.visibility = View.GONE
                    fragment.binding.passwordLabel.visibility = View.GONE
                } else {
                    fragment.binding.passwordField.visibility = View.VISIBLE
                    fragment.binding.passwordLabel.visibility = View.VISIBLE
                }
            }
            else -> {
                val fragment = target as HistoryFragment
                // The search and selection are reset before the adapter swap and the empty state is
                // refreshed after it, in every branch but an unmatched id, where only the reset runs.
                fragment.resetSearch()
                a_2.F?.invoke()
                val binding = fragment.binding
                if (id == binding.rbAll.id) {
                    // The all, scan and create chips each log a named event (only when a context
                    // exists) and send a CTA_CLICK event with the chip and screen. The favorites
                    // chip logs only the named event.
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "hstory_all_click") }
                    Analytics.send(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.CHIP_ALL, EventParam.SCREEN_NAME to EventValue.HISTORY)))
                    binding.rvHistory.adapter = fragment.allAdapter
                    // If the adapter is null, the list is not reloaded. The null adapter is still
                    // set on the RecyclerView, and the empty state is still refreshed.
                    fragment.allAdapter?.let { adapter ->
                        val items = fragment.allItems
                        items.asReversed().toTypedArray()
                        // The items are grouped under date headers before they reach the adapter.
                        adapter.setItems(HistoryListBuilder.withDateHeaders(items))
                    }
                    fragment.updateEmptyState()
                } else if (id == binding.rbResult.id) {
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "history_scan_click") }
                    Analytics.send(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.CHIP_SCAN, EventParam.SCREEN_NAME to EventValue.HISTORY)))
                    binding.rvHistory.adapter = fragment.resultsAdapter
                    fragment.resultsAdapter?.let { adapter ->
                        val items = fragment.checkedResults
                        items.asReversed().toTypedArray()
                        adapter.setItems(HistoryListBuilder.withDateHeaders(items))
                    }
                    fragment.updateEmptyState()
                } else if (id == binding.rbCreation.id) {
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "history_create_click") }
                    Analytics.send(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(EventParam.ELEMENT to EventValue.CHIP_CREATE, EventParam.SCREEN_NAME to EventValue.HISTORY)))
                    binding.rvHistory.adapter = fragment.creationsAdapter
                    fragment.creationsAdapter?.let { adapter ->
                        val items = fragment.checkedCreations
                        items.asReversed().toTypedArray()
                        adapter.setItems(HistoryListBuilder.withDateHeaders(items))
                    }
                    fragment.updateEmptyState()
                } else if (id == binding.rbFavorite.id) {
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "history_favourite_click") }
                    binding.rvHistory.adapter = fragment.favoritesAdapter
                    // Favorites are not loaded from a list here. applyFilterFromSearch fills them,
                    // and it runs after resetSearch has cleared the search above.
                    fragment.applyFilterFromSearch()
                    fragment.updateEmptyState()
                }
            }
        }
    }
}
