/*
 * Reacts to each text edit on one of three screens, chosen by the integer mode. In clipboard mode
 * it shows or hides the clear button; in history and batch-result modes it filters the shown list
 * by the typed text. Only onTextChanged acts, and the other TextWatcher hooks do nothing. Each
 * branch casts the stored fragment to its screen's class, so the mode must match the fragment
 * passed in. Matching is a case-insensitive substring test, and an empty query restores the full
 * list and the screen's own empty-state handling.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import app.batchresult.BatchResultFragment
import app.history.HistoryListBuilder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import java.util.Locale
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/**
 * Mode 0 expects a ClipboardFragment, 1 a HistoryFragment, and any other value a
 * BatchResultFragment; a mismatch fails with ClassCastException in onTextChanged.
 */
class SearchTextWatcher(
    val fragment: Fragment,
    val mode: Int
) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> { // Clipboard Mode
                val clipboardFragment = fragment as ClipboardFragment
                // count is the number of characters inserted by this edit, not the total length:
                // typing one letter gives 1 and shows the button, while a deletion gives 0 and
                // hides it even if text remains.
                if (count > 0) {
                    clipboardFragment.binding.clearButton.visibility = View.VISIBLE
                } else {
                    clipboardFragment.binding.clearButton.visibility = View.GONE
                }
            }
            1 -> { // History Mode
                val historyFragment = fragment as HistoryFragment
                // The query is lowercased with the default locale, while item text uses
                // lowercase() with the invariant locale; because both sides are lowercased, the
                // query "ABC" matches a value "xAbCx".
                val query = s.toString().lowercase(Locale.getDefault())
                val searchIcon = historyFragment.requireContext().resources.getDrawable(R.drawable.ic_search)
                
                // An empty query shows only the search icon and reloads the unfiltered list of
                // whichever tab is checked; if no tab is checked, no list changes.
                if (query.isEmpty()) {
                    historyFragment.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
                    if (historyFragment.binding.rbAll.isChecked) {
                        val list = historyFragment.allItems
                        val historyAdapter = historyFragment.allAdapter
                        if (historyAdapter != null) {
                            list.asReversed().toTypedArray()
                            historyAdapter.setItems(HistoryListBuilder.withDateHeaders(list))
                        }
                    } else if (historyFragment.binding.rbResult.isChecked) {
                        val historyResultAdapter = historyFragment.resultsAdapter
                        if (historyResultAdapter != null) {
                            val resultModels = historyFragment.checkedResults
                            resultModels.asReversed().toTypedArray()
                            historyResultAdapter.setItems(HistoryListBuilder.withDateHeaders(resultModels))
                        }
                    } else if (historyFragment.binding.rbCreation.isChecked) {
                        val historyCreationAdapter = historyFragment.creationsAdapter
                        if (historyCreationAdapter != null) {
                            val creationModels = historyFragment.checkedCreations
                            creationModels.asReversed().toTypedArray()
                            historyCreationAdapter.setItems(HistoryListBuilder.withDateHeaders(creationModels))
                        }
                    }
                    // Here the fragment decides the empty state, unlike the filtered case below,
                    // which computes it inline.
                    historyFragment.updateEmptyState()
                } else {
                    val deleteIcon = historyFragment.requireContext().resources.getDrawable(R.drawable.ic_close)
                    // Keeps the search icon at the start and adds a close icon at the end while
                    // text is present.
                    historyFragment.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, deleteIcon, null)
                    
                    if (historyFragment.binding.rbAll.isChecked) {
                        // The All tab mixes two types: a ResultModel matches on rawValues, a
                        // CreationModel on formattedData, and any other item is dropped from the
                        // filtered list.
                        val filtered = historyFragment.allItems.filter { item ->
                            when (item) {
                                is ResultModel -> item.rawValues.lowercase().contains(query)
                                is CreationModel -> item.formattedData.lowercase().contains(query)
                                else -> false
                            }
                        }
                        val historyAdapter = historyFragment.allAdapter
                        if (historyAdapter != null) {
                            filtered.asReversed().toTypedArray()
                            historyAdapter.setItems(HistoryListBuilder.withDateHeaders(filtered))
                        }
                    } else if (historyFragment.binding.rbResult.isChecked) {
                        val filtered = historyFragment.checkedResults.filter { it.rawValues.lowercase().contains(query) }
                        val historyResultAdapter = historyFragment.resultsAdapter
                        if (historyResultAdapter != null) {
                            filtered.asReversed().toTypedArray()
                            historyResultAdapter.setItems(HistoryListBuilder.withDateHeaders(filtered))
                        }
                    } else if (historyFragment.binding.rbCreation.isChecked) {
                        val filtered = historyFragment.checkedCreations.filter { it.formattedData.lowercase().contains(query) }
                        val historyCreationAdapter = historyFragment.creationsAdapter
                        if (historyCreationAdapter != null) {
                            filtered.asReversed().toTypedArray()
                            historyCreationAdapter.setItems(HistoryListBuilder.withDateHeaders(filtered))
                        }
                    }
                    
                    // Empty state follows whatever adapter the list currently shows
                    val listAdapter = historyFragment.binding.rvHistory.adapter
                    // Reads itemCount from whatever adapter rvHistory holds now; with no adapter
                    // attached, isEmpty is false, so the empty image and title stay hidden.
                    val isEmpty = listAdapter != null && listAdapter.itemCount == 0
                    if (isEmpty) {
                        historyFragment.binding.ivEmpty.visibility = View.VISIBLE
                        historyFragment.binding.tvEmptyTitle.visibility = View.VISIBLE
                    } else {
                        historyFragment.binding.ivEmpty.visibility = View.GONE
                        historyFragment.binding.tvEmptyTitle.visibility = View.GONE
                    }
                    // The empty-state action stays hidden during a search, whether or not results
                    // were found.
                    historyFragment.binding.tvEmptyAction.visibility = View.GONE
                }
            }
            else -> { // Batch Result Mode
                val batchFragment = fragment as BatchResultFragment
                val query = s.toString().lowercase(Locale.getDefault())
                
                if (query.isEmpty()) {
                    // An empty query removes every compound drawable, including any search icon,
                    // unlike the history branch.
                    batchFragment.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // The adapter receives a fresh ArrayList copy of selectedResults rather than
                    // the list itself.
                    batchFragment.batchListAdapter.setItems(ArrayList(batchFragment.selectedResults))
                    batchFragment.updateEmptyState()
                } else {
                    val deleteIcon = batchFragment.requireContext().resources.getDrawable(R.drawable.ic_close)
                    batchFragment.binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null)
                    // Only rawValues is searched; for example, the query "Ab" becomes "ab" and
                    // keeps a result whose value is "xABy".
                    val filtered = batchFragment.selectedResults.filter { it.rawValues.lowercase().contains(query) }
                    batchFragment.batchListAdapter.setItems(ArrayList(filtered))
                    batchFragment.updateEmptyState()
                }
            }
        }
    }

    private fun handleEditable(editable: Editable) {
    }

    private fun handleChange(start: Int, before: Int, count: Int, s: CharSequence) {
    }

    /**
     * Neither this hook nor afterTextChanged does anything for any mode; all handling happens in
     * onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {} // Clipboard
            1 -> {} // History
            2 -> {} // Batch Result
        }
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            0 -> {} // Clipboard
            1 -> {} // History
            2 -> {} // Batch Result
        }
    }
}
