package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up the views that hand-written bindings need: a child of [root] with the given id, searched
 * below the root only (the root itself is not matched), or null when none has it.
 */
object ViewFinder {
    @JvmStatic
    fun findChildView(id: Int, root: View?): View? {
        if (root !is ViewGroup) {
            return null
        }
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? = findChildView(id, root)

    @JvmStatic
    fun findView(id: Int, root: View?): View? = findChildView(id, root)

    @JvmStatic
    fun find(id: Int, root: View?): View? = findChildView(id, root)
}
