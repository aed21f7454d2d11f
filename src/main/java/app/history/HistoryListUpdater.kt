/*
 * Applies data delivered to the history screen, one kind per branch code. The combined,
 * result-only and creation-only lists are stored on the fragment and given to the matching adapter
 * with date headers. A favorite toggle is written on a background coroutine, a load failure resets
 * the screen, and any other code treats the value as the current items for entering or leaving
 * selection mode. Every list branch ends with updateEmptyState. The selection paths swap the tab
 * and search bar for the option bar with its count, and report the mode through HistoryCallbacks.
 */
package app.history

import android.support.v4.media.session.a_2
import android.widget.Toast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.ViewUtils.hide as gone
import app.config.ViewUtils.show as visible

class HistoryListUpdater(private val fragment: HistoryFragment, private val branch: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Branches 0 to 4 are fixed; every other value, not just 5, falls through to the selection
        // handler.
        when (branch) {
            0 -> with(fragment) {
                (value as List<Any?>?)?.let { list ->
                    allItems = list
                    allAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        // setItems receives the list in its delivered order, with date headers
                        // inserted by HistoryListBuilder.
                        adapter.setItems(HistoryListBuilder.withDateHeaders(list))
                    }
                    // Only the combined list reapplies the search filter; the result and creation
                    // branches do not.
                    applyFilterFromSearch()
                    updateEmptyState()
                }
            }
            1 -> with(fragment) {
                (value as List<ResultModel>?)?.let { list ->
                    checkedResults = list as ArrayList<ResultModel>
                    resultsAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        adapter.setItems(HistoryListBuilder.withDateHeaders(list))
                    }
                    updateEmptyState()
                }
            }
            2 -> with(fragment) {
                (value as List<CreationModel>?)?.let { list ->
                    checkedCreations = list as ArrayList<CreationModel>
                    creationsAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        adapter.setItems(HistoryListBuilder.withDateHeaders(list))
                    }
                    updateEmptyState()
                }
            }
            3 -> {
                // A null value throws here, before the callback or the write runs.
                val item = value!!
                a_2.F?.invoke()
                // Each toggle gets a new IO scope with no parent job, so the write leaves the
                // calling thread and is not cancelled with the fragment.
                CoroutineScope(Dispatchers.IO).launch {
                    toggleFavorite(item, fragment)
                }
            }
            // After a load failure, the filter is cleared and the screen returns to normal mode
            // with an empty search box.
            4 -> with(fragment) {
                updateEmptyState()
                Toast.makeText(context, getString(R.string.failed_to_load_history), Toast.LENGTH_SHORT).show()
                handleFilter(null)
                binding.apply {
                    svTabs.visible()
                    clOption.gone()
                    etSearch.visible()
                    etSearch.setText("")
                    HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                }
            }
            else -> with(fragment) {
                val items = value as ArrayList<Any?>?
                selectedResults.clear()
                selectedCreations.clear()

                // A null or empty list leaves selection mode and shows a zero count.
                if (items != null && items.size > 0) {
                    binding.apply {
                        svTabs.gone()
                        clOption.visible()
                        etSearch.gone()
                        etSearch.setText("")
                        // The count is the size of the whole delivered list, unchecked entries
                        // included: 3 items with one checked shows 3.
                        tvCount.text = "${items.size} ${getString(R.string.items)}"

                        HistoryCallbacks.onSelectionModeChanged?.invoke(true)

                        // Update selected sets from model state
                        items.forEach { item ->
                            when (item) {
                                is ResultModel -> if (item.isChecked) selectedResults.add(item.user_Id)
                                is CreationModel -> if (item.isChecked) selectedCreations.add(item.user_Id)
                            }
                        }

                        // Update allSelected state based on current filter tab
                        when {
                            // allSelected holds only when the selected count equals the visible
                            // tab's adapter total; with 2 results and 3 creations under All, 5
                            // selected ids are needed.
                            binding.rbAll.isChecked -> {
                                val totalItems = allAdapter?.countResultItems()?.plus(allAdapter?.countCreationItems()!!)
                                val selectedTotal = selectedResults.size + selectedCreations.size
                                // A missing adapter gives a null total, so allSelected stays
                                // false.
                                allSelected = totalItems != null && selectedTotal == totalItems
                                binding.ivSelectAll.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                            binding.rbResult.isChecked -> {
                                val totalItems = resultsAdapter?.countResultItems()
                                allSelected = totalItems != null && selectedResults.size == totalItems
                                binding.ivSelectAll.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                            binding.rbCreation.isChecked -> {
                                val totalItems = creationsAdapter?.countCreationItems()
                                allSelected = totalItems != null && selectedCreations.size == totalItems
                                binding.ivSelectAll.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                        }
                    }
                } else {
                    // Selection mode is reported off before the views are reset, the reverse of
                    // the order used when entering it.
                    HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                    binding.apply {
                        svTabs.visible()
                        clOption.gone()
                        etSearch.visible()
                        etSearch.setText("")
                        tvCount.text = "0 ${getString(R.string.items)}"
                    }
                }
            }
        }
    }
}
