/*
 * Collects an ITF barcode's content in a single input row whose field also drives a character
 * counter on its label. The typed text is returned unchanged as the title, and it is valid only
 * when it is 2 to 80 digits of even count.
 */
package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.InputRowBinding
import app.widget.attachCounter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions

/** ITF (interleaved 2 of 5) input: digits in pairs. */
class ItfFragment : BaseInputFragment() {

    lateinit var binding: InputRowBinding

    override fun getLayoutId(): Int = R.layout.input_row

    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)

        a_2.o?.invoke()
    }

    override fun getTitle(): String = binding.inputField.text?.toString().orEmpty()

    override fun isValid(): Boolean {
        // Interleaving codes digits two at a time, so the count must be even: "1234" passes, "123" fails.
        return binding.inputField.text?.run { length in 2..80 && length % 2 == 0 && matches(Regex("^[0-9]*$")) } ?: false
    }

    /**
     * Stores the inflated row in binding before returning its root, because the other overrides
     * read binding, a lateinit that throws if it is read before this assignment.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inputRow(inflater, group, 11, CreateActions.ITF.title, 80).also { binding = it }.rootLayout
}
