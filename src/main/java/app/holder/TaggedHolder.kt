/*
 * Holds one object chosen by an integer kind, so a single class can act as a view binding or as a
 * holder for other targets. Each constructor fixes the kind and usually the target. getRoot and
 * hideKeyboard then cast the target to the view type they expect.
 */
package app.holder

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.willy.ratingbar.BaseRatingBar

class TaggedHolder : ViewBinding {
    /**
     * Decides which cast each method applies to target; it is set once in a constructor.
     */
    val kind: Int
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 4 keeps the application context rather than the context passed in.
     */
    constructor(context: Context) {
        this.kind = 4
        this.target = context.applicationContext
    }

    constructor(
            root: ConstraintLayout,
            firstText: TextView,
            secondText: TextView,
            ratingBar: BaseRatingBar,
            imageView: ImageView,
            thirdText: TextView,
            fourthText: TextView
    ) {
        // Only the root is stored; the other views are accepted but not kept.
        this.kind = 2
        this.target = root
    }

    override fun getRoot(): View {
        val target = this.target
        // Kind 1 expects a RelativeLayout, and every other kind falls to the ConstraintLayout
        // cast, which throws ClassCastException if the target is another type.
        val parent = when (this.kind) {
            1 -> target as RelativeLayout
            else -> target as ConstraintLayout
        }
        return parent
    }

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            // The input method service is reached through the view's own context, and flag 0
            // requests no special hide behavior.
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
