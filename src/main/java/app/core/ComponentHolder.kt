package app.core

import android.view.View
import androidx.viewbinding.ViewBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import views.ViewFinder

/**
 * Holds up to four parts, which kind tells apart: a layout's root and three of its views (5 the URL
 * input, 6 a paywall slide, 7 a language row, 8 an app grid cell), or a key class and its
 * serializer (kind 0).
 */
class ComponentHolder(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any? = null,
) : ViewBinding {

    /**
     * The two-argument form is kind 0; the third and fourth parts stay null.
     */
    constructor(first: Any?, second: Any?) : this(0, first, second, null, null)

    /**
     * Valid only when first is a View; for kind 0 the first part is a class, so this cast throws
     * ClassCastException.
     */
    override fun getRoot(): View = first as View

    companion object {
        /** Binds an app grid cell (app_grid_item): its root, icon, name and divider. */
        @JvmStatic
        fun bind(view: View): ComponentHolder {
            // Every view is checked before any is stored, so a layout lacking one fails with its
            // resource name instead of a later cast error.
            for (id in intArrayOf(R.id.icon, R.id.title, R.id.app_grid_divider)) {
                ViewFinder.findChildView(id, view)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            return ComponentHolder(8, view, ViewFinder.findChildView(R.id.icon, view),
                ViewFinder.findChildView(R.id.title, view), ViewFinder.findChildView(R.id.app_grid_divider, view))
        }
    }
}
