/*
 * Collects PDF417 content as free text in a single input row with a counter on its label. The
 * title is the text as typed, and it is valid when it is not blank and no longer than 1000
 * characters.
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

/** PDF417 input: any text of up to 1000 characters. */
class Pdf417Fragment : BaseTextFragment() {

    lateinit var binding: InputRowBinding

    override fun getLayoutId(): Int = R.layout.input_row

    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)

        a_2.o?.invoke()
    }

    override fun getTitle(): String = binding.inputField.text?.toString().orEmpty()

    override fun isValid(): Boolean {
        // A null or whitespace-only field returns false here, so "   " is rejected even though its
        // length is within the limit.
        val text = binding.inputField.text?.takeIf { it.isNotBlank() } ?: return false
        return text.length <= 1000
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inputRow(inflater, group, 12, CreateActions.PDF417.title, 1000, text = true).also { binding = it }.rootLayout
}
