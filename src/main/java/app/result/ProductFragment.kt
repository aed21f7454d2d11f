package app.result

import androidx.recyclerview.widget.E_2

/** The result fragment under the name its product and book look-ups use. */
typealias ProductFragment = ActionsSheet

/** The result fragment's helpers under the names it uses for them. */
typealias ResultClickListener = ResultFragmentClickListener
typealias ResultObserver = ObserverAdapter
typealias SelectedResultHandler = ResultCallback

/**
 * The result sheet's 3-column action grid: the first action takes the grid's whole row, each other
 * action [span] columns.
 */
class ResultSpanSizeLookup(private val span: Int) : E_2() {
    /**
     * With span 1, the rows after the first hold three actions each; with span 3, each holds one
     * action.
     */
    override fun j(position: Int): Int = if (position == 0) 3 else span
}
