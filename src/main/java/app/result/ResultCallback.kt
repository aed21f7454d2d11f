package app.result

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * type 0 handles a scanned barcode field; any other type stores a note string.
 */
class ResultCallback(
    private val fragment: ActionsSheet,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            // Type 0, which nothing selects, is in ResultCallbackOtherVersion.kt.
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
