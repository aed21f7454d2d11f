/*
 * Returns the host activity's ViewModelStore for kind 0 and its default ViewModelProvider factory
 * otherwise; requireActivity throws while detached.
 */
package app.history

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.history.HistoryFragment

internal class ActivityViewModelLambda(
    val vh: HistoryFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> vh.requireActivity().viewModelStore
        else -> vh.requireActivity().defaultViewModelProviderFactory
    }
}
