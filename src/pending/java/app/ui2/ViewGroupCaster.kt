/*
 * Function object that wraps a ViewGroup in a ViewGroupWrapper and returns null for any other
 * view.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup

object ViewGroupCaster : Function1<View, ViewGroupWrapper?> {

    public override operator fun invoke(view: View): ViewGroupWrapper? {
        val group: ViewGroup?
        if (view is ViewGroup) group = view
        else group = null
        if (group != null) return ViewGroupWrapper(group)
        return null
    }
}
