/*
 * Refreshes the fragment's apps grid from its item list. When there are items, it builds a new
 * adapter, shows the grid, and hides the spinner and the empty message. When there are none, it
 * shows only the empty message. Either way the progress bar ends up hidden.
 */
package app.input

import android.support.v4.media.session.a_2
import android.view.View
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity

class AppGridUpdater(
    private val fragment: AppsFragment,
    private val activity: CreateInputActivity
) {
    operator fun invoke() {
        // The views are left untouched once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        if (fragment.items.isNotEmpty()) {
            a_2.p?.invoke()
            val adapter = AppGridAdapter(
                fragment.items,
                activity.viewModel.value,
                activity
            )
            fragment.binding.gridView.adapter = adapter

            val gridView: View = fragment.binding.gridView
            // A second layout pass is requested 100 ms after the new adapter is attached.
            gridView.postDelayed({
                gridView.requestLayout()
            }, 100)
            adapter.notifyDataSetChanged()

            fragment.binding.gridView.visibility = View.VISIBLE
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.emptyText.visibility = View.GONE
        } else {
            fragment.binding.gridView.visibility = View.GONE
            fragment.binding.emptyText.visibility = View.VISIBLE
            fragment.binding.progressBar.visibility = View.GONE
        }
    }
}
