/*
 * Inserts a fixed URL fragment at the cursor of the URL field in UrlInputFragment2.
 */
package app.input

import android.view.View
import android.widget.EditText

class PrefixInsertListener(
    val fragment: UrlInputFragment2,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {

            0 -> {
                val selectionStart = (fragment.binding.fourth as EditText).selectionStart
                (fragment.binding.fourth as EditText).text.insert(selectionStart, "www.")
            }

            else -> {
                val selectionStart = (fragment.binding.fourth as EditText).selectionStart
                (fragment.binding.fourth as EditText).text.insert(selectionStart, ".com")
            }

        }
    }
}
