/*
 * Shows the batch results as a searchable, selectable list with a native ad slot. The ViewModel's
 * history is copied into selectedResults, the master list; search filters it into the adapter
 * without changing it. Selection changes come back through lambdas stored on a_2 (e, d, f, g, y),
 * which rebuild the adapter list from selectedResults and set isChecked on its shared items. The
 * adapter's callback swaps the default bar for the selection bar. onDestroyView nulls those
 * lambdas.
 */
package app.batchresult

import ads.AdPlacement
import ads.isNativeAdLoaded
import ads.loadNativeAd
import ads.manager.AdManager
import ads.manager.AdUtils
import ads.selectPlacementView
import ads.showNativeAd
import app.analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.ViewUtils
import app.ui.binding.FragmentBatchBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import u.c_2
import app.scanner.ResultViewModel
import X.K_2
import z7.i_2

class BatchResultFragment : Fragment() {

    /**
     * Scoped to the activity, so the history LiveData is shared with other fragments of the same
     * activity.
     */
    internal val viewModel: ResultViewModel by activityViewModels()
    lateinit var binding: FragmentBatchBinding
    lateinit var batchListAdapter: BatchListAdapter

    /**
     * Replaced on each history emission; search, selection and reset all rebuild from it, and its
     * items are the same objects the adapter shows, so setting isChecked here changes the rows.
     */
    var selectedResults = ArrayList<ResultModel>()
    /**
     * Filled by the a_2.g handler and emptied only in resetSelection; each a_2.g call adds every
     * item to one of these two lists, so entries repeat across calls.
     */
    val pendingSelections = ArrayList<ResultModel>()
    val pendingDeselections = ArrayList<ResultModel>()

    init {
        i_2.a { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the callbacks that hold references to this fragment
        a_2.g = null
        a_2.f = null
        a_2.d = null
        a_2.e = null
        a_2.y = null
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        K_2.j(binding.root, c_2(17))
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent(EventFactory.create(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.BATCH_RESULT)))

        // Ad-free users get both containers hidden; otherwise the ad goes into whichever container
        // getNativeAdLayout picks.
        if (AdUtils.isAdFree(requireActivity() as AppCompatActivity)) {
            ViewUtils.hide(binding.nativeAdTop)
            ViewUtils.hide(binding.nativeAd)
        } else {
            val adManager = AdManager
            val placement = AdPlacement.BATCH_SCAN_LIST_NATIVE_BANNER_V71

            // An ad that is already loaded for the placement is shown at once; otherwise a load is
            // started with the container.
            if (!adManager.isNativeAdLoaded(placement)) {
                adManager.loadNativeAd(
                    activity = requireActivity() as AppCompatActivity,
                    placement = placement,
                    adContainerView = getNativeAdLayout()
                )
            } else {
                adManager.showNativeAd(placement, getNativeAdLayout())
            }
        }

        // Swaps the count text and clear button for the search field; clearSearch reverses this.
        binding.searchButton.setOnClickListener {
            binding.countText.isGone = true
            binding.clearButton.isGone = true
            binding.etSearch.isVisible = true
            binding.etSearch.requestFocus()
        }

        binding.clearButton.setOnClickListener {
            clearSearch()
        }

        // While the list shows, back is its own: the search, then the selection, then the list.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { BatchViewActions(this@BatchResultFragment, 2)() }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // Posting defers the check until the RecyclerView's current work finishes, so itemCount is
        // read after the adapter update.
        a_2.y = {
            binding.recyclerView.post {
                updateEmptyState()
            }
        }

        batchListAdapter =
            BatchListAdapter(requireContext(), viewModel) { isSelectionMode, selectedList ->
                if (isSelectionMode) {
                    showSelectionBar(selectedList)
                } else {
                    hideSelectionBar()
                }
            }

        binding.recyclerView.adapter = batchListAdapter

        // The adapter gets its own list object, so the master list is not replaced by changes to
        // the adapter's list. A typed filter is not reapplied to a new emission until the text
        // changes.
        viewModel.history_.observe(viewLifecycleOwner) {
            selectedResults = ArrayList(it)

            batchListAdapter.setItems(ArrayList(selectedResults))

            updateEmptyState()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, case-insensitive substring match on rawValues: "abc" matches "XABCY".
                // Blank text, such as "  ", shows every item.
                val name = s?.toString()?.trim().orEmpty()
                val filtered = if (name.isEmpty()) ArrayList(selectedResults)
                else selectedResults.filter { item ->
                    item.rawValues.contains(name, ignoreCase = true)
                }.toCollection(ArrayList())

                batchListAdapter.setItems(filtered)
            }
        })

        // Only hides the keyboard; filtering already happens on every keystroke.
        ViewUtils.setOnSearchAction(binding.etSearch) {
            context?.let { ViewUtils.hideKeyboard(it, binding.etSearch) }
        }

        // Shows the given list, closes search and refreshes the count, then a_2.y queues a second
        // empty-state check. selectedResults is left unchanged.
        a_2.e = {
            batchListAdapter.setItems(it)
            batchListAdapter.notifyDataSetChanged()

            clearSearch()
            updateEmptyState()

            a_2.y?.invoke()
        }
        // Same as a_2.e but leaves an open search as it is.
        a_2.d = {
            batchListAdapter.setItems(it)
            batchListAdapter.notifyDataSetChanged()
            updateEmptyState()

            a_2.y?.invoke()
        }

        // Each item of selectedResults is checked only if it is in the given collection; order
        // follows selectedResults, and entries not in selectedResults are ignored.
        a_2.f = {
            val filtered = ArrayList<ResultModel>()

            selectedResults.forEach { item ->
                item.isChecked = item in it
                filtered.add(item)
            }

            batchListAdapter.setItems(filtered)
            batchListAdapter.notifyDataSetChanged()
        }

        // Captured by the three button listeners and the a_2.g handler; tracks whether the
        // deselect and delete buttons are showing, starting hidden.
        var isControlsVisible = false

        // The first tap only reveals deselect and delete; a tap while they show calls selectAll
        // and hides them again.
        binding.selectAllButton.setOnClickListener {
            if (isControlsVisible) {
                batchListAdapter.selectAll()
                // Counts checks on the master list after selectAll; when that is zero the bar
                // shows the full list's size.
                val selectedCount = selectedResults.count { item -> item.isChecked }

                if (selectedCount == 0) {
                    showSelectionBar(selectedResults)
                }
            }

            isControlsVisible = !isControlsVisible

            binding.deselectAllButton.isVisible = isControlsVisible
            binding.deleteButton.isVisible = isControlsVisible
        }

        // Same toggle as select all: deselectAll runs only while the controls are showing.
        binding.deselectAllButton.setOnClickListener {
            if (isControlsVisible) batchListAdapter.deselectAll()

            isControlsVisible = !isControlsVisible

            binding.deselectAllButton.isVisible = isControlsVisible
            binding.deleteButton.isVisible = isControlsVisible
        }

        // Acts only when the controls show and the adapter reports at least one selected item; it
        // then clears every check and restores the default bar.
        binding.deleteButton.setOnClickListener {
            if (isControlsVisible && batchListAdapter.getSelectedItems().isNotEmpty()) {
                resetSelection()
                hideSelectionBar()
            }
        }

        a_2.g = { events ->
            val filtered = ArrayList<ResultModel>()

            selectedResults.forEach { item ->
                if (item in events) {
                    item.isChecked = true
                    pendingSelections.add(item)
                } else {
                    item.isChecked = false
                    pendingDeselections.add(item)
                }
                filtered.add(item)
            }

            batchListAdapter.setItems(filtered)
            context?.let {
                if (isControlsVisible && batchListAdapter.getSelectedItems().isEmpty()) {
                    // Flipped before resetSelection because that calls a_2.g again with an empty
                    // list; with the flag already false, the nested call skips this block and does
                    // not recurse.
                    isControlsVisible = !isControlsVisible

                    binding.deselectAllButton.isVisible = isControlsVisible
                    binding.deleteButton.isVisible = isControlsVisible

                    resetSelection()
                }
            }
        }
    }

    /**
     * An empty adapter shows the empty image and text and hides the ad; otherwise the count text
     * reads, for 3 rows, "3 " plus the item string plus "(s)".
     */
    internal fun updateEmptyState() = with(binding) {
        val adapter = recyclerView.adapter

        // Uses the adapter's count, so during a search the filtered size is shown, while
        // clearSearch and hideSelectionBar use selectedResults.size.
        if (adapter?.itemCount == 0) {
            emptyImage.isVisible = true
            emptyText.isVisible = true
            getNativeAdLayout().isGone = true
        } else {
            countText.text = binding.recyclerView.adapter?.itemCount.toString() + " " + getString(R.string.text_item) + "(s)"
            emptyImage.isGone = true
            emptyText.isGone = true
            getNativeAdLayout().isVisible = true
        }
    }

    /**
     * The placement chooses the top or bottom container; when it returns null, the bottom nativeAd
     * container is used.
     */
    internal fun getNativeAdLayout(): FrameLayout {
        return (AdPlacement.BATCH_SCAN_LIST_NATIVE_BANNER_V71.selectPlacementView(top = binding.nativeAdTop, bottom = binding.nativeAd) as FrameLayout?) ?: binding.nativeAd
    }

    @SuppressLint("SetTextI18n")
    internal fun clearSearch() = with(binding) {
        countText.text = "${selectedResults.size} ${getString(R.string.text_item)}(s)"

        countText.isVisible = true
        clearButton.isVisible = true

        etSearch.isGone = true
        // Emptying the text fires afterTextChanged, which refills the adapter with all of
        // selectedResults.
        etSearch.setText("")

        context?.let { ViewUtils.hideKeyboard(it, etSearch) }
    }

    @SuppressLint("SetTextI18n")
    fun showSelectionBar(selectedList: ArrayList<ResultModel>) = with(binding) {
        defaultBar.isGone = true
        selectionBar.isVisible = true

        // The count comes from the adapter's reported selection, not from isChecked on the master
        // list.
        selectionCountText.text = "${selectedList.size} ${getString(R.string.text_selected)}"
    }

    @SuppressLint("SetTextI18n")
    fun hideSelectionBar() = with(binding) {
        defaultBar.isVisible = true
        selectionBar.isGone = true

        countText.text = "${selectedResults.size} ${getString(R.string.text_item)}(s)"
        selectionCountText.text = "0 ${getString(R.string.text_selected)}"
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun resetSelection() {
        val items = ArrayList<ResultModel>().apply {
            selectedResults.forEach { item ->
                item.isChecked = false
                add(item)
            }
        }
        batchListAdapter.setItems(items)

        // Set before notifyDataSetChanged so every rebound row sees selection mode off.
        batchListAdapter.selectionMode = false
        batchListAdapter.notifyDataSetChanged()
        updateEmptyState()
        // Passes an empty selection, so listeners leave every item unchecked.
        a_2.g?.invoke(ArrayList())

        // Cleared after the a_2.g call because that call adds every item to pendingDeselections.
        pendingSelections.clear()
        pendingDeselections.clear()
    }
}
