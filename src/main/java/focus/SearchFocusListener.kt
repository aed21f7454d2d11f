package focus

import android.view.View
import android.widget.EditText

/**
 * Focus changes of a search field; [kind] 2 is the History tab's search, which shows its cursor
 * while it has focus (its done action hides it again).
 */
class SearchFocusListener(val owner: Any, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Losing focus leaves the cursor as it is; a view that is not an EditText fails the cast.
        if (hasFocus) (view as EditText).isCursorVisible = true
    }
}
