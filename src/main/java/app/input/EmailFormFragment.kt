/*
 * Collects an address, subject and body and turns the non-empty ones into MATMSG text. The binding
 * is inflated in onCreateView and every other method reads it, so it must be set first.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.input.databinding.EmailFormBinding

class EmailFormFragment : BaseInputFragment() {
    override fun getLayoutId(): Int = R.layout.email_form

    lateinit var binding: EmailFormBinding

    override fun getHint(): String {
        // Empty string when the address field has no text.
        return binding.tilEmailAddr.text?.toString().orEmpty()
    }

    // Builds a MATMSG payload from the non-empty fields.
    override fun getTitle(): String = StringBuilder().apply {
        append("MATMSG:")
        binding.tilEmailAddr.text?.takeIf { it.isNotEmpty() }?.let { this.append("TO:$it;") }
        binding.subjectInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("SUB:$it;") }
        binding.bodyInput?.text?.takeIf { it.isNotEmpty() }?.let { this.append("BODY:$it;") }
        // The final semicolon ends the record: address X with subject Hi gives
        // MATMSG:TO:X;SUB:Hi;;.
        this.append(";")
    }.toString()

    override fun onViewReady(view: View) {
        // The address field is checked against the platform's email regex, passed in as a pattern
        // string.
        binding.tilEmailAddr.addValidatorWithDefaults(Patterns.EMAIL_ADDRESS.pattern())
        a_2.o?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
