/*
 * Gathers several unrelated UI actions into one Runnable so any of them can be posted to a view or
 * handler. type picks the action, and target and argument are cast to whatever that branch
 * expects. The branches open the create input screen, open scan results or created codes from
 * history, scroll the language list to the selected language, and play a scroll hint on the
 * paywall. Others remove items from a batch list, open a batch result through an interstitial, and
 * place an image at a rating bar's last child. An unmatched type does nothing.
 */
package app.create

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.a_2
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import analytics.EventParam
import analytics.EventType
import analytics.EventValue
import app.batchresult.BatchListAdapter
import app.batchresult.BatchResultFragment
import app.batchresult.OpenResultTask
import app.callbacks.TouchListener
import app.config.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheetDialog
import events.EventFactory
import app.history.HistoryAdapter
import app.input.BaseInputFragment
import app.languagepicker.LanguageModel as LanguageItem
import app.languagepicker.LanguageUiState
import app.player.PositionTask
import app.analytics.Analytics
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateItemsFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.localization.LanguageActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.monetization.PaywallHostActivity
import com.willy.ratingbar.BaseRatingBar
import java.util.ArrayList

/**
 * Runnable that performs one of several small tasks, chosen by [type],
 * on the two objects it was given.
 */
class TaskRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val view = (target as BaseInputFragment).view
                if (view != null) {
                    // The CreateInputTask is posted to the fragment's view and not run here, so it
                    // waits its turn on that view's queue. A fragment without a view skips it.
                    view.post(CreateInputTask(argument as CreateInputActivity, 0))
                }
                return
            }
            1 -> {
                // A fragment that is not attached has no context, and the branch then ends without
                // starting anything.
                val context = (target as CreateItemsFragment).context
                if (context != null) {
                    val createActions = argument as CreateActions
                    context.startActivity(Intent(context, CreateInputActivity::class.java).apply {
                        // putExtra with a CreateActions value needs the type to be Parcelable or
                        // Serializable.
                        putExtra(
                            "create_type_key",
                            createActions
                        )
                    })
                    return
                }
                return
            }
            5 -> {
                // Here the HistoryAdapter comes as argument and the ResultModel as target, the
                // reverse of the roles in branch 6.
                OpenResultTask(
                    (argument as HistoryAdapter).activity,
                    (target as ResultModel),
                    2
                ).invoke()
                return
            }
            6 -> {
                val adapter = target as HistoryAdapter
                adapter.activity.startActivity(Intent(adapter.activity, QRCreatedActivity::class.java).apply {
                    putExtra(
                        "creation_object_key",
                        argument as CreationModel
                    )
                    putExtra("is_first_time_key", false)
                })
                return
            }
            11 -> {
                val languageUiState = target as LanguageUiState
                // This is a linear search for the position whose languageAbbr equals selectedCode,
                // and it ends at -1 when the list runs out. For example, with languages [en, fr,
                // de] and code fr it stops at 1, and with code es it gives -1.
                val iterator = languageUiState.languages.iterator()
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if ((iterator.next() as LanguageItem).languageAbbr == languageUiState.selectedCode) {
                        break
                    }
                    index++
                }
                // When no language matches, nothing scrolls. Otherwise the found position is
                // posted to the RecyclerView's queue instead of being applied at once.
                if (index != -1) {
                    val activity = argument as LanguageActivity
                    (activity.getBinding().languageList as RecyclerView).post(PositionTask(index, 1, activity))
                }
                return
            }
            13 -> {
                val paywallHostActivity = target as PaywallHostActivity
                // The runnable can arrive after the activity has started finishing or has been
                // destroyed, so the animation is skipped in those cases.
                if (paywallHostActivity.isFinishing || paywallHostActivity.isDestroyed) {
                    return
                } else {
                    val nestedScrollView = argument as NestedScrollView
                    // The range is the child's height plus top and bottom padding, minus the
                    // view's height. For example, a 2400 px child with 32 px padding on each side
                    // in an 1800 px view gives 2464 - 1800 = 664. Content that fits gives zero or
                    // less, and no animation runs.
                    val scrollRange = (nestedScrollView.getChildAt(0).height + nestedScrollView.paddingTop + nestedScrollView.paddingBottom) - nestedScrollView.height
                    if (scrollRange > 0) {
                        // scroll down and back once to hint that there is more content
                        ObjectAnimator.ofInt(nestedScrollView, "scrollY", 0, scrollRange, 0).apply {
                            duration = 3000
                            interpolator = AccelerateDecelerateInterpolator()
                            nestedScrollView.setOnTouchListener(TouchListener(this, 2))
                            start()
                        }
                    }
                }
                return
            }
            19 -> {
                val batchResultFragment = target as BatchResultFragment
                val arrayList = ArrayList<ResultModel>()
                for (resultModel: ResultModel in batchResultFragment.selectedResults) {
                    // Keeps the selected items that are not pending deselection, in their order.
                    // For example, [A, B, C] with pending [B] becomes [A, C].
                    if (!batchResultFragment.pendingDeselections.contains(resultModel as ResultModel)) {
                        arrayList.add(resultModel)
                    }
                }
                batchResultFragment.selectedResults = arrayList
                batchResultFragment.batchListAdapter.setItems(batchResultFragment.selectedResults)
                batchResultFragment.updateEmptyState()
                a_2.a_5?.invoke()
                (argument as ActionSheetDialog).dismiss()
                batchResultFragment.hideSelectionBar()
                return
            }
            20 -> {
                val adapter2 = argument as BatchListAdapter
                val clickHandler = adapter2.clickHandler
                val resultModel = target as ResultModel
                Analytics.log(
                    EventFactory.create(
                        EventType.CTA_CLICK,
                        mapOf(
                            EventParam.ELEMENT to EventValue.RESULT_ITEM,
                            EventParam.SCREEN_NAME to EventValue.BATCH_RESULT
                        )
                    )
                )
                // The list's context is the batch screen's activity.
                val requireActivity = adapter2.context
                // This cast fails unless the adapter's context is an AppCompatActivity.
                val appCompatActivity = requireActivity as AppCompatActivity
                ViewUtils.log(
                    "showScanInterstitialAdOnCountV71: on batch item click",
                    "Splash"
                )
                // The result is not opened directly. It is wrapped in an OpenResultTask with 0 as
                // its last argument, against 2 in the history branch, and handed to
                // showScanInterstitial.
                ViewUtils.showScanInterstitial(
                    appCompatActivity,
                    OpenResultTask(
                        appCompatActivity,
                        resultModel,
                        0
                    )
                )
                return
            }
            26 -> {
                val baseRatingBar = target as BaseRatingBar
                // For an empty bar the index is -1. getChildAt then returns null, so the image is
                // left where it is.
                val lastChild =
                    baseRatingBar.getChildAt(baseRatingBar.childCount - 1)
                if (lastChild != null) {
                    (argument as ImageView).translationX =
                        (lastChild.left + lastChild.paddingLeft).toFloat()
                }
                return
            }
        }
    }
}
