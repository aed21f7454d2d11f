package listeners

import android.view.View

/** A click listener that hands the clicked view to [action] (the Scan tab's crown is [kind] 7). */
class ActivityResultListener(val action: (View) -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Runs the same action for every kind; kind plays no part in the click.
        action(v)
    }
}
