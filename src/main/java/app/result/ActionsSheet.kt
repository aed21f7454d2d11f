/*
 * Shows one scanned result: a header with the code's image or looked-up product and book details,
 * a three-column grid of actions, favourite, delete and print controls, and a native ad banner.
 * onViewCreated wires the toolbar, click listeners and adapter, then hands each selected result
 * from the activity-scoped ResultViewModel to SelectedResultHandler. populateActions and
 * showResultView both branch on the parsed result type, mapped through ResultTypeMappings. The
 * look-ups send Volley requests on one lazily created queue that onDestroy stops. The properties
 * at the end expose the same fields and list under other names.
 */
package app.result

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.protobuf.Y_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.actions.ResultAction
import logging.AnalyticsLogger
import app.config.LookupUrls
import app.config.UrlRequest
import app.config.ViewUtils
import app.create.CreationViewModel
import app.create.MenuItemClickHandler
import app.enums.ScanTypeHelper
import events.EventFactory
import datautil.PrintJobBuilder
import app.scanner.ActiveCountCollector
import app.scanner.ResultViewModel
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.ui.binding.ListScreenBinding
import app.analytics.Analytics
import ads.AdPlacement
import ads.loadAndShowNativeAd2
import ads.manager.AdManager
import ads.manager.AdUtils
import app.config.UrlRetryPolicy as AdBitmapSource
import com.android.volley.RequestQueue
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionsSheet : Fragment() {

    var attachedContext: Context? = null
    var actions = ArrayList<ResultAction>()
    /**
     * Passed as the first argument of every look-up's retry policy, replacing the request's
     * default policy.
     */
    val timeoutMs = 5_000
    private var lookupQueue: RequestQueue? = null

    /**
     * Built on first use with requireContext(), so the first call must happen while attached.
     * Later calls reuse the same queue until onDestroy stops and drops it.
     */
    private fun requestQueue(): RequestQueue =
        lookupQueue ?: AnalyticsLogger.newRequestQueue(requireContext()).also { lookupQueue = it }

    val homeScreenViewModel by activityViewModels<CreationViewModel>()
    val viewModel by activityViewModels<ResultViewModel>()

    /**
     * The shown result; populateActions dereferences it with !!, so it must be set before that
     * call.
     */
    var resultModel: ResultModel? = null
    var text: String? = null

    lateinit var actionsListAdapter: ResultActionsAdapter

    lateinit var binding: ListScreenBinding
    /**
     * Set to true once the simple-result header replaces the shimmer; also read and written as
     * resultShown.
     */
    var shimmerShown = false
    var resultLoaded = false
    // Read as "a save is in progress"; SaveScanResultCoroutine clears it when a scan's save starts.
    @JvmField var pending = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container)
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the assignment in onViewCreated, whose ActionCallback holds this fragment, so
        // nothing keeps a reference to it once the view is gone.
        a_2.z = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels queued look-ups so their callbacks do not reach a destroyed fragment; clearing
        // the field lets requestQueue() build a fresh queue.
        lookupQueue?.stop()
        lookupQueue = null
    }

    override fun onResume() {
        super.onResume()
        // Re-checks ad-free state and visibility each time the screen comes back, since either may
        // have changed meanwhile.
        showBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.inflateMenu(R.menu.result_fragment)
        // Each listener class takes this fragment and an index; the index picks the behaviour, so
        // the image views use 0 to 3.
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickHandler(this, 3))
        binding.imageFour.setOnClickListener(ResultClickListener(this, 0))

        binding.imageThree.setOnClickListener(ResultClickListener(this, 1))

        binding.imageTwo.setOnClickListener(ResultClickListener(this, 2))

        a_2.z = ActionCallback(this, 2)
        showBanner()

        binding.contentBinding.iconView.setOnClickListener(ResultClickListener(this, 3))

        val appCompatActivity = activity as AppCompatActivity

        // Three columns for the action tiles; the span lookup decides how many columns each item
        // takes.
        binding.recyclerList.layoutManager = GridLayoutManager(appCompatActivity, 3 ).apply {
            spanSizeLookup = ResultSpanSizeLookup(1)
        }
        actionsListAdapter = ResultActionsAdapter(appCompatActivity, true, false)
        binding.recyclerList.adapter = actionsListAdapter

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed and never reach a
        // stale binding.
        viewModel.selectedResult.observe(viewLifecycleOwner, ResultObserver(SelectedResultHandler(this, 0)))

        context?.let {
            AnalyticsLogger.logEvent(it, "result_screen_show")
        }
        Analytics.logAnalyticsEvent(
            EventFactory.createEvent(
                EventType.SCREEN_SHOWN,
                mapOf(EventParam.SCREEN_NAME to EventValue.RESULT)
            )
        )
        // Pairs with the print branch, which turns this off before the print dialog opens.
        context?.let { Analytics.setShowOpenAd(it, true) }
    }

    /**
     * Appends to actions rather than replacing them, so a second call duplicates every entry.
     * Cases 1 to 3 take product actions. Any other case, including -1 for no parsed result, takes
     * the general result actions for the context.
     */
    fun populateActions() {
        // Branch of the parsed result type; a type of 0 means there is no parsed result
        val resultType = resultModel?.parsedResult?.type ?: 0
        // A type of 0 short-circuits to -1, so the mapping table is only read for a real type.
        val typeCase = if (resultType == 0) -1 else ResultTypeMappings.cases[ScanTypeHelper.ordinal(resultType)]
        when (typeCase) {
            1 -> actions.addAll(Analytics.getProductActions(resultModel!!))
            2 -> actions.addAll(Analytics.getProductActions(resultModel!!))
            3 -> actions.addAll(Analytics.getProductActions(resultModel!!))
            else -> actions.addAll(Analytics.getResultActions(requireContext(), resultModel!!))
        }

        val addNote = ResultAction.ADD_NOTE
        // ADD_NOTE is reached through the type, so setting its callback here changes it for every
        // list that holds it.
        addNote.callback = ActionCallback(this, 1)
        // For type 4 the note goes before the last action: [A, B, C] becomes [A, B, ADD_NOTE, C].
        // Otherwise it is appended at the end.
        if (resultModel?.parsedResult?.type == 4 && actions.isNotEmpty()) {
            actions.add(actions.size - 1, addNote)
        } else {
            actions.add(addNote)
        }

        // If the adapter rejects the list, the error is logged and the grid keeps its previous
        // items.
        try {
            actionsListAdapter.items = actions
        } catch (e: Exception) {
            Y_2.z("Error: ", e.message, "ScannerResultFragment")
        }
    }

    /**
     * Puts the scanned-image layout in the header with the side background, then picks the
     * content. Case 1 runs the product look-up with food info shown and case 2 the book look-up.
     * Case 3 runs both with their flags off. Anything else goes to showSimpleResult, which
     * replaces the header again.
     */
    fun showResultView() {
        val inflate: View = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.result_scanned_image, null)
        binding.headerFrame.removeAllViews()
        binding.headerFrame.setBackgroundResource(R.drawable.background_side_image)
        binding.headerFrame.addView(inflate)

        // Branch of the parsed result type; a type of 0 means there is no parsed result
        val resultType = resultModel?.parsedResult?.type ?: 0
        val typeCase = if (resultType == 0) -1 else ResultTypeMappings.cases[ScanTypeHelper.ordinal(resultType)]
        when (typeCase) {
            1 -> fetchProductInfo(true)
            2 -> fetchBookInfo(true)
            3 -> {
                fetchProductInfo(false)
                fetchBookInfo(false)
            }
            else -> showSimpleResult()
        }
    }

    /**
     * Swaps the header for the code image. An exception anywhere is logged and the method returns,
     * so the header may keep its earlier content.
     */
    fun showSimpleResult() {
        try {
            context?.let {
                AnalyticsLogger.logEvent(it, "SIMPLE_RESULT")
            }
            Analytics.logAnalyticsEvent(
                EventFactory.createEvent(
                    EventType.CORE_FEATURE_STD,
                    mapOf(EventParam.FEATURE_ID to EventValue.SCAN)
                )
            )
            val v = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.scanned_image_item, null)
            shimmerShown = true
            binding.shimmerView.hideShimmer()
            val imageView = v.findViewById<View>(R.id.iv_qr) as ImageView
            val progressBar = v.findViewById<View>(R.id.progress) as ProgressBar

            // Without a stored image path, the bitmap is drawn from the formatted text and format;
            // a null text sets a null bitmap and the image stays empty.
            if (resultModel?.scannedImagePath == null) {
                imageView.setImageBitmap(resultModel?.formattedValues?.text?.let { ViewUtils.createBarcodeBitmap(it, resultModel?.format) })
                progressBar.visibility = View.GONE
            } else {
                // A stored image is decoded off the main thread; scannedImageDecoder gets the
                // views to fill and the progress bar to hide.
                CoroutineScope(Dispatchers.IO).launch(
                    block = { scannedImageDecoder(imageView, progressBar) }
                )
            }
            binding.headerFrame.removeAllViews()
            binding.headerFrame.background = null
            // After removeAllViews childCount is 0, so the index is -1, which addView treats as
            // "append at the end".
            binding.headerFrame.addView(v, binding.headerFrame.childCount - 1)
        } catch (e: Exception) {
            Y_2.z("Error: ", e.message, "VolleyError")
            return
        }
    }

    /**
     * The URL is the UPC search base with the raw value appended. The shared holder and index 2 go
     * to ResultActionCallback, and failures go to RequestErrorCallback with index 1. Nothing is
     * sent when the fragment has no context.
     */
    fun fetchUpcInfo(showFoodNutritionInfo: Boolean) {
        context?.let {
            val upcUrl = LookupUrls.searchUpc + resultModel?.rawValues
            val responseHolder = Ref.ObjectRef<Any?>()
            val queue = requestQueue()
            val isbnRequest = UrlRequest(upcUrl, ResultActionCallback(responseHolder, this, showFoodNutritionInfo, 2), RequestErrorCallback(this, 1))
            isbnRequest.retryPolicy = AdBitmapSource(timeoutMs, 0)
            queue.add(isbnRequest)
        }
    }

    /**
     * Unlike the other look-ups, this has no context check, so it must only run while attached,
     * because requestQueue() calls requireContext(). Failures go to ShimmerLayoutObserver rather
     * than RequestErrorCallback.
     */
    fun fetchProductInfo(showFoodNutritionInfo: Boolean) {
        val productUrl = LookupUrls.openFoodFacts + resultModel?.rawValues
        val responseHolder = Ref.ObjectRef<Any?>()
        val queue: RequestQueue = requestQueue()

        val productRequest = UrlRequest(
            productUrl,
            ResultActionCallback(responseHolder, this, showFoodNutritionInfo, 0),
            ShimmerLayoutObserver(1, this, showFoodNutritionInfo)
        )

        val previousTimeoutMs = productRequest.retryPolicy.currentTimeout
        productRequest.retryPolicy = AdBitmapSource(timeoutMs, 0)

        queue.add(productRequest)
    }

    /**
     * Book look-up by the raw value, answered by ResultActionCallback with index 1 and failing
     * into RequestErrorCallback with index 0.
     */
    fun fetchBookInfo(showBookResults: Boolean) {
        context?.let {
            val isbnUrl = LookupUrls.googleBooks + resultModel?.rawValues
            val responseHolder = Ref.ObjectRef<Any?>()
            val queue = requestQueue()
            val isbnRequest = UrlRequest(isbnUrl, ResultActionCallback(responseHolder, this, showBookResults, 1), RequestErrorCallback(this, 0))
            isbnRequest.retryPolicy = AdBitmapSource(timeoutMs, 0)
            queue.add(isbnRequest)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                context?.let {
                    AnalyticsLogger.logEvent(it,"result_screen_delete_click")
                }
                Analytics.logAnalyticsEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.DELETE,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )

                // Deletion runs on viewModelScope on the IO dispatcher, so it outlives this
                // fragment's view. The toast and the deleted flag below are set right after
                // launching, without waiting for it.
                val resultViewModel = viewModel
                a_2.b_4 = true
                resultViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = ActiveCountCollector(resultViewModel, null) as suspend CoroutineScope.() -> Unit
                )
                Toast.makeText(getContext(), getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                ViewUtils.resultItemDeleted = true
                a_2.u?.invoke()
            }

            R.id.menu_print -> {
                try {
                    context?.let {
                        AnalyticsLogger.logEvent(it,"result_screen_print_click")
                    }
                    Analytics.logAnalyticsEvent(
                        EventFactory.createEvent(
                            EventType.CTA_CLICK,
                            mapOf(
                                EventParam.ELEMENT to EventValue.PRINT,
                                EventParam.SCREEN_NAME to EventValue.RESULT
                            )
                        )
                    )

                    // Printing needs a bitmap drawn from the formatted text; a missing text or
                    // bitmap shows the same error toast as an exception.
                    val bitmap = resultModel?.formattedValues?.text?.let {
                        ViewUtils.createBarcodeBitmap(it, resultModel?.format)
                    }
                    if (bitmap != null) {
                        // Day-month-year then hour-minute, so two prints within the same minute
                        // get the same job name.
                        val qrName = SimpleDateFormat("ddMMyyyy_HHmm", Locale.getDefault()).format(Date())
                        context?.let {
                            // Turned off before the print dialog takes the user away, so returning
                            // from it does not count as an app open for the ad.
                            Analytics.setShowOpenAd(it, false)
                        }
                        val printJob = PrintJobBuilder(requireContext(), 0).apply {
                            size = 1
                        }
                        printJob.printBitmap("QR Scanner-Print_$qrName", bitmap)
                    } else {
                        Toast.makeText(getContext(), "Print error.", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(getContext(), "Print error.", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Both menu branches fall through here, so the superclass result is always returned.
        return super.onOptionsItemSelected(item)
    }

    fun showBanner() {
        // Ad-free users get the frame hidden. Otherwise an ad loads only while the fragment is
        // visible, and when neither holds, nothing changes.
        if (AdUtils.isAdFreeEnabled(requireActivity() as AppCompatActivity)) {
            binding.frameOne.visibility = View.GONE
        } else if (isVisible) {
            AdManager.instance.loadAndShowNativeAd2(requireActivity() as AppCompatActivity, AdPlacement.SCAN_RESULT_NATIVE_BANNER_V71, binding.frameOne)
        }
    }

    // The names the product and book look-ups (ProductFragment) use for this screen's state.
    var productShown = false
    /**
     * Property-reference delegates read and write the same fields, and the three list getters
     * return the same list instance, so changes through any name are seen by all.
     */
    var scannedResult: ResultModel? by ::resultModel
    val actionList: ArrayList<ResultAction> get() = actions
    val actionsList: ArrayList<ResultAction> get() = actions
    val actionItems: ArrayList<ResultAction> get() = actions
    var resultShown: Boolean by ::shimmerShown
    var bookDetailsShown: Boolean by ::productShown
    var note: String? by ::text
    fun binding() = binding
    fun requireBinding() = binding

    /** After a look-up changed the actions: lets the next binding run the copy hint and auto-search. */
    fun showActions(refresh: Boolean) {
        // Only sets a flag on the adapter; the effect happens at its next binding.
        actionsListAdapter.pendingRefresh = refresh
    }

    fun refreshActions(refresh: Boolean) = showActions(refresh)

    fun provideResultDao() = viewModel.dao

    /** Flips the shown result's favourite mark and stores it on its row, found by its value. */
    fun toggleFavorite(favorite: Ref.BooleanRef, result: ResultModel) {
        // The flip is written into the shared Ref, so the caller sees the new value too.
        favorite.element = !favorite.element
        binding.ivFavorite.setImageResource(if (favorite.element) R.drawable.baseline_star_24 else R.drawable.baseline_star_border_24)
        result.isfavorite = favorite.element
        // The stored row is found by raw value, and ResultModelUpdater receives the new mark to
        // save on it.
        viewModel.findResultByRaw(result.rawValues, ResultModelUpdater(this, favorite.element))
    }
}
