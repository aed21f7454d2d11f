/*
 * Packs several no-argument actions on an ActionsSheet into one function object, chosen by kind: 0
 * reads the app config, 1 clicks the top bar's action icon, and any other kind empties the actions
 * list and refreshes its adapter.
 */
package app.result

import android.widget.ImageView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import kotlin.Unit

class ActionCallback(private val owner: ActionsSheet, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Yields null when the sheet has no context or the application is not an AppDelegate.
            0 -> (owner.context?.applicationContext as? AppDelegate)?.getConfig()
            1 -> {
                (owner.requireBinding().topBar.actionIcon as ImageView).performClick()
                Unit
            }
            2 -> {
                owner.actionsList.clear()
                owner.actionsListAdapter.notifyDataSetChanged()
                Unit
            }
            else -> {
                owner.actionsList.clear()
                owner.actionsListAdapter.notifyDataSetChanged()
                android.support.v4.media.session.a_2.u?.invoke()
                Unit
            }
        }
    }
}
