/*
 * Click handler for the clipboard field of a ClipboardFragment, where the action code picks
 * between clearing the field and appending clipboard text.
 */
package app.input

import android.view.View
import android.widget.EditText
import app.config.ViewUtils

class InputClickListener(
    private val target: ClipboardFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 empties etClipboard.
            0 -> target.run { (binding.etClipboard as EditText?)?.setText("") }
            else -> target.run {
                // Any other action appends the clipboard text at the end; nothing happens when the
                // context or clipboard text is null.
                context?.let { ViewUtils.getClipboardText(it) }?.let { text ->
                    (binding.etClipboard as EditText?)?.append(text)
                }
            }
        }
    }
}
