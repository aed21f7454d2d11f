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
 * entering CodaBar barcode content.
 *
 * [isValid] accepts two or more digits.
 */
class CodaBarBarcodeFragment : BaseTextFragment() {

    /**
     * Assigned in onCreateView; use before then throws.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // Returns "" for an empty or null field, otherwise the text as typed.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_codabar
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // Runs only when a listener is set.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // Length must exceed 1, so a single digit such as "7" fails; "12" passes and "1A" fails.
        // Because the empty case returns false above, the * in the regex never admits empty input.
        return text.length > 1 && text.matches("^[0-9]*$".toRegex())
    }

    /**
     * @see BaseTextFragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_codabar, container, false)

        // Each required view is verified and a missing one throws naming its ID.
        val messageEditText =
            ViewFinder.find(R.id.editBarcodeCodaBarID, view) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcodeCodaBarID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterCodaBar, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterCodaBar)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            5,
        )
        return view
    }
}
