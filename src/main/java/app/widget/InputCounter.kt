package app.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/** Shows the number of characters typed in this field in [counter], now and on every change. */
fun EditText.attachCounter(counter: TextView) {
    // This first count is set once up front, since the watcher fires only on later edits. A null
    // text counts as 0.
    counter.text = (text?.length ?: 0).toString()
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // length counts UTF-16 chars, so one emoji made of a surrogate pair adds 2 to the
            // count.
            counter.text = (s?.length ?: 0).toString()
        }
    })
}
