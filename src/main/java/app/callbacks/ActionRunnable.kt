/*
 * Runs one deferred UI action selected by an integer kind, casting the untyped target to whatever
 * that kind expects, such as a grid to resize, a button to click, a field to focus or a callback
 * to invoke. A target that does not match its kind throws ClassCastException in run(), and
 * unlisted kinds do nothing.
 */
package app.callbacks

import ads.manager.AdManager

import android.app.Activity
import android.content.Context
import android.preference.Preference
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.GridView

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity

import kotlin.math.abs
import kotlin.math.ceil

import app.actions.ResultAction as ActionType
import app.startup.InitCallback as Action
import app.core.copyToClipboard
import app.result.ResultActionsAdapter as CopyHandler

class ActionRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> adjustHeight(target as GridView)
            5 -> (target as Button).callOnClick()
            7 -> ((target as HistoryFragment).requireActivity() as HomeActivity).setProgressVisible(false)
            11 -> {
                val value = ActionType.COPY.value as? String
                val owner = target as CopyHandler
                // copyHintShown is set even when COPY's value is not a String and nothing is
                // copied.
                value?.let { owner.activity?.copyToClipboard(it) }
                owner.copyHintShown = true
            }

            17 -> {
                val action = target as Action?
                action?.invoke()
                // Pending ad actions are flushed after the callback, even when the target is null.
                AdManager.runPendingActions()
            }

            21 -> {
                val owner = target as Preference
                if (owner.context is Activity && !(owner.context as Activity).isFinishing) {
                    owner.isEnabled = true
                }
            }

            24 -> {
                val owner = target as EditText
                // Focus is requested first so the keyboard attaches to this field; flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                owner.requestFocus()
                val manager = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.showSoftInput(owner, 1)
            }

        }
    }

    /**
     * Sizes the grid to show every row without scrolling, using the first item's natural height
     * plus vertical spacing per row: 7 items in 3 columns give ceil(7/3) = 3 rows, so a 100 px
     * item with 8 px spacing yields 324 px.
     */
    private fun adjustHeight(gridView: GridView) {
        val columns = gridView.numColumns
        val adapter = gridView.adapter ?: return
        val itemCount = adapter.count
        val first = adapter.getView(0, null, gridView)
        first.measure(0, 0)
        var height = first.measuredHeight + gridView.verticalSpacing
        if (itemCount > columns) {
            val rows = ceil(itemCount / columns.toDouble()).toInt()
            height *= rows
        }
        val params: ViewGroup.LayoutParams = gridView.layoutParams
        params.height = abs(height)
        gridView.layoutParams = params
    }
}
