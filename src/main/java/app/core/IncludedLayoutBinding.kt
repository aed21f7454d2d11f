package app.core

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * One binding shape shared by several uses, which kind tells apart: 1 the splash screen's included
 * row (a LinearLayout root), 2 the phone input (its root and input field), 12 a pair of maps that
 * DialogBinding.newCache fills in.
 */
class IncludedLayoutBinding(val kind: Int) : ViewBinding {
    var value0: Any? = null
    var value1: Any? = null

    constructor(kind: Int, root: View, input: EditText) : this(kind) {
        value0 = root
        value1 = input
    }

    /**
     * Valid only for kind 2; other kinds hold no EditText in value1, so the cast fails.
     */
    val tilPhoneNumber: EditText
        get() = value1 as EditText

    /**
     * Kind 12 holds maps, so getRoot throws for it.
     */
    override fun getRoot(): View = value0 as View

    companion object {
        @JvmStatic
        fun bind(view: View): IncludedLayoutBinding {
            // Kind 1 binding: value1 stays null, and the cast throws if the view is not a
            // LinearLayout.
            val binding = IncludedLayoutBinding(1)
            binding.value0 = view as LinearLayout
            return binding
        }
    }
}
