package app.core

import android.view.View

/**
 * The binding of a small layout: [kind] names the layout, [first] is its root and the other three
 * its views, in the order each layout's adapter or screen reads them.
 */
class ComponentHolder(
    val kind: Int,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
)
