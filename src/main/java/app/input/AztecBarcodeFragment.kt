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
 * entering Aztec barcode content.
 *
 * [isValid] accepts non-empty text made of letters, digits, whitespace and
 * common punctuation that contains at least one letter or digit.
 */
class AztecBarcodeFragment : BaseTextFragment() {

    /**
     * Assigned in onCreateView; any member reading it earlier throws.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // Returns the raw input unchanged, or "" when the field is empty or null.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_aztec
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // Invoked only when a listener is registered.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // The text must match the character class throughout and also contain a letter or digit,
        // so "!!!" or "   " fails while "a!" passes. The isNotEmpty check repeats the guard above,
        // and no length bound applies.
        return text.isNotEmpty() && Regex("^[a-zA-Z0-9\\s!@#\$%^&*()_+\\-=[\\\\]{};':\"|,.<>/?]*$").matches(text) && Regex("[A-Za-z0-9]+").containsMatchIn(
            text
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_aztec, container, false)

        // Missing views throw with the resource name so a wrong layout is caught at creation.
        val messageEditText = ViewFinder.find(R.id.editBarcAzTecID, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcAzTecID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterAzTecid, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterAzTecid)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            1,
        )
        return view
    }
}
