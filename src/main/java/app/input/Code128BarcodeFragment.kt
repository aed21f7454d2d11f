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
 * entering Code128 barcode content.
 *
 * [isValid] accepts up to 80 characters of letters, digits, whitespace and
 * common punctuation that contain at least one letter or digit.
 */
class Code128BarcodeFragment : BaseTextFragment() {

    /**
     * Assigned in onCreateView; reading it before the view exists throws.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // Yields "" for an empty or null field so the title is never null.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_code128
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // Skipped silently when no listener is set.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // Accepts at most 80 characters; "ABC-123" passes, "---" fails for lacking a letter or
        // digit, and 81 characters fail regardless of content.
        return text.length <= 80 && Regex("^[a-zA-Z0-9\\s!@#\\\$%^&*()_+\\-=\\\\[\\\\]{};':\\\"\\\\\\\\|,.<>\\\\/?]*$").matches(text) && Regex("[A-Za-z0-9]+").containsMatchIn(
            text,
        )
    }

    /**
     * @see BaseTextFragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_code128, container, false)

        // A missing input, label or counter view throws with its resource name instead of
        // returning a partial binding.
        val messageEditText = ViewFinder.find(R.id.editBarcCode128ID, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcCode128ID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterCode128id, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterCode128id)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            2,
        )
        return view
    }
}
