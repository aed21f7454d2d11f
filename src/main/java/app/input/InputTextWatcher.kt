/*
 * Text watcher whose type code selects what it updates and how its target and hint arguments are
 * read. For type 0 it shows a "length / max" counter, with target as the TextView and hint as the
 * maximum. For type 1, hint is the watched EditText, which shows an end icon taken from a
 * ScannerFragment's context while it has text. For any other type it shows a cross icon taken from
 * a Context target.
 */
package app.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import java.util.Locale

class InputTextWatcher(
    private val type: Int,
    private val target: Any,
    private val hint: Any
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

        // Type 0 only updates the counter in afterTextChanged.
        if (type == 0) return
        // Only whether the text is empty matters below.
        val text = charSequence.toString().lowercase(Locale.getDefault())
        val length = text.length
        val editText = hint as EditText

        if (type != 1) {
            if (length > 0) {
                // For example, typing "a" shows ic_cross and deleting back to "" clears the
                // drawable.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, (target as Context).resources.getDrawable(R.drawable.ic_cross), null)
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

        } else {
            if (length > 0) {
                // For type 1 the icon is ic_create_collection and target must be a ScannerFragment
                // attached to a context.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, (target as ScannerFragment).requireContext().resources.getDrawable(R.drawable.ic_create_collection), null)
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

    }

    override fun afterTextChanged(editable: Editable?) {
        // For example, 12 characters with hint 150 shows "12 / 150"; a null editable sets the text
        // to null.
        if (type == 0) {
            (target as TextView).text = editable?.run { "${length} / ${hint as Int}" }
        }
    }
}
