/*
 * Adapts an android.widget.Toolbar menu-click listener to four screens. It casts owner by variant:
 * 0 is CreateInputActivity, 1 is QRCreatedActivity, 2 is ScanResultActivity, and any other value
 * is ActionsSheet.
 */
package app.create

import android.view.MenuItem
import android.widget.Toolbar
import app.result.ActionsSheet
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity

/**
 * Forwards toolbar menu clicks to [owner], whose type is chosen by [variant].
 */
class MenuItemClickHandler(
    private val owner: Any,
    private val variant: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        return when (variant) {
            // A variant that does not match owner's real type throws ClassCastException. A null
            // menu item throws at the non-null assertion.
            0 -> (owner as CreateInputActivity).onOptionsItemSelected(menuItem!!)
            1 -> (owner as QRCreatedActivity).onOptionsItemSelected(menuItem!!)
            2 -> (owner as ScanResultActivity).onOptionsItemSelected(menuItem!!)
            else -> (owner as ActionsSheet).onOptionsItemSelected(menuItem!!)
        }
    }
}
