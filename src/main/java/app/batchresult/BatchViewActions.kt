/*
 * Provides parameterless actions for the batch screen. Kind 0 returns the app config when the
 * application context is an AppDelegate, and null otherwise. Kind 1 clears the search text and
 * hides the keyboard when a context exists. Any other kind closes the open search field, or else
 * the selection bar, or else calls a_2.x with true.
 */
package app.batchresult

import android.support.v4.media.session.a_2
import android.view.View
import app.config.ViewUtils
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate

class BatchViewActions(
    private val owner: BatchResultFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (owner.context?.applicationContext as? AppDelegate)?.getConfig()
        1 -> {
            owner.binding.etSearch.setText("")
            owner.context?.let { context -> ViewUtils.hideKeyboard(context, owner.binding.etSearch) }
            Unit
        }
        else -> {
            if (owner.binding.etSearch.visibility == View.VISIBLE) {
                owner.clearSearch()
            } else {
                if (owner.binding.selectionBar.visibility == View.VISIBLE) {
                    owner.resetSelection()
                    owner.hideSelectionBar()
                } else {
                    a_2.x?.invoke(true)
                }
            }
            Unit
        }
    }
}
