/*
 * Routes taps on history rows, batch result rows, the result actions sheet, camera choices, and
 * the update and rating sheets, picking the action from the integer kind. A row tap opens the item
 * through a TaskRunnable when no selection is active, and toggles the item's selection otherwise.
 * A favourite tap flips or sets the favourite state, swaps the heart icon and shows a toast; the
 * result sheet and batch kinds also pass the new state to findResultByRaw with a
 * ResultModelUpdater. The batch delete kind leaves selection mode, deletes the pending selections
 * on Dispatchers.IO and closes the sheet after a short delay. The untyped fields are cast per
 * kind, so callers must pass the types that kind expects.
 */
package app.history

import app.result.ActionsSheet
import app.result.ResultModelUpdater
import app.scanner.DeleteResultsByRawValuesJob
import app.batchresult.BatchListAdapter
import app.batchresult.BatchResultFragment
import app.ui.binding.ProfileCardBinding
import app.ui.CameraIdAdapter
import app.create.TaskRunnable
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.shared.utils.TinyDB
import com.willy.ratingbar.BaseRatingBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import app.dispatch.DispatchLambda
import app.results.UpdateLauncher
import tasks.TaskSuccessListener
import update.AppUpdateHelper
import app.analytics.Analytics
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import events.EventFactory
import app.support.RemoveAdsSession
import app.core.showToast

/**
 * The meaning of source, extra and item changes with kind. For example, kind 5 takes a
 * BatchListAdapter, a ProfileCardBinding and a ResultModel in that order, while kind 6 puts the
 * binding in source and the adapter in extra.
 */
class OptionClickListener(
    val source: Any?,
    val extra: Any?,
    val item: Any?,
    val kind: Int
)
    : View.OnClickListener {

    /**
     * Batch row tap (kind 5): source is the adapter, and extra is the card binding used when
     * toggling selection.
     */
    constructor(adapter: BatchListAdapter, model: ResultModel, binding: ProfileCardBinding) :
        this(adapter, binding, model, 5)

    /**
     * History favourite tap (kind 1): the adapter is source and the card binding is extra.
     */
    constructor(model: ResultModel, binding: ProfileCardBinding, adapter: HistoryAdapter) :
        this(adapter, binding, model, 1)

    /**
     * Batch favourite tap (kind 6): the binding goes in source and the adapter in extra, the
     * reverse of the other two constructors.
     */
    constructor(model: ResultModel, binding: ProfileCardBinding, adapter: BatchListAdapter) :
        this(binding, adapter, model, 6)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val history = source as HistoryAdapter
                val model = item as ResultModel
                // While no row is checked the tap opens the item; once one is, the tap toggles the
                // item's selection.
                if (!history.allChecked) {
                    val task = TaskRunnable(5, model, history)
                    // run() is called directly, so the open action finishes on the click's thread
                    // before onClick returns.
                    task.run()
                } else {
                    val holder = extra as FavoriteHolder
                    holder.toggleChecked(model)
                }
            }
            1 -> {
                android.support.v4.media.session.a_2.H?.invoke()
                val model = item as ResultModel
                // The flag is flipped on the in-memory model first, and the icon and toast read
                // the new value. The model is then passed to AdLoadState.onRatingDone if one is
                // set.
                model.isfavorite = !model.isfavorite
                val binding = extra as ProfileCardBinding
                val imageRes = if (model.isfavorite) R.drawable.ic_favorite_h else R.drawable.ic_favorite
                binding.imageOne.setImageResource(imageRes)
                val activity = (source as HistoryAdapter).activity
                val msg = if (model.isfavorite) {
                    binding.rootLayout.resources.getString(R.string.fav_added)
                } else {
                    binding.rootLayout.resources.getString(R.string.fav_removed)
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                AdLoadState.onRatingDone?.invoke(model)
            }
            2 -> {
                val history = source as HistoryAdapter
                val creation = item as CreationModel
                // Follows the same open-or-toggle rule as kind 0, but for creation rows; this
                // TaskRunnable takes the adapter before the model.
                if (!history.allChecked) {
                    val task = TaskRunnable(6, history, creation)
                    task.run()
                } else {
                    val holder = extra as FavoriteHolder
                    holder.toggleChecked(creation)
                }
            }
            3 -> {
                val checkFav = extra as Ref.BooleanRef
                val obj = item as ResultModel
                val fragment = source as ActionsSheet
                fragment.context?.let { AnalyticsLogger.logClick(it, "result_screen_add_fav_click") }
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.ADD_FAVORITE,
                            EventParam.SCREEN_NAME to EventValue.RESULT
                        )
                    )
                )
                // Exceptions from the toggle, the icon update or the lookup are caught and
                // dropped, so this branch never throws out of onClick.
                try {
                    // checkFav is shared with the sheet, so the flipped element is what the next
                    // tap reads. The icon and toast show the state being entered: for example,
                    // false becomes true with ic_favorite_h_methylene and fav_added.
                    checkFav.element = if (checkFav.element) {
                        fragment.context?.let {
                            it.showToast(fragment.getString(R.string.fav_removed))
                        }
                        fragment.binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_methylene)
                        false
                    } else {
                        fragment.context?.let {
                            it.showToast(fragment.getString(R.string.fav_added))
                        }
                        fragment.binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_h_methylene)
                        true
                    }
                    val newFavStatus = checkFav.element
                    // The stored row is looked up by its raw values, and the new status is handed
                    // to ResultModelUpdater together with the fragment.
                    fragment.viewModel
                        .findResultByRaw(obj.rawValues, ResultModelUpdater(fragment, newFavStatus))
                } catch (ignored: Exception) {
                }
            }
            5 -> {
                val listAdapter = source as BatchListAdapter
                val model = item as ResultModel
                // In selection mode the tap toggles the row using the card binding. Otherwise the
                // open task is given to the adapter's actionHandler rather than run inline as in
                // kinds 0 and 2.
                if (!listAdapter.selectionMode) {
                    val task = TaskRunnable(20, model, listAdapter)
                    listAdapter.actionHandler.execute(task)
                } else {
                    listAdapter.toggleSelection(model, extra as ProfileCardBinding)
                }
            }
            4 -> {
                val fragment = source as BatchResultFragment
                val adapter = fragment.batchListAdapter
                // Selection mode is turned off and the list is redrawn before the delete starts.
                adapter.selectionMode = false
                adapter.notifyDataSetChanged()
                val vod = fragment.viewModel
                // The raw values are copied into a new list before launching, so the IO job works
                // on a snapshot taken on the click thread.
                val rawValuesList = ArrayList(fragment.pendingSelections.map { it.rawValues })
                vod.viewModelScope.launch(Dispatchers.IO) { DeleteResultsByRawValuesJob(vod, rawValuesList)() }
                // TaskRunnable kind 19 runs on the main looper 500 ms later, receiving the
                // fragment and the sheet passed in item.
                Handler(Looper.getMainLooper()).postDelayed(
                    TaskRunnable(19, fragment, item as ActionSheetDialog),
                    500
                )
                (extra as Ref.BooleanRef).element = false
            }
            6 -> {
                val model = item as ResultModel
                val adapter = extra as BatchListAdapter
                // Toggles on the current flag: a favourite becomes unfavourited with the plain
                // icon and fav_removed, and the reverse. In both cases ResultModelUpdater kind 2
                // receives the new status for the row found by raw values.
                if (model.isfavorite) {
                    model.isfavorite = false
                    (source as ProfileCardBinding).imageOne.setImageResource(R.drawable.ic_favorite)
                    val ctx = adapter.context
                    val msg = ctx.getString(R.string.fav_removed)
                    ctx.showToast(msg)
                    adapter.resultViewModel.findResultByRaw(model.rawValues, ResultModelUpdater(2, adapter, false))
                } else {
                    model.isfavorite = true
                    (source as ProfileCardBinding).imageOne.setImageResource(R.drawable.ic_favorite_h)
                    val ctx = adapter.context
                    val msg = ctx.getString(R.string.fav_added)
                    ctx.showToast(msg)
                    adapter.resultViewModel.findResultByRaw(model.rawValues, ResultModelUpdater(2, adapter, true))
                }
            }
            8 -> {
                val adapter = source as CameraIdAdapter
                // extra carries the camera id and item the label; notifyDataSetChanged then
                // redraws every row.
                adapter.selectedId = extra as String
                adapter.selectedLabel = item as String
                adapter.notifyDataSetChanged()
            }
            9 -> {
                Analytics.logEvent(
                    EventFactory.createEvent(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.SHEET_NAME to EventValue.FORCE_UPDATE,
                            EventParam.ELEMENT to EventValue.UPDATE_INSTALL
                        )
                    )
                )
                // Starts a flexible update through the result launcher, as Home's update check
                // does (DispatchLambda kind 15); the sheet closes straight away.
                AppUpdateHelper.getUpdateManager(source as Activity).appUpdateInfo
                    .addOnSuccessListener(TaskSuccessListener(DispatchLambda(15, "flexible", extra as UpdateLauncher), 2))
                (item as ActionSheetDialog).dismiss()
            }
            else -> {
                // Every kind not listed above, including 7 and any unknown value, is handled as
                // the settings rating sheet, so source must be a BaseRatingBar.
                val ratingBar = source as BaseRatingBar

                if (ratingBar.rating > 0f) {
                    Analytics.logEvent(
                        EventFactory.withParams(
                            EventFactory.createEvent(
                                EventType.CTA_CLICK,
                                mapOf(
                                    EventParam.ELEMENT to EventValue.RATE_SUBMIT,
                                    EventParam.SHEET_NAME to EventValue.SETTINGS_RATING
                                )
                            ),
                            mapOf(EventParam.GENERIC_PARAM to ratingBar.rating.toString())
                        )
                    )
                }
                val activity = extra as Activity
                val sheet = item as ActionSheetDialog

                // Whole 1 to 3 stars open the feedback dialog with text such as "Rated 2.0", and
                // 0, 4 or 5 open the store. A value such as 2.5 matches neither branch and only
                // dismisses the sheet.
                if (ratingBar.rating == 1.0f || ratingBar.rating == 2.0f || ratingBar.rating == 3.0f) {
                    Analytics.setRatingState(activity, false)
                    RemoveAdsSession.showRatingDialog(
                        activity,
                        activity.getString(R.string.how_we_improve),
                        activity.getString(R.string.how_we_improve_hint),
                        "Rated ${ratingBar.rating}\n"
                    )
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                } else if (ratingBar.rating == 0.0f || ratingBar.rating == 4.0f || ratingBar.rating == 5.0f) {
                    Analytics.setRatingState(activity, false)
                    val storeUrl = activity.getString(
                        R.string.rate_url,
                        "com.zenlatia.qrcodereader.barcodescanner.barcodereader"
                    )
                    RemoveAdsSession.openStore(activity, storeUrl)
                    TinyDB.getInstance(activity).putBoolean("ratingDone", true)
                    sheet.dismiss()
                }
                // The sheet is dismissed for every rating, including values that match neither
                // branch.
                sheet.dismiss()
            }
        }
    }
}
