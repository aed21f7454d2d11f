/*
 * Routes one click to one of several behaviors picked by the integer kind, each of which casts
 * target and aux to the types it expects, so a listener built with the wrong objects for its kind
 * throws ClassCastException on click. A kind with no branch does nothing. The behaviors build an
 * app-link code, delete selected history entries, flip favorite state in the history list or on
 * the result screen, pick a language or engine, run a result action, or close a bottom sheet and
 * then run a callback. Some state outlives a click: the favorite flag held in a Ref passed as aux,
 * and the shared HistoryCallbacks hooks.
 */
package app.holder

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.media.session.AdCallbacks
import app.actions.ResultAction
import app.actions.action
import app.analytics.Analytics
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.EntryMapper
import app.config.ViewUtils
import app.core.showToast
import app.create.ActionCallback as AdUtils
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import app.history.FavoriteHolder
import app.history.HistoryCallbacks
import app.input.AppGridAdapter
import app.input.AppInfo
import app.create.CreationSaver
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import app.languagepicker.LanguageAdapter
import app.languagepicker.LanguageViewHolder
import logging.AnalyticsLogger
import app.result.ResultModelUpdater as NameExpression
import app.result.ResultActionsAdapter
import app.ui.EngineNameAdapter
import app.splash.CallbackRouter
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens. [kind] picks the behavior to run;
 * [target] and [aux] carry the objects that behavior acts on.
 */
class SwitchClickListener(
    val kind: Int,
    val target: Any,
    val aux: Any,
) : View.OnClickListener {
    /**
     * Each branch sits inside run so that return@run leaves only that branch; the clicked view
     * itself is never read.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0, which no code selects, is in SwitchClickListenerOtherVersion.kt.
            1 -> run {
                // The router is called as a function with the chosen CreateActions value.
                val setSelectedAction = target as CallbackRouter
                setSelectedAction(aux as CreateActions)
            }
            // Kind 2, which only the other version's created-code screen selects, is in
            // SwitchClickListenerOtherVersion.kt.
            3 -> run {
                    val appInfo = target as AppInfo
                    val pkgName = appInfo.packageName

                    // A package name such as x.y gives a link ending in id=x.y, while an empty
                    // name gives the empty string, which sends the click to the error toast below.
                    val qrcodeText = if (pkgName.isNotEmpty()) {
                        "https://play.google.com/store/apps/details?id=$pkgName"
                    } else {
                        ""
                    }
                    val adapter = aux as AppGridAdapter
                    if (qrcodeText != "") {
                        val context = adapter.context
                        val codeFormat = CreateActions.APPS
                        val format = BarcodeFormat.QR_CODE
                        // The encode call serves as a check. Any exception shows its message in a
                        // short toast and leaves the branch before anything is saved.
                        val multiFormatWriter = EntryMapper(4)
                        try {
                            multiFormatWriter.encode(qrcodeText, format, 200, 100, null)
                        } catch (e: Exception) {
                            Toast.makeText(context, "" + e.message, Toast.LENGTH_SHORT).show()
                            return@run
                        }
                        Analytics.init(context, false)
                        // The model is always typed as CreateActions.APPS. The adapter's context
                        // must be a CreateInputActivity, or the cast in the next line fails.
                        val creationModel = CreationModel(qrcodeText.toString(), "", codeFormat)
                        adapter.mViewModel.createFromRawData(creationModel.formattedData, CreationSaver(adapter.context as CreateInputActivity, qrcodeText.toString(), "", codeFormat, creationModel))
                    } else {
                        val toast = Toast.makeText(adapter.context, "Error", Toast.LENGTH_LONG)
                        // The toast is moved to the top with a 250 dp offset, converted to pixels
                        // for setGravity.
                        toast.setGravity(Gravity.TOP, 0, ViewUtils.dpToPx(250))
                        toast.show()
                    }
                }
            4 -> run {
                    val fragment = target as HistoryFragment
                    val binding = fragment.binding
                    // The checked tab decides what is deleted: All deletes the selected scans and
                    // creations, Scans only the scans, Creations only the creations. With no tab
                    // checked nothing is deleted, but the sheet still closes and the views below
                    // are still reset.
                    if (binding.radioAll.isChecked) {
                        // The selected ids are turned into strings and copied into a new ArrayList
                        // before the view model deletes them.
                        fragment.viewModel.deleteResultsByUserIds(ArrayList(fragment.selectedResults.map { it.toString() }))
                        fragment.viewModel.deleteCreationsByUserIds(ArrayList(fragment.selectedCreations.map { it.toString() }))
                    } else if (binding.radioScan.isChecked) {
                        fragment.viewModel.deleteResultsByUserIds(ArrayList(fragment.selectedResults.map { it.toString() }))
                    } else if (binding.radioCreation.isChecked) {
                        fragment.viewModel.deleteCreationsByUserIds(ArrayList(fragment.selectedCreations.map { it.toString() }))
                    }
                    (aux as ActionSheetDialog).dismiss()
                    // These steps put back the normal header: tabs and search box visible, the
                    // option bar hidden, and the search text cleared.
                    binding.svTabs.visibility = View.VISIBLE
                    binding.clOption.visibility = View.GONE
                    binding.etSearch.visibility = View.VISIBLE
                    binding.etSearch.setText("")
                    // The adapter to refresh is picked by the same checked tab as the deletion. A
                    // null adapter is skipped by the safe call.
                    if (binding.radioAll.isChecked) {
                        fragment.allAdapter?.notifyDataSetChanged()
                    } else if (binding.radioScan.isChecked) {
                        fragment.resultsAdapter?.notifyDataSetChanged()

                    } else if (binding.radioCreation.isChecked) {
                        fragment.creationsAdapter?.notifyDataSetChanged()

                    }

                    // The search flag is reset, and any registered listener is told the filter is
                    // hidden. With no listener set, the call is skipped.
                    fragment.isSearching = false
                    HistoryCallbacks.onFilterVisibilityChanged?.invoke(false)

                }
            5 -> run {
                    val creationModel = target as CreationModel
                    // The flag is flipped on the model object itself, so other holders of the same
                    // object see the change. The icon and toast follow the new state, and
                    // onFavoriteToggled receives the model in both directions.
                    var currentIsFavorite = creationModel.isfavorite
                    val holder = aux as FavoriteHolder
                    if (!currentIsFavorite) {
                        creationModel.isfavorite = true
                        holder.binding.imageOne.setImageResource(R.drawable.ic_import)
                        val context = holder.binding.rootLayout.context
                        val text = context.resources.getString(R.string.toast_msg_added_fav)
                        context.showToast(text)
                        HistoryCallbacks.onFavoriteToggled?.invoke(creationModel)
                    } else {
                        creationModel.isfavorite = false
                        holder.binding.imageOne.setImageResource(R.drawable.ic_import_grey)
                        val context = holder.binding.rootLayout.context
                        val text = context.resources.getString(R.string.toast_msg_removed_fav)
                        context.showToast(text)
                        HistoryCallbacks.onFavoriteToggled?.invoke(creationModel)
                    }

                }
            6 -> run {
                // A holder not bound to an item reports NO_POSITION. The position is also checked
                // against itemCount before currentList is read, so a stale index does nothing.
                val position = (target as LanguageViewHolder).adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = aux as LanguageAdapter
                    if (position < adapter.itemCount) {
                        val current = adapter.currentList[position]
                        adapter.onLanguageClick(current)
                    }
                }
            }
            7 -> run {
                val callbacks = target as ResultActionsAdapter
                val hostActivity = callbacks.activity
                // The action runs only while the adapter still holds an activity; otherwise the
                // click is ignored.
                if (hostActivity != null) {
                    (aux as ResultAction).action(hostActivity)
                }
            }
            8 -> run {
                    val activity = target as ScanResultActivity
                    AnalyticsLogger.logEvent(activity, "result_screen_add_fav_click", arrayOf())
                    Analytics.track(
                        EventFactory.createEvent(
                            EventType.CTA_CLICK,
                            mapOf(
                                Pair(EventParam.ELEMENT, EventValue.ADD_FAVORITE),
                                Pair(EventParam.SCREEN_NAME, EventValue.RESULT)
                            )
                        )
                    )
                    // The Ref carries the current favorite state between clicks, and the code that
                    // made this listener can read it. When it is true, this click turns the
                    // favorite off and stores false; when false, it turns it on and stores true.
                    val shouldMakeCreationSave = aux as Ref.BooleanRef
                    if (shouldMakeCreationSave.element) {
                        val favoriteToastMessage = activity.getString(R.string.toast_msg_removed_fav)
                        activity.showToast(favoriteToastMessage)
                        activity.binding.imageOne.setImageResource(R.drawable.ic_result_favorite_off)
                        shouldMakeCreationSave.element = false
                    } else {
                        val unfavoriteToastMessage = activity.getString(R.string.toast_msg_added_fav)
                        activity.showToast(unfavoriteToastMessage)
                        activity.binding.imageOne.setImageResource(R.drawable.ic_result_favorite_on)
                        shouldMakeCreationSave.element = true
                    }
                    // The stored result is looked up by its raw values, and the ResultModelUpdater
                    // is given the new favorite state to apply.
                    val item = activity.getResultModel()
                    val value = shouldMakeCreationSave.element
                    activity.getViewModel()
                        .findResultByRaw(item.rawValues, NameExpression(0, activity, value))
                    val copyValue = activity.copyToClipboardFlag.value
                    // The flag's LiveData-style value must be set by now, because !! throws on
                    // null. Only when it is true is the in-memory model updated and handed to
                    // batchCallback.
                    val value1 = copyValue!!
                    if (value1) {
                        val resultModel = activity.getResultModel()
                        resultModel.isfavorite = shouldMakeCreationSave.element
                        activity.setResultModel(resultModel)

                        AdCallbacks.batchCallback?.invoke(resultModel)

                    }
                }
            9 -> run {
                    Analytics.track(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(Pair(
                        EventParam.ELEMENT, EventValue.I_UNDERSTAND),
                    Pair(EventParam.SHEET_NAME, EventValue.SCAN_TIPS))))
                    // The sheet is dismissed only if it is showing, but the callback runs either
                    // way.
                    val sheet = target as ActionSheetDialog
                    if (sheet.isShowing) {
                        sheet.dismiss()
                    }
                    (aux as AdUtils).invoke()
                }
            11 -> run {
                    val adapter = target as EngineNameAdapter
                    val engineName = aux as String
                    // The adapter stores the chosen name, and notifyDataSetChanged redraws every
                    // row, so the previously selected row is redrawn as well.
                    adapter.selectedEngine = engineName
                    adapter.notifyDataSetChanged()
                }
            12 -> run {
                    Analytics.track(EventFactory.createEvent(EventType.CTA_CLICK, mapOf(Pair(
                        EventParam.ELEMENT, EventValue.RATE_CANCEL),
                    Pair(EventParam.SHEET_NAME, EventValue.RATING))))
                    // Unlike kind 9, this dismisses without checking isShowing. aux must be a
                    // no-argument function, and it runs after the sheet is closed.
                    val sheet = target as ActionSheetDialog
                    sheet.dismiss()
                    val nativeFallbackProvider = aux as () -> Unit
                    nativeFallbackProvider.invoke()
                }
            // Kind 13 and the other kinds, which only InMobi and Mintegral SDK code select, are in
            // SwitchClickListenerSdkBranches.kt.
        }
    }
}
