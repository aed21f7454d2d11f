/*
 * Handles results delivered to the batch result screen, with kind choosing the action: 0 and 1
 * replace held results whose rawValues match the given model, 2 deletes one match and refreshes
 * the selection and empty-state views, and any other kind loads a whole list. Every branch reads
 * or writes the fragment's selectedResults and then refreshes batchListAdapter, so the fragment's
 * binding and list must already exist.
 */
package app.batchresult

import android.widget.Toast
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.view.View

class BatchResultCallbacks(
    private val owner: BatchResultFragment,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val model = p1 as ResultModel
            val list = owner.selectedResults
            for (i in list.indices) {
                // Every entry with equal rawValues is replaced, not just the first one.
                if (list[i].rawValues == model.rawValues) list[i] = model
            }
            owner.batchListAdapter.notifyDataSetChanged()
        }
        1 -> {
            val model = p1 as ResultModel
            // The update runs later on the main thread, so this branch returns Unit before the
            // list has changed.
            GlobalScope.launch {
                // The list and adapter are only touched on the main thread
                withContext(Dispatchers.Main) {
                    for (i in owner.selectedResults.indices) {
                        if (owner.selectedResults[i].rawValues == model.rawValues) owner.selectedResults[i] = model
                    }
                    owner.batchListAdapter.notifyDataSetChanged()
                }
            }
            Unit
        }
        2 -> {
            val model = p1 as ResultModel
            owner.clearSearch()
            Toast.makeText(owner.context, owner.getString(R.string.str_result_deleted), Toast.LENGTH_SHORT).show()
            val list = owner.selectedResults
            for (i in list.indices) {
                if (list[i].rawValues == model.rawValues) {
                    list.removeAt(i)
                    // Only the first match is removed, and stopping here keeps the loop from
                    // indexing past the shortened list.
                    break
                }
            }
            if (owner.selectedResults.isEmpty()) {
                owner.getNativeAdLayout().removeAllViews()
                owner.binding.emptyState.visibility = View.GONE
            }
            owner.batchListAdapter.notifyDataSetChanged()
            owner.resetSelection()
            owner.hideSelectionBar()
            owner.updateEmptyState()
        }
        else -> {
            // A null or empty list leaves the screen unchanged. With three items the count reads
            // "3 " followed by the result string and "(s)". The passed list is reversed in place
            // and then becomes selectedResults.
            val resultModelList = p1 as ArrayList<ResultModel>?
            if (resultModelList != null && resultModelList.size > 0) {
                owner.binding.countText.text = "${resultModelList.size} ${owner.getString(R.string.result)}(s)"
                resultModelList.reverse()
                owner.selectedResults = resultModelList
                owner.batchListAdapter.submitList(owner.selectedResults)
                owner.updateEmptyState()
            }
            Unit
        }
    }
}
