package app.result

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.home.HomeNavigation
import barcode.BarcodeField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * type 0 handles a scanned barcode field; any other type stores a note string.
 */
class ResultCallback(
    private val fragment: ActionsSheet,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val scanResult = arg as BarcodeField?
                if (scanResult == null) return
                // The barcode task starts only for a non-null field and only while a scan result
                // is active (the scanner sets the flag before it posts the selection).
                if (!HomeNavigation.adReloadPending) return

                CoroutineScope(Dispatchers.IO).launch(
                    block = { barcodeCropCoroutine(fragment, scanResult) }
                )
            }

            else -> {
                // The cast throws if the argument is not a String, null included.
                val note = arg as String
                fragment.note = note

                // Shows the note section, which stays visible after the text is set.
                val notesLayout = (fragment.requireBinding().noteSection.noteContainer as LinearLayout)
                notesLayout.visibility = View.VISIBLE

                val noteText = (fragment.requireBinding().noteSection.noteText as TextView)
                noteText.text = fragment.note
            }
        }
    }
}
