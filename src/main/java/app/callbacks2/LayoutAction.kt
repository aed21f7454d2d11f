package app.callbacks2

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import update.AppUpdateHelper

/** Work posted on a layout; kind 4 offers to restart into a downloaded update. */
class LayoutAction(private val view: View, private val kind: Int) : Runnable {
    /**
     * Kind is not checked: every instance shows the update snackbar.
     */
    override fun run() {
        // Stays until dismissed or tapped; a tap does nothing while updateManager is null.
        Snackbar.make(view, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.update_restart) { AppUpdateHelper.updateManager?.completeUpdate() }
            .show()
    }
}
