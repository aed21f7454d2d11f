/*
 * Fills the history filter sheet. It reads all scanned and all created items through
 * withTransaction, then, on the main thread, inflates one row per entry of the fragment's
 * filterTypes into the sheet container. Each row shows the filter's icon, label and number of
 * matching loaded items, and is highlighted when its index equals AdLoadState.selectedPosition. A
 * click passes its index and the sheet to an ActionClickListener of kind 0. load suspends: the
 * database reads run in the caller's context, and only the view work switches to Main.
 */
package app.history

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dispatch.ResultActionHandler
import app.ui.binding.FilterSheetBinding as DialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import logging.AdLogger
import app.core.withTransaction
import views.ViewFinder

internal class HistoryLoader(
    private val historyFragment: HistoryFragment,
    private val binding: DialogBinding,
    private val dialog: ActionSheetDialog,
) {
    // Loads scanned and created items, then builds one filter row per filter type with its item count.
    suspend fun load() {
        // A missing stateHolder value or a null query result gives an empty list, so the counts
        // fall to zero instead of failing.
        val scanned = historyFragment.stateHolder.value?.let {
            withTransaction(it.db, true, false, ResultActionHandler(3)) as List<Any?>?
        } ?: emptyList()
        val created = historyFragment.stateHolder.value?.let {
            withTransaction(it.db, true, false, ResultActionHandler(4)) as List<Any?>?
        } ?: emptyList()
        val history = scanned + created

        // Views are touched only on the main thread.
        withContext(Dispatchers.Main) {
            // The fragment may detach during the reads, and requireContext and getString would
            // then throw, so no rows are built.
            if (!historyFragment.isAdded) return@withContext

            historyFragment.filterTypes.forEachIndexed { idx, fl ->
                val inflater = LayoutInflater.from(historyFragment.requireContext())
                val container = binding.container as LinearLayout
                val v = inflater.inflate(R.layout.filter_list_item, container, false)
                // Rows are appended without clearing the container, so each call to load adds a
                // full set.
                container.addView(v)

                // A missing child view throws NullPointerException naming its resource.
                val v2 = ViewFinder.findChildView(R.id.filter_icon, v) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.filter_icon)}")
                val v3 = ViewFinder.findChildView(R.id.frame, v) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.frame)}")
                val v4 = v as LinearLayout
                val v6 = ViewFinder.findChildView(R.id.count, v) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.count)}")
                val v5 = ViewFinder.findChildView(R.id.filter_title, v) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.filter_title)}")

                v2.setImageResource(fl.iconRes)
                v5.text = historyFragment.getString(fl.labelResId)
                // As the fragment's filter queries match: a scan by its stored type name
                // (displayValue) in createTypeNames, a creation by its enum name in scanTypeNames.
                v6.text = history.count { item ->
                    when (item) {
                        is ResultModel -> fl.createTypeNames.contains(item.displayValue)
                        is CreationModel -> fl.scanTypeNames.contains(item.type?.name)
                        else -> false
                    }
                }.toString()

                // Only the row at the selected index gets the checked background; with no
                // selection, every row is unchecked.
                v3.setBackgroundResource(
                    if (AdLoadState.selectedPosition != idx) R.drawable.option_box_background
                    else R.drawable.option_box_checked_background
                )

                // The sheet is passed as nm, and kind 0 dismisses it after the filter is applied.
                v4.setOnClickListener(
                    ActionClickListener(historyFragment, idx, dialog, 0)
                )
            }
        }
    }

}
