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

/**
 * The branch chooses the handler: 0 to 2 load the all, result and creation lists, 3 toggles a
 * favorite, 4 handles a load failure, and any other value updates the selection.
 */
class HistoryListUpdater(private val fragment: HistoryFragment, private val branch: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> with(fragment) {
                (value as List<Any?>?)?.let { list ->
                    allItems = list
                    allAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        // The adapter receives the list with date headers, in its original order;
                        // the reversed array built above is discarded.
                        adapter.submitList(list.withDateHeaders())
                    }
                    updateAllCount()
                    updateVisibility()
                }
            }
            1 -> with(fragment) {
                (value as List<ResultModel>?)?.let { list ->
                    resultItems = list as ArrayList<ResultModel>
                    resultAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        adapter.submitList(list.withDateHeaders())
                    }
                    updateVisibility()
                }
            }
            2 -> with(fragment) {
                (value as List<CreationModel>?)?.let { list ->
                    creationItems = list as ArrayList<CreationModel>
                    creationAdapter?.let { adapter ->
                        list.asReversed().toTypedArray()
                        adapter.submitList(list.withDateHeaders())
                    }
                    updateVisibility()
                }
            }
            3 -> {
                // A favorite toggle needs an item, so a null value throws here.
                val item = value!!
                a_2.F?.invoke()
                // The database write runs on IO; toggleFavorite returns to Main for the UI update.
                CoroutineScope(Dispatchers.IO).launch {
                    toggleFavorite(item, fragment)
                }
            }
            4 -> with(fragment) {
                showLoadState(HistoryCallbacks)
                Toast.makeText(context, getString(R.string.failed_to_load_history), Toast.LENGTH_SHORT).show()
                resetFilterState()
                binding.apply {
                    emptyStateScroll.visible()
                    listLayout.gone()
                    searchInput.visible()
                    searchInput.setText("")
                    HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                }
            }
            else -> with(fragment) {
                val items = value as ArrayList<Any?>?
                selectedResultIds.clear()
                selectedCreationIds.clear()

                // An empty or null list leaves selection mode and shows the empty state with a
                // count of 0.
                if (items != null && items.size > 0) {
                    binding.apply {
                        emptyStateScroll.gone()
                        listLayout.visible()
                        searchInput.gone()
                        searchInput.setText("")
                        // For example, three items show as "3" followed by the items string.
                        countText.text = "${items.size} ${getString(R.string.items)}"

                        HistoryCallbacks.onSelectionModeChanged?.invoke(true)

                        // Update selected sets from model state
                        items.forEach { item ->
                            when (item) {
                                is ResultModel -> if (item.isChecked) selectedResultIds.add(item.user_Id)
                                is CreationModel -> if (item.isChecked) selectedCreationIds.add(item.user_Id)
                            }
                        }

                        // Update allSelected state based on current filter tab
                        when {
                            binding.createRadio.isChecked -> {
                                // On this tab, the total is results plus creations. If allAdapter
                                // is null, totalItems is null and allSelected is false. The !!
                                // throws only when the adapter's creation count is null.
                                val totalItems = allAdapter?.resultCount()?.plus(allAdapter?.creationCount()!!)
                                val selectedTotal = selectedResultIds.size + selectedCreationIds.size
                                // All is selected only when every item counted by the adapter is
                                // checked; for example, 2 results plus 3 creations needs 5
                                // selected ids.
                                allSelected = totalItems != null && selectedTotal == totalItems
                                binding.filterIcon.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                            binding.resultRadio.isChecked -> {
                                val totalItems = resultAdapter?.resultCount()
                                allSelected = totalItems != null && selectedResultIds.size == totalItems
                                binding.filterIcon.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                            binding.scanRadio.isChecked -> {
                                val totalItems = creationAdapter?.creationCount()
                                allSelected = totalItems != null && selectedCreationIds.size == totalItems
                                binding.filterIcon.setImageResource(if (allSelected) R.drawable.icon_select_all else R.drawable.icon_un_select_all)
                            }
                        }
                    }
                } else {
                    HistoryCallbacks.onSelectionModeChanged?.invoke(false)
                    binding.apply {
                        emptyStateScroll.visible()
                        listLayout.gone()
                        searchInput.visible()
                        searchInput.setText("")
                        countText.text = "0 ${getString(R.string.items)}"
                    }
                }
            }
        }
    }
}
