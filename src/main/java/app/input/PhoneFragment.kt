/*
 * Collects a phone number in a single field, can fill that field from a picked contact, and
 * returns the number as a tel: URI title with the raw text as the hint. onCreateView confirms the
 * needed views exist and builds the binding, whose field the other methods cast back to an
 * EditText.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.support.v4.media.session.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.IncludedLayoutBinding
import views.ViewFinder as ViewLookup

class PhoneFragment : BaseInputFragment() {

    lateinit var binding: IncludedLayoutBinding

    override fun getLayoutId(): Int = R.layout.phone_input

    override fun getTitle(): String {
        val result = StringBuilder()
        // The check is on the Editable, not its content, so an empty field still yields "tel:",
        // while typing "5551234" yields "tel:5551234".
        if ((binding.tilPhoneNumber as EditText).text != null) {
            val address = (binding.tilPhoneNumber as EditText).text
            result.append("tel:")
                .append(address)

            return result.toString()
        }
        return ""
    }

    override fun getHint(): String {
        return if ((binding.tilPhoneNumber as EditText).text != null) {
            (binding.tilPhoneNumber as EditText).text.toString()
        } else ""
    }

    /**
     * Only the phone value is used; the picked name, email and address are dropped.
     */
    override fun onContactPicked(name: String?, phone: String?, email: String?, address: String?) {
        (binding.tilPhoneNumber as EditText).setText(phone)
    }

    override fun onViewReady(view: View) {
        setupClearButton(binding.tilPhoneNumber as EditText)

        a_2.o?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.phone_input, group, false)
        var missingId = 2131297601
        val inputField = ViewLookup.findView(2131297601, view) as EditText?
        if (inputField != null) {
            missingId = 2131297760
            // This text view is only required to exist; only the input field goes into the
            // binding.
            if (ViewLookup.findView(2131297760, view) as TextView? != null) {
                val layout = view as ConstraintLayout
                binding = IncludedLayoutBinding(2, layout, inputField)
                return layout
            }
        }
        // missingId names the first view whose lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
