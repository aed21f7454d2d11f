/*
 * Forces the sheet's action list adapter to redraw all rows.
 */
package app.result

class ActionsAdapterRefresh (
    private val fragment: ActionsSheet
) {
    fun refresh() {
        fragment.actionsListAdapter.notifyDataSetChanged()
    }
}
