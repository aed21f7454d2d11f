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
 * entering Code93 barcode content.
 *
 * [isValid] accepts up to 80 characters of letters, digits, whitespace and
 * `._$/+%` that contain at least one letter or digit; the title is the
 * upper-cased input.
 */
class Code93BarcodeFragment : BaseTextFragment() {

    /**
     * Assigned in onCreateView; members reading it earlier throw.
     */
    lateinit var binding: InputRowBinding

    /**
     * @see BaseTextFragment.getTitle
     */
    override fun getTitle(): String {
        // Upper-cases the title, so the title and the raw field text can differ in case.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.toString()?.uppercase()
            .orEmpty()
    }

    /**
     * @see BaseTextFragment.getLayoutId
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_bc_code93
    }

    /**
     * @see BaseTextFragment.onViewReady
     */
    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)
        // No call is made when the listener is null.
        a_2.o?.invoke()
    }

    /**
     * @see BaseTextFragment.isValid
     */
    override fun isValid(): Boolean {
        val text = binding.inputField.text?.takeIf { it.isNotEmpty() } ?: return false
        // The allowed set is narrower than Code128's: only letters, digits, whitespace and ._$/+%.
        // For example "AB+12" passes, while "AB-12" fails on the hyphen.
        return text.length <= 80 && Regex("^[A-Za-z0-9\\s._$/+%]*$").matches(text) && Regex("[A-Za-z0-9]+").containsMatchIn(
            text,
        )
    }

    /**
     * @see BaseTextFragment.onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_bc_code93, container, false)

        // A missing required view throws with its resource name at creation time.
        val messageEditText = ViewFinder.find(R.id.editBarcCode93ID, view) as EditText?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.editBarcCode93ID)}")
        // The label must be present but is not kept in the binding.
        ViewFinder.find(R.id.labelView, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.labelView)}")
        val charCount = ViewFinder.find(R.id.tvBookCodeCounterCode93id, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvBookCodeCounterCode93id)}")

        // The last argument tells the shared binding which layout it holds.
        binding = InputRowBinding(
            view as ConstraintLayout,
            messageEditText,
            charCount,
            4,
        )
        return view
    }
}
