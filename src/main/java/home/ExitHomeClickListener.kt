package home

import android.view.View

/** Home's progress overlay takes the clicks meant for the screen below while it shows. */
class ExitHomeClickListener : View.OnClickListener {
    /**
     * Left empty: having a click listener makes the overlay clickable, so clicks don't reach the
     * views below.
     */
    override fun onClick(view: View) {}
}
