package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdPlacement
import ads.manager.AdManager
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.actions.ResultAction
import app.analytics.Analytics
import app.config.LookupUrls
import app.config.UrlRequest
import app.config.UrlRetryPolicy
import app.config.ViewUtils
import app.create.MenuItemClickHandler
import app.enums.ScanTypeHelper
import app.holder.SwitchClickListener
import app.result.ResultActionHandler
import app.result.ResultActionsAdapter
import app.result.ResultTypeMappings
import app.result.ResultSpanSizeLookup
import app.result.ScanResultCallback
import app.result.ScanResultClickListener
import app.result.ScanResultLauncher
import app.support.RemoveAdsSession
import app.actions.ContextFunction
import com.android.volley.RequestQueue
import com.android.volley.Response
import app.scanner.ResultViewModel
import app.ui.binding.ListScreenBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import events.EventFactory
import kotlin.jvm.internal.Ref
import logging.AnalyticsLogger

/**
 * The scan result screen: the result's type and value, its actions grid, favourite, notes, print
 * and delete. Opened with the scanned [ResultModel] under "scan_result_values_key", which the opener
 * has already stored; "is_first_time_key" tells a fresh scan. Products and books are looked up online
 * and shown above the actions when found.
 */
class ScanResultActivity : AppCompatActivity() {

    lateinit var binding: ListScreenBinding

    /**
     * The accessors are renamed so they don't clash on the JVM with the explicit getResultModel
     * and setResultModel below.
     */
    @get:JvmName("resultModelField")
    @set:JvmName("resultModelField")
    lateinit var resultModel: ResultModel

    /** The result as last stored from this screen (favourite, notes), when it changed. */
    var updatedResultModel: ResultModel? = null

    /**
     * Renamed for the same reason: getViewModel below would otherwise clash with the property's
     * own getter.
     */
    @get:JvmName("viewModelField")
    val viewModel: ResultViewModel by viewModels()

    val actionItems = ArrayList<ResultAction>()
    lateinit var actionsListAdapter: ResultActionsAdapter

    var isSaved = false
    var simpleResultShown = false
    var label: String? = null
    var userNotes: String? = null

    /** Whether the result came from a batch scan, which has no stored row id yet. */
    @Suppress("UNCHECKED_CAST")
    val copyToClipboardFlag = lazy(ScanResultCallback(this, 6)) as Lazy<Boolean>

    @Suppress("UNCHECKED_CAST")
    val isFirstTime = lazy(ScanResultCallback(this, 5)) as Lazy<Boolean>

    /**
     * Registered in a field initializer, so this happens before the activity is started, as
     * registerForActivityResult requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ScanResultLauncher(this, 1).onActivityResult(it)
        }

    fun getResultModel(): ResultModel = resultModel

    fun setResultModel(model: ResultModel) {
        resultModel = model
    }

    fun getViewModel(): ResultViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater, null)
        setContentView(binding.rootLayout)
        // Must be set before anything below reads it; a lateinit property throws if it is read
        // before it is set.
        resultModel = ScanResultCallback(this, 4).invoke() as ResultModel

        binding.toolbar.inflateMenu(R.menu.result_fragment)
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickHandler(this, 2))
        binding.titleView.text = resultModel.resultType
        // The value as the result sheet shows it: its fields, each with its label when there are more,
        // as text (the sheet renders their markup, such as a URL's link, in its web view).
        val fields = resultModel.parsedResult?.let { RemoveAdsSession.buildDisplayPairs(it) }.orEmpty()
            .map { it.first to it.second?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() } }
            .filter { !it.second.isNullOrBlank() }
        // Several fields go one per line; a single field shows its text alone; with no field left,
        // the raw value is shown.
        binding.subtitleView.text = if (fields.size > 1) fields.joinToString("\n") { ContextFunction(this, 0)(it) as String }
            else fields.firstOrNull()?.second ?: resultModel.rawValues
        // A mutable holder handed to the click listener, so the listener can read and change the
        // same value across taps.
        val favorite = Ref.BooleanRef().apply { element = resultModel.isfavorite }
        binding.imageOne.setImageResource(
            if (favorite.element) R.drawable.ic_result_favorite_on else R.drawable.ic_result_favorite_off
        )
        binding.imageOne.setOnClickListener(SwitchClickListener(8, this, favorite))
        // The sheet's layout shows back, delete and print here; this screen's three are print, back
        // and note.
        binding.imageTwo.setImageResource(R.drawable.ic_action_print)
        binding.imageTwo.setOnClickListener(ScanResultClickListener(this, 2))
        binding.imageThree.setImageResource(R.drawable.ic_list_back)
        binding.imageThree.setOnClickListener(ScanResultClickListener(this, 1))
        binding.imageFour.setImageResource(R.drawable.ic_list_note)
        binding.imageFour.setOnClickListener(ScanResultClickListener(this, 0))

        actionsListAdapter = ResultActionsAdapter(this, true, false)
        // Three columns; ResultSpanSizeLookup(1) decides how many of them each item spans.
        binding.recyclerList.layoutManager = GridLayoutManager(this, 3).apply { spanSizeLookup = ResultSpanSizeLookup(1) }
        binding.recyclerList.adapter = actionsListAdapter
        // Needs actionsListAdapter to be set above, since it writes into it.
        populateActions()

        showResultView()

        AnalyticsLogger.logEvent(this, "result_screen_show")
        Analytics.logAnalyticsEvent(
            EventFactory.createEvent(EventType.SCREEN_SHOWN, mapOf(EventParam.SCREEN_NAME to EventValue.RESULT))
        )
    }

    /** Header case of the result's parsed type: 1 a product, 2 a book, otherwise -1 or 0. */
    private fun typeCase(): Int {
        // No parsed result, or type 0, gives -1 without the table lookup, so
        // ScanTypeHelper.ordinal never sees 0.
        val type = resultModel.parsedResult?.type ?: 0
        return if (type == 0) -1 else ResultTypeMappings.cases[ScanTypeHelper.ordinal(type)]
    }

    fun populateActions() {
        actionItems.clear()
        when (typeCase()) {
            1, 2 -> actionItems.addAll(Analytics.getProductActions(resultModel))
            else -> actionItems.addAll(Analytics.getResultActions(this, resultModel))
        }
        // ADD_NOTE is one enum constant shared by every instance of this screen; its callback is
        // set again here so that it taps this screen's note button.
        ResultAction.ADD_NOTE.callback = { binding.imageFour.performClick() }
        // Always added last, after the type's own actions.
        actionItems.add(ResultAction.ADD_NOTE)
        actionsListAdapter.items = actionItems
        actionsListAdapter.notifyDataSetChanged()
    }

    fun showResultView() {
        when (typeCase()) {
            // Products and books show the plain result only after their lookup fails.
            1 -> fetchProductInfo(resultModel.rawValues, true)
            2 -> fetchBookInfo(resultModel.rawValues, true)
            else -> showSimpleResult(resultModel)
        }
    }

    /** Shows the code's image: the stored scan picture, or the code drawn again from its value. */
    fun showSimpleResult(model: ResultModel) {
        // Set first so that showSimpleResultThen doesn't build the header a second time.
        simpleResultShown = true
        binding.shimmerView.hideShimmer()
        val view = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.scanned_image_item, null)
        val image = view.findViewById<ImageView>(R.id.iv_qr)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        // A value that cannot be drawn, or no formatted text at all, leaves the image empty
        // instead of failing.
        image.setImageBitmap(runCatching {
            model.formattedValues?.text?.let { ViewUtils.createBarcodeBitmap(it, model.format) }
        }.getOrNull())
        progress.visibility = View.GONE
        // Replaces any header shown earlier.
        binding.headerFrame.removeAllViews()
        binding.headerFrame.addView(view)
    }

    fun showSimpleResultThen(next: () -> Unit) {
        if (!simpleResultShown) showSimpleResult(resultModel)
        next()
    }

    /** One queue serves the screen's look-ups; it stops with the screen. */
    private var lookupQueue: RequestQueue? = null

    private fun lookUp(url: String, code: String, kind: Int, flag: Boolean, onError: Response.ErrorListener) {
        // The code is appended to the URL as it is, with no encoding.
        val request = UrlRequest(
            url + code,
            ResultActionHandler(Ref.ObjectRef<Any?>(), code, this, flag, kind),
            onError
        )
        request.retryPolicy = UrlRetryPolicy(TIMEOUT_MS, 0)
        (lookupQueue ?: AnalyticsLogger.newRequestQueue(this).also { lookupQueue = it }).add(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopped with the screen; cleared so that a later lookUp would build a new queue.
        lookupQueue?.stop()
        lookupQueue = null
    }

    /** Looks the code up on Open Food Facts; the answer shows the food card, a failure searches searchupc. */
    fun fetchProductInfo(code: String, flag: Boolean) =
        lookUp(LookupUrls.openFoodFacts, code, 0, flag) { searchUpcDatabase(code, flag) }

    /** Looks the code up on searchupc; the answer shows the product card and its shop action, a failure the plain result. */
    fun searchUpcDatabase(code: String, flag: Boolean) = lookUp(LookupUrls.searchUpc, code, 1, flag) { showSimpleResultThen {} }

    /** Looks the ISBN up on Google Books; the answer shows the book card, a failure the plain result. */
    fun fetchBookInfo(code: String, flag: Boolean) = lookUp(LookupUrls.googleBooks, code, 2, flag) { showSimpleResultThen {} }

    fun saveResult(model: ResultModel) {
        isSaved = true
        viewModel.saveResult(model)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showBackAdThen(next: () -> Any?) {
        AdManager.showInterstitial(this, AdPlacement.QR_SCAN_BACK_V71, null, next, next)
    }

    private fun deleteRow(userId: Int) {
        viewModel.deleteResultsByUserIds(arrayListOf(userId.toString()))
        Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        ViewUtils.resultItemDeleted = true
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                AnalyticsLogger.logEvent(this, "result_screen_delete_click")
                // A scan saved just before this screen opened comes without its row id: its row is found by its value.
                if (resultModel.user_Id != 0) deleteRow(resultModel.user_Id)
                else viewModel.findResultByRaw(resultModel.rawValues) { deleteRow((it ?: resultModel).user_Id) }
            }
            R.id.menu_print -> binding.imageTwo.performClick()
        }
        // Handled items still return super's result.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
        /**
         * Five seconds for each lookup.
         */
        const val TIMEOUT_MS = 5_000
    }
}
