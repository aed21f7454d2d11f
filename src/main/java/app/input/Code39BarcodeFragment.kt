package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.InputRowBinding
import views.ViewFinder
import app.widget.attachCounter
import android.support.v4.media.session.a_2

/**
 * This class extends [BaseTextFragment] and represents a fragment for
 * entering Code39 barcode content.
 *
 * [isValid] accepts up to 40 characters of letters, digits, whitespace and
 * common punctuation that contain at least one letter or digit; the title is
 * the upper-cased input.
 */
class Code39BarcodeFragment : BaseTextFragment() {

    /**
     * Assigned in onCreateView; earlier access throws.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // The title is upper-cased, so "abc" typed in shows as "ABC" while the field itself keeps
        // the lower case.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString()?.uppercase()
            .orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_code39
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // Invoked only if a listener has been registered.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // Limit is 40 characters, half the Code128 and Code93 limits; the second regex rejects
        // input made only of spaces or punctuation, such as "- -".
        return text.length <= 40 && Regex("^[A-Za-z0-9\\s!@#\$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?]*$").matches(text) && Regex("[A-Za-z0-9]+").containsMatchIn(
            text,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_code39, container, false)

        // Required views are checked at creation and a missing one throws naming its ID.
        val messageEditText = ViewFinder.find(R.id.editBarcCode39ID, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcCode39ID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterCode39id, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterCode39id)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            3,
        )
        return view
    }
}
