/*
 * Builds a copy of a ResultModel with the current date and the given starred flag, then passes it
 * to a view model's update. kind decides what target is cast to: the result activity for 0, the
 * product fragment for 1, and the batch list adapter for 2. A null input, or any other kind, does
 * nothing, and every call returns Unit.
 */
package app.result

import app.batchresult.BatchListAdapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import java.util.Date

/**
 * Saves a copy of a scanned result with the given starred state; [kind] selects
 * whose view model receives the copy.
 */
class ResultModelUpdater(
    private val kind: Int,
    private val target: Any?,
    private val starred: Boolean
) : (Any?) -> Any? {

    /**
     * This is the fragment's constructor. It fixes kind to 1, the only branch that also stores the
     * copy in the fragment's scannedResult.
     */
    constructor(frag: ProductFragment, starred: Boolean) : this(1, frag, starred)

    /**
     * The input is cast to a nullable ResultModel, so a non-model input throws a
     * ClassCastException instead of being skipped.
     */
    override fun invoke(input: Any?): Any? {
        val target = this.target
        // Kinds 0 to 2 save a starred copy for their screen.
        when (kind) {
            0 -> {
                val item = input as ResultModel?
                if (item != null) {
                    // All fields are copied except the date, which is set to now, and the starred
                    // flag. formattedValues!! throws if the source has none.
                    val updated = ResultModel(
                        item.rawValues,
                        item.rawBytes,
                        item.format,
                        item.displayValue,
                        item.formattedValues!!,
                        item.scannedImagePath,
                        Date(),
                        starred,
                        item.isChecked,
                        item.isHeader,
                        item.userNotes
                    )
                    // user_Id is not a constructor parameter, so it is copied separately. Without
                    // this line, the copy keeps whatever user_Id the constructor gives it.
                    updated.user_Id = item.user_Id
                    (target as ScanResultActivity).viewModel.update(updated)
                }
                return Unit
            }
            1 -> {
                val item = input as ResultModel?
                if (item != null) {
                    val updated = ResultModel(
                        item.rawValues,
                        item.rawBytes,
                        item.format,
                        item.displayValue,
                        item.formattedValues!!,
                        item.scannedImagePath,
                        Date(),
                        starred,
                        item.isChecked,
                        item.isHeader,
                        item.userNotes
                    )
                    updated.user_Id = item.user_Id
                    val frag1 = target as ProductFragment
                    // The fragment's scannedResult is replaced before the update, so later reads
                    // in the fragment see the new starred state and date.
                    frag1.scannedResult = updated
                    val viewModel = frag1.viewModel
                    // The !! holds because scannedResult was set to a non-null copy just above.
                    viewModel.update(frag1.scannedResult!!)
                }
                return Unit
            }
            2 -> {
                val item = input as ResultModel?
                if (item != null) {
                    val updated = ResultModel(
                        item.rawValues,
                        item.rawBytes,
                        item.format,
                        item.displayValue,
                        item.formattedValues!!,
                        item.scannedImagePath,
                        Date(),
                        starred,
                        item.isChecked,
                        item.isHeader,
                        item.userNotes
                    )
                    // The same copy-and-update steps as kinds 0 and 1, but saved through the
                    // adapter's resultViewModel.
                    updated.user_Id = item.user_Id
                    (target as BatchListAdapter).resultViewModel.update(updated)
                }
                return Unit
            }
            // Any other kind, which only InMobi SDK code selects, is in ResultModelUpdaterSdkBranches.kt.
            else -> return Unit
        }
    }
}
