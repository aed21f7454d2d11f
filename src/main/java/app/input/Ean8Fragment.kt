/*
 * Collects a seven-digit numeric code from a single field with a counter label. onCreateView
 * confirms the needed views exist and builds the binding, which onViewReady, getTitle and isValid
 * then read.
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
import views.ViewFinder as ViewLookup
import app.ui.binding.InputRowBinding
import app.widget.attachCounter

class Ean8Fragment : BaseInputFragment() {

    lateinit var binding: InputRowBinding

    override fun getLayoutId(): Int = R.layout.input_row

    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)

        a_2.o?.invoke()
    }

    /**
     * An empty field becomes an empty string, so the title is either the raw digits or nothing.
     */
    override fun getTitle(): String {
        val input = binding.inputField.text
        return input
            ?.takeIf { it.isNotEmpty() }
            ?.toString() ?: ""
    }

    override fun isValid(): Boolean {
        // The field must hold exactly 7 digits: "1234567" passes, "123456" and "12345678" fail on
        // length, and "12a4567" fails on the regex.
        return binding.inputField.text?.takeIf { it.isNotEmpty() }?.run {
            length == 7 && matches(Regex("^[0-9]*$"))
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.input_row, group, false)
        // missingId tracks the ID being looked up, so the thrown message names the first view that
        // is absent.
        var missingId = 2131296601
        val inputField = ViewLookup.findView(2131296601, view) as EditText?
        if (inputField != null) {
            missingId = 2131297575
            // This text view is only required to exist; it is not stored in the binding.
            if (ViewLookup.findView(2131297575, view) as TextView? != null) {
                missingId = 2131297706
                val labelView = ViewLookup.findView(2131297706, view) as TextView?
                if (labelView != null) {
                    val layout = view as ConstraintLayout
                    binding = InputRowBinding(layout, inputField, labelView, 7)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
