/*
 * Packs two unrelated callbacks into one function object that takes a single argument. The private
 * constructor keeps generic slots, and each public constructor fills them in a fixed layout that
 * invoke later casts back. For saving, primary is the sheet, secondary the image bytes and extra
 * the fallback model. For updates, primary is the no-update callback, secondary the launcher and
 * extra the failure callback. An argument of the wrong type for the kind makes invoke throw a
 * ClassCastException.
 */
package app.result

import android.content.IntentSender
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import update.AppUpdateHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.shared.utils.TinyDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

// Kind 0 stores a scanned result, kind 1 reacts to an in-app update check.
class ResultSaveAction private constructor(
    private val kind: Int,
    private val code: Int,
    private val label: String,
    private val primary: Any?,
    private val secondary: Any?,
    private val extra: Any?
) : (Any?) -> Unit {
    /**
     * Save callback: code and label are written into any newly built result.
     */
    constructor(
        fragment: ActionsSheet,
        imageBytes: ByteArray,
        code: Int,
        label: String,
        savedModel: ResultModel
    ) : this(0, code, label, fragment, imageBytes, savedModel)

    /**
     * Update callback: mode is stored in code and updateType in label.
     */
    constructor(
        mode: Int,
        updateType: String,
        onNoUpdate: (() -> Unit)?,
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        onFailure: (() -> Unit)?
    ) : this(1, mode, updateType, onNoUpdate, launcher, onFailure)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = primary as ActionsSheet
                val savedModel = extra as ResultModel
                // A null result, a detached sheet, or a true value for the stored TinyDB flag all
                // fall back to saving the prebuilt savedModel.
                val subject = p1 as ResultModel?
                if (subject != null) {
                    if (fragment.context != null) {
                        if (!TinyDB(fragment.requireContext()).getBoolean(2131820757)) {
                            var rawValues = subject.rawValues
                            var displayValue = subject.displayValue
                            var formattedValues = subject.formattedValues!!
                            var date = Date()
                            var favorite = subject.isfavorite
                            var checked = subject.isChecked
                            var header = subject.isHeader
                            var userNotes = subject.userNotes
                            // The new model keeps the subject's scanned values, notes, flags and
                            // user id. It takes the image bytes, code and label from construction
                            // and stamps the current time.
                            var resultModel = ResultModel(
                                rawValues,
                                secondary as ByteArray,
                                code,
                                displayValue,
                                formattedValues,
                                label,
                                date,
                                favorite,
                                checked,
                                header,
                                userNotes
                            )
                            resultModel.user_Id = subject.user_Id
                            fragment.resultModel = resultModel
                            // A newly built model goes through insertResult, while every fallback
                            // path uses saveResult.
                            fragment.viewModel.insertResult(fragment.resultModel!!)
                        } else {
                            fragment.resultModel = savedModel
                            fragment.viewModel.saveResult(fragment.resultModel!!)
                        }
                    } else {
                        fragment.resultModel = savedModel
                        fragment.viewModel.saveResult(savedModel)
                    }
                } else {
                    fragment.resultModel = savedModel
                    fragment.viewModel.saveResult(savedModel)
                }
                // Runs on every path, after the model has been assigned, so the sheet is filled
                // from the chosen model.
                fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
                    resultFragmentCoroutine(fragment)
                }
            }
            else -> {
                val launcher = secondary as ActivityResultLauncher<IntentSenderRequest>
                val subject = p1 as AppUpdateInfo
                // With mode 2, an update that is already downloaded ends here without calling
                // either callback.
                if (subject.installStatus() == InstallStatus.DOWNLOADED && code == 2) {
                    return
                }
                if (subject.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // "force" or "immediate" gives IMMEDIATE, and "flexible" or any unknown string
                    // gives FLEXIBLE. "normal" gives null, which starts no flow and calls neither
                    // callback.
                    var updateType: Int? = when (label) {
                        "force", "immediate" -> AppUpdateType.IMMEDIATE
                        "flexible" -> AppUpdateType.FLEXIBLE
                        "normal" -> null
                        else -> AppUpdateType.FLEXIBLE
                    }
                    if (updateType != null) {
                        var intValue = updateType

                        try {
                            // If AppUpdateHelper.updateManager is null, the ?. call does nothing
                            // and no callback runs.
                            AppUpdateHelper.updateManager?.startUpdateFlowForResult(
                                subject,
                                launcher,
                                AppUpdateOptions.newBuilder(intValue)
                                    .setAllowAssetPackDeletion(true)
                                    .build()
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Only a SendIntentException reaches the failure callback, and the
                            // callback is skipped when it is null.
                            e.printStackTrace()
                            (extra as (() -> Unit)?)?.invoke()
                        }

                    }

                } else {
                    // Every availability value other than UPDATE_AVAILABLE lands here and runs
                    // onNoUpdate when one was given.
                    Log.d("InAppUpdateUtil", "checkForUpdate: no update available")
                    (primary as (() -> Unit)?)?.invoke()
                }
            }
        }
    }
}
