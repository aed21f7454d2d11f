/*
 * Collects contact details in a form and turns the non-empty fields into MECARD text. The view
 * binding is inflated in onCreateView, and getHint, getTitle and onViewReady all read it, so it
 * has to exist before any of them runs. onContactPicked fills four of the fields from a picked
 * contact, and getTitle later reads whatever the fields hold at that moment.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.ViewUtils
import app.dispatch.ClipboardModeProvider
import app.input.databinding.SearchFormBinding
import app.picker.DatePickedListener
import java.util.Calendar

class ContactFormFragment : BaseInputFragment(),
    DatePickedListener {
    override fun getLayoutId(): Int = R.layout.search_form

    // Read lazily from the "contact_input_type" argument; null when it is missing.
    private val clipboardHelper by lazy(ClipboardModeProvider(this, 4))
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchFormBinding

    override fun getHint(): String {
        // Falls back to an empty string when the name field has no text.
        return binding.tilContactName.text?.toString().orEmpty()
    }

    // Builds a MECARD payload from the non-empty fields.
    override fun getTitle(): String = StringBuilder().apply {
        this.append("MECARD:")
        // Each field is skipped when empty, so no bare key such as N:; appears.
        binding.tilContactName.text?.takeIf { it.isNotEmpty() }?.let { this.append("N:$it;") }
        binding.phoneInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("TEL:$it;") }
        binding.emailInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("EMAIL:$it;") }
        binding.addressInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("ADR:$it;") }
        binding.orgInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("ORG:$it;") }
        binding.noteInput.text?.takeIf { it.isNotEmpty() }?.let { this.append("NOTE:$it;") }
        // The closing semicolon ends the record, so name Ann and phone 123 give
        // MECARD:N:Ann;TEL:123;; and an all-empty form gives MECARD:;.
        this.append(";")
    }.toString()

    override fun onViewReady(view: View) {
        binding.tilContactName.setupClearButton()
        binding.tilContactName.addValidatorWithDefaults()
        a_2.o?.invoke()

        val mode = clipboardHelper
        if (mode == ContactInputType.MY_CARD) {
            val c = ViewUtils.currentCalendar()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
        }
    }

    override fun onContactPicked(
        name: String?,
        phone: String?,
        email: String?,
        organization: String?
    ) {
        // Address and note are not touched here, so any earlier input in them still goes into the
        // MECARD.
        binding.tilContactName.setText(name)
        binding.phoneInput.setText(phone)
        binding.emailInput.setText(email)
        binding.orgInput.setText(organization)
    }

    override fun onDatePicked(year: Int, month: Int, day: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
