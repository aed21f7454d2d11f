package app.history

import android.view.View

/**
 * A long press on a History row ([kind] 0 a scan, 1 a creation) checks or unchecks it, which starts
 * or updates the selection.
 */
class ItemLongClickListener(val holder: FavoriteHolder, val item: Any?, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.toggleChecked(item)
        // Returning true consumes the press, so no click follows the long press.
        return true
    }
}
