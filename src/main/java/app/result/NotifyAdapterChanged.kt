/*
 * Tells the fragment's actions list adapter to redraw all rows after the action list changes.
 */
package app.result

import kotlinx.coroutines.CoroutineScope

internal class NotifyAdapterChanged(
    private val owner: ProductFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val frag: ProductFragment = owner
        frag.actionsListAdapter.notifyDataSetChanged()
    }
}
