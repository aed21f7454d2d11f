package helpers

import android.view.View
import android.view.ViewGroup

/** Calls [action] on this view and on every view below it. */
fun View.forEachView(action: (View) -> Unit) {
    // The parent comes before its children, depth first.
    action(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).forEachView(action)
    }
}
