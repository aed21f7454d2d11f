/*
 * Shows the scan and creation history in one list with four tabs (all, results, creations,
 * favorites), a type filter, a search box and a native ad slot. onCreateView looks up every view
 * and builds the binding, and onViewCreated then wires adapters, listeners, callbacks and LiveData
 * observers and starts the first loads. Loads run as IO coroutines on the shared ResultViewModel's
 * scope, and observers registered on the view lifecycle push the results back into the adapters.
 * The helper classes get this fragment as their argument and work on its public fields, so those
 * fields are shared state. The same helpers are put into static callback slots in onViewCreated,
 * and onDestroyView empties some of them.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history

import app.ui.binding.HistoryBinding
import focus.SearchFocusListener
import app.input.RadioCheckListener
import app.input.SearchTextWatcher
import app.history.FunctionObserver
import app.history.HistoryActions
import app.history.HistoryAdapter
import app.history.HistoryCallbacks
import app.history.HistoryClickListener
import app.history.HistoryFilterType
import app.history.HistoryListBuilder
import app.history.HistoryListUpdater
import app.fonts.TypefaceLoader
import app.scanner.CreationListLoader
import app.scanner.HistoryListLoader
import app.scanner.LoadCreationsByTypeJob
import app.scanner.LoadResultsByDisplayValueJob
import app.scanner.RecentListLoader
import app.scanner.ResultViewModel
import app.analytics.Analytics
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.config.ViewUtils
import app.config.ViewUtils.hide
import app.config.ViewUtils.show
import app.dispatch.ModelDao
import kotlinx.coroutines.CoroutineScope
import ads.AdPlacement
import ads.selectPlacementView
import views.ViewFinder
import events.EventFactory

class HistoryFragment : Fragment() {

    /**
     * One adapter per tab, all created in onViewCreated; rvHistory shows one of them at a time and
     * starts with allAdapter. They stay null until onViewCreated runs, so the null-safe calls
     * below do nothing before that.
     */
    var allAdapter: HistoryAdapter? = null
    var resultsAdapter: HistoryAdapter? = null
    var creationsAdapter: HistoryAdapter? = null
    var favoritesAdapter: HistoryAdapter? = null

    var actionSheet: ActionSheetDialog? = null

    var hasJustSwitchedFilter: Boolean = false

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException, which
     * is why listeners are only attached in onViewCreated.
     */
    lateinit var binding: HistoryBinding

    /**
     * Mixed list read by applyFilterFromSearch and resetSearch; null entries and types other than
     * ResultModel and CreationModel are skipped by both.
     */
    var allItems: List<Any?> = ArrayList()

    /**
     * Rows that resetSearch uses to rebuild the results and creations tabs after unchecking each
     * one.
     */
    var checkedResults: ArrayList<ResultModel> = ArrayList()
    var checkedCreations: ArrayList<CreationModel> = ArrayList()

    val viewModel: ResultViewModel by activityViewModels()

    /**
     * Cleared by resetSearch; only the selection of the tab being reset is dropped, except on the
     * all tab where both are.
     */
    val selectedResults = ArrayList<Any>()
    val selectedCreations = ArrayList<Any>()

    /**
     * The first read of .value calls HistoryActions(this, 0) once and casts the outcome; a
     * non-null value that is not a ModelDao throws ClassCastException on that read.
     */
    val stateHolder = lazy { HistoryActions(this, 0).invoke() as ModelDao? }

    /**
     * handleFilter finds an entry by its position, so the order of these eight entries (positions
     * 0 to 7) is the order the filter choices are numbered in. Each entry pairs the scan type
     * names and creation type names it covers with its icon, label and analytics values.
     */
    val filterTypes: List<HistoryFilterType> = listOf(
        HistoryFilterType(
            iconRes = 2131165723,
            labelResId = 2131821577,
            scanTypeNames = listOf("CLIPBOARD"),
            createTypeNames = listOf("TEXT"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_CLIPBOARD,
            analyticsGeneric = EventValue.TYPE_CLIPBOARD,
            eventName = "option_clipboard_click"
        ),
        HistoryFilterType(
            iconRes = 2131165730,
            labelResId = 2131821603,
            scanTypeNames = listOf(
                "URL", "FACEBOOK", "WHATSAPP", "VIBER", "TWITTER",
                "INSTAGRAM", "SPOTIFY", "YOUTUBE", "PAY_PAL", "APPS"
            ),
            createTypeNames = listOf("URI"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_URL,
            analyticsGeneric = EventValue.TYPE_URL,
            eventName = "option_url_click"
        ),
        HistoryFilterType(
            iconRes = 2131165729,
            labelResId = 2131821599,
            scanTypeNames = listOf("TEXT"),
            createTypeNames = listOf("TEXT"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_TEXT,
            analyticsGeneric = EventValue.TYPE_TEXT,
            eventName = "option_text_click"
        ),
        HistoryFilterType(
            iconRes = 2131165724,
            labelResId = 2131821583,
            scanTypeNames = listOf("CONTACT"),
            createTypeNames = listOf("ADDRESSBOOK"),
            useBarcodeQuery = true,
            analyticsFilter = EventValue.FILTER_CONTACT,
            analyticsGeneric = EventValue.TYPE_CONTACT,
            eventName = "option_contact_click"
        ),
        HistoryFilterType(
            iconRes = 2131165725,
            labelResId = 2131820777,
            scanTypeNames = listOf("EMAIL"),
            createTypeNames = listOf("EMAIL_ADDRESS"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_EMAIL,
            analyticsGeneric = EventValue.TYPE_EMAIL,
            eventName = "option_email_click"
        ),
        HistoryFilterType(
            iconRes = 2131165728,
            labelResId = 2131821596,
            scanTypeNames = listOf("SMS"),
            createTypeNames = listOf("SMS"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_SMS,
            analyticsGeneric = EventValue.TYPE_SMS,
            eventName = "option_SMS_click"
        ),
        HistoryFilterType(
            iconRes = 2131165726,
            labelResId = 2131821589,
            scanTypeNames = listOf("GEO"),
            createTypeNames = listOf("GEO"),
            useBarcodeQuery = false,
            analyticsFilter = EventValue.FILTER_GEO,
            analyticsGeneric = EventValue.TYPE_GEO,
            eventName = "option_GEO_click"
        ),
        HistoryFilterType(
            iconRes = 2131165727,
            labelResId = 2131821598,
            scanTypeNames = listOf("TEL"),
            createTypeNames = listOf("TEL"),
            useBarcodeQuery = true,
            analyticsFilter = EventValue.FILTER_PHONE,
            analyticsGeneric = EventValue.TYPE_PHONE,
            eventName = "option_phone_click"
        )
    )

    // === Event Handling ===

    fun handleFilter(position: Int?) {
        // A null position means no type filter ("all"); it is logged with the fixed FILTER_ALL and
        // TYPE_ALL values.
        if (position == null)  {
            context?.let { AnalyticsLogger.log(it, "option_history_click") }
            Analytics.logEvent(
                EventFactory.build(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to EventValue.FILTER_ALL,
                        EventParam.SCREEN_NAME to EventValue.HISTORY,
                        EventParam.GENERIC_PARAM to EventValue.TYPE_ALL,
                    )
                )
            )
        }else {
            // A position outside 0..7, such as -1 or 8, returns here before anything is logged,
            // loaded or redrawn, so the later filterTypes[position] cannot go out of range.
            val config = filterTypes.getOrNull(position) ?: return

            context?.let { AnalyticsLogger.log(it, config.eventName) }
            Analytics.logEvent(
                EventFactory.build(
                    EventType.CTA_CLICK,
                    mapOf(
                        EventParam.ELEMENT to config.analyticsFilter,
                        EventParam.SCREEN_NAME to EventValue.HISTORY,
                        EventParam.GENERIC_PARAM to config.analyticsGeneric,
                    )
                )
            )
        }

        when {
            // Same pair of unfiltered loads that onViewCreated and onResult start.
            position == null -> {
                binding.ivFilter.setImageResource(2131165746)

                viewModel.viewModelScope.launch(Dispatchers.IO, block = RecentListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
                viewModel.viewModelScope.launch(Dispatchers.IO, block = HistoryListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)

            }
            else -> {
                val typeConfig = filterTypes[position]

                binding.ivFilter.setImageResource(typeConfig.iconRes)

                val createNames = typeConfig.createTypeNames
                val scanNames = typeConfig.scanTypeNames

                // Only the contact (position 3) and phone (position 7) entries set
                // useBarcodeQuery, so those two load through CreationListLoader and the other six
                // through LoadCreationsByTypeJob.
                if (typeConfig.useBarcodeQuery) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { CreationListLoader(viewModel, scanNames).load() }
                } else {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { LoadCreationsByTypeJob(viewModel, scanNames)() }
                }

                // Runs in parallel with the launch above; the two jobs are not ordered, and each
                // list reaches the UI through its own observer.
                viewModel.viewModelScope.launch(Dispatchers.IO) { LoadResultsByDisplayValueJob(viewModel, createNames)() }
            }
        }
    }



    //check empty data
    fun updateEmptyState() {
        // A null adapter counts as not empty, so the empty message stays hidden until an adapter
        // is set.
        if (binding.rvHistory.adapter != null && binding.rvHistory.adapter?.itemCount == 0) {

            binding.tvEmptyTitle.visibility = View.VISIBLE
            binding.ivEmpty.visibility = View.VISIBLE
            binding.tvEmptyAction.text = context?.getString(2131820730)
            binding.tvEmptyAction.visibility = View.VISIBLE
            // The ad slot is hidden whenever the empty message shows.
            adContainer().hide()

        } else {

            binding.tvEmptyTitle.visibility = View.GONE
            binding.ivEmpty.visibility = View.GONE
            binding.tvEmptyAction.visibility = View.GONE
            // The ad slot is shown again only once something has been placed in it; an empty
            // container stays in whatever state it had.
            if (adContainer().childCount != 0) {
                adContainer().show()
            }
        }
    }

    /**
     * Prefers the container chosen for this placement and falls back to
     * nativeAdHistory when it returns null.
     */
    fun adContainer(): FrameLayout {
        // Asked again on each call, so the container can differ between calls; the result is cast
        // to FrameLayout? before the fallback is applied.
        val dynamicContainer = AdPlacement.HISTORY_NATIVE_BANNER_V71.selectPlacementView(
            top = binding.nativeAdHistory,
            bottom = binding.flAdPlaceholder
        ) as FrameLayout?

        return dynamicContainer ?: binding.nativeAdHistory

    }

    /**
     * Rebuilds the favorites tab from allItems, keeping only ResultModel and CreationModel rows
     * whose isfavorite is true, in allItems order. For example, allItems [fav result, null, plain
     * creation, fav creation] gives two rows before the date headers are added.
     */
    fun applyFilterFromSearch() {
        val filteredFavorites = ArrayList<Any>()
        for (item in allItems) {
            if (item == null) continue
            if (item is ResultModel && item.isfavorite) {
                filteredFavorites.add(item)
            } else if (item is CreationModel && item.isfavorite) {
                filteredFavorites.add(item)
            }
        }

        // With favoritesAdapter still null nothing is set, but the empty check below still runs.
        favoritesAdapter?.apply {
            filteredFavorites.asReversed().toTypedArray()
            setItems(
                HistoryListBuilder.withDateHeaders(filteredFavorites)
            )
        }

        // The empty state follows only the tab being shown, so it is refreshed here only when
        // favorites is checked.
        if (binding.rbFavorite.isChecked) updateEmptyState()
    }

    fun applyTypefaces() {
        // requireContext throws if the fragment is not attached; it is called from onViewCreated,
        // where it is.
        val medium = TypefaceLoader.load(requireContext(), 2131230721)
        val radios = listOf(binding.rbAll, binding.rbResult, binding.rbCreation, binding.rbFavorite)
        radios.forEach { radio ->
            radio.typeface = medium
        }
    }

    /**
     * Clears the row checks and the selection of the tab being shown and puts the toolbar back in
     * its non-selecting state. With the favorites tab checked no list is rebuilt; only the shared
     * UI reset at the end runs.
     */
    fun resetSearch() {
        val rbAll = binding.rbAll
        val selectedCreations =  selectedCreations
        val selectedResults =  selectedResults
        // Only one of the three branches runs, chosen by the radio that is checked.
        if (rbAll.isChecked) {
            val updatedList = mutableListOf<Any>()
            allItems.forEach { item ->
                when (item) {
                    is ResultModel -> {
                        item.isChecked = false
                        updatedList.add(item)
                    }
                    is CreationModel -> {
                        item.isChecked = false
                        updatedList.add(item)
                    }

                }
            }
            // setItems gets the unchecked rows before clearSelection runs, and the empty check
            // runs after both.
            allAdapter?.setItems(updatedList)
            allAdapter?.clearSelection()
            updateEmptyState()
            selectedResults.clear()
            selectedCreations.clear()
        } else if (binding.rbResult.isChecked) {
            val updatedList = mutableListOf<Any>()
            checkedResults.forEach { result ->
                result.isChecked = false
                updatedList.add(result)
            }
            resultsAdapter?.setItems(updatedList)
            resultsAdapter?.clearSelection()
            updateEmptyState()
            selectedResults.clear()
        } else if (binding.rbCreation.isChecked) {
            val updatedList = mutableListOf<Any>()
            checkedCreations.forEach { creation ->
                creation.isChecked = false
                updatedList.add(creation)
            }
            creationsAdapter?.setItems(updatedList)
            creationsAdapter?.clearSelection()
            updateEmptyState()
            selectedCreations.clear()
        }

        // Reset UI
        binding.svTabs.visibility = View.VISIBLE
        // The option bar is hidden and the tabs and search box shown again; the counter is reset
        // to zero.
        binding.clOption.visibility = View.GONE
        binding.etSearch.visibility = View.VISIBLE
        binding.etSearch.setText("")
        binding.tvCount.text = "0 " + getString(2131821353)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the fragment manager adds the returned root
        // itself.
        val root = inflater.inflate(2131492991, container, false)

        // Same failure as a generated view binding when a required child view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup either returns the view or throws NullPointerException naming the missing
        // resource, so a layout missing any one of these views fails here rather than later.
        val tvEmptyAction = ViewFinder.findChildViewById(2131296359, root) as TextView? ?: missing(2131296359)
        val rbAll = ViewFinder.findChildViewById(2131296477, root) as RadioButton? ?: missing(2131296477)
        val rbCreation = ViewFinder.findChildViewById(2131296479, root) as RadioButton? ?: missing(2131296479)
        val rbFavorite = ViewFinder.findChildViewById(2131296480, root) as RadioButton? ?: missing(2131296480)
        val rbResult = ViewFinder.findChildViewById(2131296482, root) as RadioButton? ?: missing(2131296482)
        val etSearch = ViewFinder.findChildViewById(2131296626, root) as EditText? ?: missing(2131296626)
        val ivFilter = ViewFinder.findChildViewById(2131296644, root) as ImageView? ?: missing(2131296644)
        // Checked for presence only and not kept in the binding; the same holds for the lookups at
        // the three other lines without a val.
        ViewFinder.findChildViewById(2131296645, root) as ImageView? ?: missing(2131296645)
        val svTabs = ViewFinder.findChildViewById(2131296746, root) as HorizontalScrollView? ?: missing(2131296746)
        val ivEmpty = ViewFinder.findChildViewById(2131296859, root) as ImageView? ?: missing(2131296859)
        val ivSelectAll = ViewFinder.findChildViewById(2131296864, root) as ImageView? ?: missing(2131296864)
        val ivDelete = ViewFinder.findChildViewById(2131296808, root) as ImageView? ?: missing(2131296808)
        val ivShare = ViewFinder.findChildViewById(2131296881, root) as ImageView? ?: missing(2131296881)
        val rvHistory = ViewFinder.findChildViewById(2131296934, root) as RecyclerView? ?: missing(2131296934)
        val nativeAdHistory = ViewFinder.findChildViewById(2131297214, root) as FrameLayout? ?: missing(2131297214)
        val flAdPlaceholder = ViewFinder.findChildViewById(2131297215, root) as FrameLayout? ?: missing(2131297215)
        val tvCount = ViewFinder.findChildViewById(2131297267, root) as TextView? ?: missing(2131297267)
        val clFilter = ViewFinder.findChildViewById(2131297340, root) as ConstraintLayout? ?: missing(2131297340)
        val rgTab = ViewFinder.findChildViewById(2131297387, root) as RadioGroup? ?: missing(2131297387)
        val clOption = ViewFinder.findChildViewById(2131297458, root) as ConstraintLayout? ?: missing(2131297458)
        ViewFinder.findChildViewById(2131297772, root) as TextView? ?: missing(2131297772)
        val tvEmptyTitle = ViewFinder.findChildViewById(2131297813, root) as TextView? ?: missing(2131297813)
        ViewFinder.findChildViewById(2131297859, root) ?: missing(2131297859)
        ViewFinder.findChildViewById(2131297860, root) ?: missing(2131297860)

        // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
        binding = HistoryBinding(
            root as ConstraintLayout,
            tvEmptyAction, rbAll, rbCreation, rbFavorite,
            rbResult, etSearch, ivFilter, svTabs, ivEmpty,
            ivSelectAll, ivDelete, ivShare, rvHistory, nativeAdHistory,
            flAdPlaceholder, tvCount, clFilter, rgTab,
            clOption, tvEmptyTitle
        )
        return root
    }

    override fun onDestroyView() {
        // Empties the static callbacks set in onViewCreated before the view goes, so they no
        // longer hold this fragment's views.
        a_2.a_5 = null
        a_2.I = null
        a_2.J = null
        a_2.H = null
        a_2.F = null
        super.onDestroyView()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before any adapter so the list can lay out as soon as data
        // arrives.
        binding.rvHistory.layoutManager = LinearLayoutManager(activity)

        binding.tvEmptyAction.setOnClickListener(HistoryClickListener(this,2))

        // requireActivity throws if the fragment has no activity, which cannot happen during
        // onViewCreated.
        allAdapter = HistoryAdapter(requireActivity())
        resultsAdapter = HistoryAdapter(requireActivity())
        creationsAdapter = HistoryAdapter(requireActivity())
        favoritesAdapter = HistoryAdapter(requireActivity())



        // The all tab is shown first.
        binding.rvHistory.adapter = allAdapter

        binding.etSearch.onFocusChangeListener = SearchFocusListener(this, 2)

        binding.etSearch.setOnClickListener(HistoryClickListener(this,0))

        // Static callbacks; most are cleared again in onDestroyView
        a_2.a_5 = HistoryActions(this,4)
        a_2.A = HistoryActions(this,5)
        HistoryCallbacks.refreshCallback = HistoryActions(this,6)
        a_2.F = HistoryActions(this,7)


        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the ViewModel and its loads outlive it.
        viewModel.combinedResults.observe(viewLifecycleOwner, FunctionObserver(HistoryListUpdater(this,0), 0))


        // These jobs run on viewModelScope, so they keep going if the view is destroyed before
        // they finish; results then reach only a later view's observers.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = RecentListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModel.viewModelScope.launch(Dispatchers.IO, block = HistoryListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)

        // Registered after the loads are launched; LiveData still delivers the latest value once
        // the observer is active, so a quick load is not lost.
        viewModel.resultsHolder.observe(viewLifecycleOwner, FunctionObserver(HistoryListUpdater(this,1), 0))

        viewModel.creationsHolder.observe(viewLifecycleOwner, FunctionObserver(HistoryListUpdater(this,2), 0))

        binding.clFilter.setOnClickListener(HistoryClickListener(this,1))
        binding.ivSelectAll.setOnClickListener(HistoryClickListener(this,3))
        binding.ivDelete.setOnClickListener(HistoryClickListener(this,4))
        binding.ivShare.setOnClickListener(HistoryClickListener(this,5))

        binding.rgTab.checkedRadioButtonId

        applyTypefaces()

        binding.rgTab.setOnCheckedChangeListener(RadioCheckListener(this, 6))

        // Add TextWatcher to the EditText
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 1))
        val editText: EditText = binding.etSearch
        // Returns true, consuming the action, only for IME_ACTION_DONE, which also runs
        // HistoryActions(this, 9); other actions return false and keep their default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE).also { if (it) HistoryActions(this,9).invoke() }
        }
        // The list callbacks live in the static HistoryCallbacks object and each one points back
        // to this fragment through its helper.
        HistoryCallbacks.clickCallback = HistoryListUpdater(this,3)
        HistoryCallbacks.checkCallback = HistoryListUpdater(this,4)
        HistoryCallbacks.closeCallback = HistoryActions(this,10)
        HistoryCallbacks.deleteCallback = HistoryListUpdater(this,5)

        a_2.H = HistoryActions(this,1)
        a_2.I = HistoryActions(this,2)
        a_2.J = HistoryActions(this,3)
    }

    // === State its helpers (HistoryActions, HistoryListUpdater, HistoryClickListener) keep here ===

    /** Whether every row of the shown tab is selected. */
    var allSelected = false
    /** Select-all is on; leaving the search turns it off too. */
    var isSearching = false
    /**
     * Filled and read by the helper classes, not by code in this class.
     */
    val filterResults = ArrayList<ResultModel>()
    val filterCreations = ArrayList<CreationModel>()
    /** The filter sheet while it shows. */
    var bottomSheet: ActionSheetDialog? = null

    /** Loads both lists again, e.g. after a creation was written or an item deleted elsewhere. */
    fun onResult(result: Any?) {
        viewModel.viewModelScope.launch(Dispatchers.IO, block = RecentListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModel.viewModelScope.launch(Dispatchers.IO, block = HistoryListLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}
