/*
 * Builds a payment target from one text field in one of two modes picked by a radio group: a plain
 * identifier, or a paypalme handle that getTitle turns into a full link. checkListener swaps the
 * label, hint and accessibility description whenever the choice changes, and onViewReady runs it
 * once so these texts match the initial selection. isValid applies a different rule for each mode,
 * and onCreateView builds the binding that all of these read.
 */
package app.input

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.support.v4.media.session.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.UrlPatterns
import views.ViewFinder as ViewLookup
import app.ui.binding.RadioFormBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/** PayPal input displays two options: username and payme. */
class PayPalFragment : BaseInputFragment() {

    lateinit var binding: RadioFormBinding

    override fun getLayoutId(): Int = R.layout.radio_form

    override fun onViewReady(view: View) {
        // Setting a listener does not fire it, so it is called directly to bring the texts in line
        // with whichever button is already checked.
        binding.radioGroup.setOnCheckedChangeListener(checkListener)
        checkListener(binding.radioGroup, binding.radioGroup.checkedRadioButtonId)

        a_2.o?.invoke()
    }

    override fun getTitle(): String =
        buildString {
            val input = binding.inputField.text.toString()
            // With neither button checked (id -1), no branch runs and the title is empty.
            when (binding.radioGroup.checkedRadioButtonId) {
                binding.firstRadio.id -> append(input)
                binding.secondRadio.id -> {
                    // if it's already a full paypal link, don't prefix it
                    val alreadyUrl =
                        Regex(UrlPatterns.paypalPattern.pattern()).matches(input)

                    if (!alreadyUrl) {
                        append("https://www.paypal.com/paypalme/")
                    }
                    append(input)
                }
            }
        }

    /**
     * This property is initialised with the fragment but reads binding only when invoked, so it
     * must not run before onCreateView has assigned binding.
     */
    val checkListener: (RadioGroup, Int) -> Unit = { _, checkedId ->
        when (checkedId) {
            binding.firstRadio.id -> {
                binding.labelView.text = getString(R.string.paypal_input_paypal_header)
                binding.inputField.hint = getString(R.string.paypal_input_paypal_hint)
                binding.inputField.contentDescription =
                    getString(R.string.paypal_input_field_desc_paypal_option)
            }
            binding.secondRadio.id -> {
                binding.labelView.text = getString(R.string.paypal_input_paypalme_header)
                binding.inputField.hint = getString(R.string.paypal_input_paypalme_hint)
                binding.inputField.contentDescription =
                    getString(R.string.paypal_input_field_desc_paypalme_option)
            }
        }
    }

    override fun isValid(): Boolean {
        val input = binding.inputField.text
        val urlPatternValid = Patterns.WEB_URL.matcher(input).matches()
        // Checks whether the input becomes a web URL once it is placed after the paypalme prefix.
        val payPalMeUrlPatternValid = Patterns.WEB_URL.matcher("https://www.paypal.com/paypalme/$input").matches()
        val paypalIdValid = input.matches(Regex(UrlPatterns.paypalPattern.pattern()))

        return when {
            // Order matters: empty input fails first, then the second mode needs input that is not
            // itself a URL but forms one with the prefix, and the first mode needs a paypalPattern
            // match.
            input.isEmpty() -> false
            binding.secondRadio.isChecked -> !urlPatternValid && payPalMeUrlPatternValid
            // With no button checked, any non-empty input falls through to true.
            binding.firstRadio.isChecked && !paypalIdValid -> false
            else -> true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.radio_form, group, false)
        // missingId holds the ID of the current lookup, so the exception names the first absent
        // view.
        var missingId = 2131297369
        val firstRadio = ViewLookup.findView(2131297369, view) as RadioButton?
        if (firstRadio != null) {
            missingId = 2131297370
            val secondRadio = ViewLookup.findView(2131297370, view) as RadioButton?
            if (secondRadio != null) {
                missingId = 2131297390
                val radioGroup = ViewLookup.findView(2131297390, view) as RadioGroup?
                if (radioGroup != null) {
                    missingId = 2131297600
                    val inputField = ViewLookup.findView(2131297600, view) as EditText?
                    if (inputField != null) {
                        missingId = 2131297797
                        val inputLabel = ViewLookup.findView(2131297797, view) as TextView?
                        if (inputLabel != null) {
                            val layout = view as ConstraintLayout
                            binding = RadioFormBinding(
                                layout, firstRadio, secondRadio, radioGroup, inputField,
                                inputLabel, 2
                            )
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
