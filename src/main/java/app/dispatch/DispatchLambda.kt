/*
 * Implements one-argument callbacks whose behaviour is picked by an integer kind. The kinds cover
 * inserting creation or result rows over an SQLite connection, syncing a batch list's selection
 * state, marking detected barcodes on a scanned bitmap and showing a one-time tutorial, saving a
 * scan result, forwarding ad states, rebuilding creation and result records with a fresh date and
 * notes, and reacting to in-app update info. Each branch casts p1, receiver and captured to the
 * types that kind expects, so pairing a kind with the wrong values fails with ClassCastException
 * at the first cast. Kinds 0 and 1 return the insert result, and every other path returns Unit.
 */
package app.dispatch

import app.analytics.Analytics as AdsConfig
import ads.manager.AdState
import ads.AdPlacement
import android.app.Dialog
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.media.session.AdCallbacks
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.mlkit.vision.barcode.common.Barcode as NativeAdItem
import app.batchresult.BatchResultFragment
import app.callbacks2.LayoutAction
import app.config.ViewUtils
import app.create.CreationViewModel
import app.errors.UnmatchedBranchException
import app.home.HomeActions
import app.results.UpdateLauncher
import app.scanner.ResultViewModel as InterstitialAdHolder
import app.scanner.RepeatingAnimationListener
import app.scanner.ScannerClickListener
import androidx.sqlite.SQLiteConnection
import app.ui.ViewTasks
import app.update.AdPreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.update.UpdateFlow
import app.update.UpdateRequest
import update.AppUpdateHelper as UpdateManagerHolder
import app.updateflow.UpdateType
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.shared.utils.TinyDB
import java.io.IOException
import java.util.Date
import kotlin.jvm.internal.Ref

// Function1 whose body is chosen by [kind]; [receiver] and [captured] are the values that body works on.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
    "RemoveRedundantQualifierName", "USELESS_CAST", "KotlinRedundantDiagnosticSuppress",
    "VARIABLE_WITH_REDUNDANT_INITIALIZER")
/**
 * Holds no mutable state of its own, since all three properties are read-only. Every side effect
 * lands on the receiver, the captured value or the argument, so one instance can be invoked many
 * times.
 */
class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    /**
     * p1 is the callback's argument, and its expected type depends on kind: a SQLiteConnection for
     * kinds 0 and 1, a barcode list for 4, a model for 2, 5, 8 and 9, an AdState for 6 and 18, and
     * AppUpdateInfo for 15 and 16.
     */
    override fun invoke(p1: Any?): Any? {
        // A kind not listed here falls to else and returns Unit without reading p1, receiver or
        // captured.
        return when (this.kind) {
            // Kinds 0 and 1 pass the connection and the captured model array to the DAO's insert
            // adapters and return what insert returns, so callers of these kinds get that value
            // rather than Unit.
            0 -> { val _outer = this.receiver as ModelDao
                _outer.insertCreation.insert(p1 as SQLiteConnection, this.captured as Array<out CreationModel>) }
            1 -> { val _outer = this.receiver as ModelDao
                _outer.insertResult.insert(p1 as SQLiteConnection, this.captured as Array<out ResultModel>) }
            // p1 is the batch list's current results. A null or empty list skips the selection
            // logic and only hides the bar.
            2 -> { val models = p1 as ArrayList<ResultModel>?
                        val fragment = this.receiver as BatchResultFragment
                        // Both pending sets are emptied first so they are rebuilt on every call
                        // and keep no item that has since been unchecked.
                        fragment.pendingSelections.clear()
                        fragment.pendingDeselections.clear()
                        if (models != null && models.size > 0) {
                            fragment.showSelectionBar(models)
                            models.indices.forEach { i ->
                                val item = models[i]
                                // A checked item goes into both pending sets, so after the loop
                                // each set holds exactly the checked items in list order.
                                if (item.isChecked) {
                                            fragment.pendingSelections.add(item)
                                            fragment.pendingDeselections.add(item)
                                        }
                            }
                            // number of adapter entries that are not section headers
                            val counter =
                                fragment.batchListAdapter.items!!.count {
                                    // The adapter's item list must be non-null, or the !! above
                                    // throws NullPointerException. A null entry inside it throws
                                    // UnmatchedBranchException(0) instead of being counted.
                                    val adapterModel = (it as ResultModel?) ?: throw UnmatchedBranchException(0)
                                    !adapterModel.isHeader
                                }
                            // Header rows are never counted, so the select-all state turns on only
                            // when every non-header row is checked. For example, 3 headers and 5
                            // rows with 5 checked set the captured flag true and show the first
                            // icon; with 4 checked, the flag is false and the other icon shows.
                            if (fragment.pendingSelections.size == counter) {
                                        (this.captured as Ref.BooleanRef).element = true
                                        fragment.binding.selectAllIcon.setImageResource(2131165858)
                                    } else {
                                        (this.captured as Ref.BooleanRef).element = false
                                        fragment.binding.selectAllIcon.setImageResource(2131165911)
                                    }
                        } else {
                            // With no results, only the bar is hidden, and the captured flag and
                            // select-all icon keep their previous values.
                            fragment.hideSelectionBar()
                        }
                        Unit
                    }
            // Kind 3, which only the other version's image scan (ScanRunnable, kept out) selects, is
            // in DispatchLambdaOtherVersion.kt.
            4 -> { val originalBitmap = this.captured as Bitmap
                        // p1 holds the barcodes detected in the captured bitmap. An empty list
                        // hides the loading view, posts true to scanFailed and resets the scan
                        // result instead of running the steps below.
                        val safeArray = p1 as List<NativeAdItem?>
                        // On a non-empty result, AdsConfig is disabled and the beep and vibration
                        // helpers run. Each step runs only while the fragment still has a context.
                        if (safeArray.isNotEmpty()) {
                            (this.receiver as ScannerFragment).context?.let {
                                        AdsConfig.setEnabled(it, false)
                                    }
                            (this.receiver as ScannerFragment).context?.let {
                                        AdPreferences.playBeepIfEnabled(it)
                                    }
                            (this.receiver as ScannerFragment).context?.let {
                                        AdPreferences.vibrateIfEnabled(it)
                                    }
                            (this.receiver as ScannerFragment).scannedResults = safeArray as ArrayList<Any>
                            // The preview is a mutable copy of the bitmap with a stroked rectangle
                            // and the overlay drawable drawn over each barcode's bounding box.
                            // Barcodes without a box are skipped.
                            val resultBitmap = try {
                                // A bitmap whose config is null yields null. An exception while
                                // drawing is logged and also yields null, and the preview is then
                                // set to null.
                                originalBitmap.config?.let { cfg ->
                                    val mutableBitmap = originalBitmap.copy(cfg, true)
                                    // The stroke colour is read from a resource only when a
                                    // context exists. Without one, the paint keeps its default
                                    // colour.
                                    val barColor: Int? =
                                        (this.receiver as ScannerFragment).context?.getColor(2131034302)
                                    val canvas = Canvas(mutableBitmap)
                                    val paint = Paint()
                                    if (barColor != null) {
                                        paint.color = barColor
                                    }
                                    paint.style = Paint.Style.STROKE
                                    // Each rectangle outline is drawn 4 pixels wide.
                                    paint.strokeWidth = 4.0f
                                    val drawable = (this.receiver as ScannerFragment).resources.getDrawable(2131165783, null)
                                    safeArray.forEach { barcode ->
                                                barcode?.boundingBox?.let { rect ->
                                                            canvas.drawRect(rect, paint)
                                                            // The same drawable is re-bounded to each rectangle
                                                            // just before it is drawn, so it ends with the last
                                                            // box's bounds.
                                                            drawable.setBounds(rect)
                                                            drawable.draw(canvas)
                                                        }
                                            }
                                    mutableBitmap
                                }
                            } catch (e: Exception) {
                                Log.d("Scanner-TAG", e.message.toString())
                                null
                            }
                            (this.receiver as ScannerFragment).binding.loadingView.visibility = 8
                            (this.receiver as ScannerFragment).binding.previewImage.setImageBitmap(resultBitmap)
                            // The tutorial shows only while tutorialDone is false, and manualPrefs
                            // must be non-null. The flag is saved before the dialog is built, so
                            // the tutorial is not offered again even if this dialog is dismissed
                            // at once.
                            if (!(this.receiver as ScannerFragment).manualPrefs!!.getBoolean(
                                        "tutorialDone",
                                        false
                                    )
                            ) {
                                (this.receiver as ScannerFragment).editor = (this.receiver as ScannerFragment).manualPrefs!!.edit()
                                (this.receiver as ScannerFragment).editor.putBoolean("tutorialDone", true).apply()
                                (this.receiver as ScannerFragment).manualDialog = Dialog(
                                    (this.receiver as ScannerFragment).requireContext(), 2131886083
                                )
                                (this.receiver as ScannerFragment).manualDialog.setContentView(2131493016)
                                (this.receiver as ScannerFragment).manualDialog.setCancelable(true)
                                val nextButton: TextView = (this.receiver as ScannerFragment).manualDialog.findViewById(2131296438)
                                val handView: ImageView = (this.receiver as ScannerFragment).manualDialog.findViewById(2131296867)
                                // By name: aapt v1 keeps attr at type 01, so the anim's number differs here.
                                val anim: Animation = AnimationUtils.loadAnimation(
                                    (this.receiver as ScannerFragment).context, R.anim.tutorial_hand_tap
                                )
                                // The hand animation starts at once, and
                                // RepeatingAnimationListener receives that same view and
                                // animation.
                                handView.startAnimation(anim)
                                anim.setAnimationListener(RepeatingAnimationListener(handView, anim))
                                // The next button is handled by ScannerClickListener kind 6 bound
                                // to this fragment.
                                nextButton.setOnClickListener(ScannerClickListener(this.receiver as ScannerFragment, 6))
                                // show is skipped when the dialog is already visible, so it is
                                // never shown twice.
                                if (!(this.receiver as ScannerFragment).manualDialog.isShowing) {
                                    (this.receiver as ScannerFragment).manualDialog.show()
                                }
                            }
                        } else {
                            (this.receiver as ScannerFragment).binding.loadingView.visibility = 8
                            (this.receiver as ScannerFragment).viewModel.scanFailed.postValue(true)
                            (this.receiver as ScannerFragment).resetScanResult()
                        }
                        Unit
                    }
            // p1 is a looked-up result, and captured is the freshly scanned result. When p1 is
            // null, the captured result is saved as is. On every path, cameraRestartPending is set
            // before the interstitial is shown for the captured result.
            5 -> { val resultModel = p1 as ResultModel?
                        if (resultModel == null) {
                            (this.receiver as ScannerFragment).cameraRestartPending = true
                            (this.receiver as ScannerFragment).viewModel.saveResult(this.captured as ResultModel)
                            (this.receiver as ScannerFragment).showScanInterstitialAd(this.captured as ResultModel)
                        } else {
                            // This boolean is read from TinyDB under a resource id. When it is
                            // true, the captured result is saved unchanged; when it is false, a
                            // copy built from p1 is inserted instead.
                            val saveOriginal = TinyDB((this.receiver as ScannerFragment).requireContext()).getBoolean(
                                2131820757
                            )
                            if (!saveOriginal) {
                                // The copy keeps p1's values, bytes, notes and flags but uses
                                // format 4, display value TEXT, no image path and the current
                                // date. formattedValues must be non-null, or the copy throws.
                                val textResultModel = ResultModel(
                                    resultModel.rawValues,
                                    resultModel.rawBytes,
                                    4,
                                    "TEXT",
                                    resultModel.formattedValues!!,
                                    null,
                                    Date(),
                                    resultModel.isfavorite,
                                    resultModel.isChecked,
                                    resultModel.isHeader,
                                    resultModel.userNotes,
                                )
                                // user_Id is not a constructor argument, so it is copied
                                // separately. Without this line, the inserted record keeps
                                // whatever default the constructor leaves.
                                textResultModel.user_Id = resultModel.user_Id
                                (this.receiver as ScannerFragment).cameraRestartPending = true
                                (this.receiver as ScannerFragment).viewModel.insertResult(textResultModel)
                                (this.receiver as ScannerFragment).showScanInterstitialAd(this.captured as ResultModel)
                            } else {
                                (this.receiver as ScannerFragment).cameraRestartPending = true
                                (this.receiver as ScannerFragment).viewModel.saveResult(this.captured as ResultModel)
                                (this.receiver as ScannerFragment).showScanInterstitialAd(this.captured as ResultModel)
                            }
                        }
                        Unit
                    }
            // The ad state goes to the optional callback held in receiver, then the optional
            // callback in captured runs. A null callback is skipped, and the second callback runs
            // whatever the first returns.
            6 -> { val adState = p1 as AdState
                        (this.receiver as kotlin.jvm.functions.Function1<AdState, Any?>?)?.invoke(adState)
                        (this.captured as kotlin.jvm.functions.Function0<Any?>?)?.invoke()
                        Unit
                    }
            // A null model does nothing. Otherwise the creation is rebuilt with the current date
            // and captured as its last constructor value, and type must be non-null.
            8 -> { val m = p1 as CreationModel?
                if (m != null) {
                    val updated = CreationModel(
                        m.formattedData,
                        m.title,
                        m.type!!,
                        Date(),
                        m.isfavorite,
                        m.isChecked,
                        m.isHeader,
                        this.captured as String,
                    )
                    // user_Id is copied separately because the constructor does not take it, and
                    // then the rebuilt model goes to updateCreation.
                    updated.user_Id = m.user_Id
                    (this.receiver as CreationViewModel).updateCreation(updated)
                }
                Unit }
            // Here receiver holds the notes string and captured holds the view model. A null model
            // does nothing.
            9 -> { val m = p1 as ResultModel?
                if (m != null) {
                    val userNotes = this.receiver as String
                    // The copy keeps every field of the model except the date, which becomes now,
                    // and the notes, which come from receiver.
                    val withUserId = ResultModel(
                        m.rawValues,
                        m.rawBytes,
                        m.format,
                        m.displayValue,
                        m.formattedValues!!,
                        m.scannedImagePath,
                        Date(),
                        m.isfavorite,
                        m.isChecked,
                        m.isHeader,
                        userNotes,
                    )
                    withUserId.user_Id = m.user_Id
                    // The copy goes to shareResultAction first, when that action is set, and is
                    // then inserted through the view model.
                    AdCallbacks.shareResultAction?.invoke(withUserId)
                    (this.captured as InterstitialAdHolder).insertResult(withUserId)
                }
                Unit }
            // Kinds 10 to 13, which only InMobi SDK code selects, are in DispatchLambdaSdkBranches.kt.
            15 -> { val updateType = this.receiver as String
                        val launcher = this.captured as UpdateLauncher
                        val appUpdateInfo = p1 as AppUpdateInfo
                        val updateAvailability = appUpdateInfo.updateAvailability()
                        // Nothing happens unless updateAvailability() returns 3.
                        if (updateAvailability == 3) {
                            try {
                                UpdateType.values()
                                // "normal" starts no update flow
                                val type: Int? =
                                    if (updateType == "force" || updateType == "immediate") {
                                        1
                                    } else if (updateType == "flexible") {
                                        0
                                    } else if (updateType != "normal") {
                                        0
                                    } else {
                                        null
                                    }
                                if (type != null) {
                                    // A flow starts only when UpdateManagerHolder.updateManager is
                                    // set. Otherwise a valid type is dropped silently.
                                    if (UpdateManagerHolder.updateManager != null) {
                                        // Validation of the update options; every required property is set here.
                                        val setProperties = ((0 or 1) or 2) or 2
                                        if (setProperties != 3) {
                                            val builder = StringBuilder()
                                            if ((setProperties and 1) == 0) {
                                                builder.append(" appUpdateType")
                                            }
                                            if ((2 and setProperties) == 0) {
                                                builder.append(" allowAssetPackDeletion")
                                            }
                                            throw IllegalStateException("Missing required properties:" + builder.toString())
                                        }
                                        // The request carries the mapped type and true. A
                                        // SendIntentException from starting the flow is printed
                                        // and swallowed, while other exceptions propagate to the
                                        // caller.
                                        UpdateFlow.start(appUpdateInfo, launcher, UpdateRequest(type, true))
                                    }
                                }
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        }
                        Unit }
            // Install status is checked first. Status 11 posts LayoutAction kind 4 on a non-null
            // layout, discarding any exception, and the availability check is then skipped.
            16 -> { val appUpdateInfo = p1 as AppUpdateInfo
                            // When the status is not 11, availability 2 invokes the HomeActions
                            // held in captured, and any other value does nothing.
                            if (appUpdateInfo.installStatus() == 11) {
                                val constraintLayout = this.receiver as ConstraintLayout?
                                if (constraintLayout != null) {
                                    try {
                                        ViewTasks.post(constraintLayout, LayoutAction(constraintLayout, 4))
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (appUpdateInfo.updateAvailability() == 2) {
                                (this.captured as HomeActions).invoke()
                            }
                            Unit }
            // Stores the ad state's text in the shared ObjectRef, so code holding that ref can
            // read it afterwards. Then it logs the placement name and the reason under the InterAd
            // tag.
            18 -> { val reason = p1 as AdState
                        (this.receiver as Ref.ObjectRef<String?>).element = reason.toString()
                        ViewUtils.log("${(this.captured as AdPlacement).name} not shown: $reason", "InterAd")
                        Unit }
            // Kinds 14, 17 and the last one, which only library code selects, are in
            // DispatchLambdaLibraryBranches.kt.
            else -> Unit
        }
    }
}
