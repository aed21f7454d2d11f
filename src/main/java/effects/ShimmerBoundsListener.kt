package effects

import android.graphics.drawable.Drawable
import android.view.View

/** Keeps a drawable drawn over a view (the scan tips button's shimmer) the size of that view. */
class ShimmerBoundsListener(val drawable: Drawable, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Sized from the view's own width and height, not its position, on every layout change.
        drawable.setBounds(0, 0, view.width, view.height)
    }
}
