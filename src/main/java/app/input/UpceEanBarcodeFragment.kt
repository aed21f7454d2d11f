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
 * entering UPC-E barcode content.
 *
 * [isValid] accepts seven digits whose first digit is 0 or 1.
 */
class UpceEanBarcodeFragment : BaseTextFragment() {

    /**
     * Set in onCreateView, so getTitle, onViewReady and isValid throw if called before the view is
     * created.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // An empty or null field yields "" rather than null, so callers always get a string.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_upce_ean
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // The listener is optional; nothing runs when it is unset.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // The length check repeats the regex bound; "0123456" passes, "2123456" and "012345" fail.
        return text.length == 7 && Regex("^[0-1][0-9]{6}\$").matches(text)
    }

    /**
     * @see BaseTextFragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_upce_ean, container, false)

        // Each required view is looked up by ID and a missing one throws naming the resource, so a
        // layout mismatch fails at inflation instead of later.
        val messageEditText = ViewFinder.find(R.id.editBarcodeUPCEID, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcodeUPCEID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterUPCE, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterUPCE)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            11,
        )
        return view
    }
}
