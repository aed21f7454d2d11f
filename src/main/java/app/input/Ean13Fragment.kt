package app.input

import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.EditorInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.support.v4.media.session.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.InputRowBinding
import app.widget.attachCounter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import views.ViewFinder

/** EAN-13 input: the first 12 digits; the check digit is added when the code is drawn. */
class Ean13Fragment : BaseInputFragment() {

    lateinit var binding: InputRowBinding

    override fun getLayoutId(): Int = R.layout.input_row

    override fun onViewReady(view: View) {
        binding.inputField.attachCounter(binding.labelView)

        a_2.o?.invoke()
    }

    override fun getTitle(): String = binding.inputField.text?.toString().orEmpty()

    override fun isValid(): Boolean {
        // Valid only for exactly 12 digits, for example "590123412345".
        return binding.inputField.text?.run { length == 12 && matches(Regex("^[0-9]*$")) } ?: false
    }

    /**
     * The 12-character filter stops typing past the twelfth digit. With no text flag, the field
     * keeps the layout's input type.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inputRow(inflater, group, 12, CreateActions.EAN_13.title, 12).also { binding = it }.rootLayout
}

/**
 * Inflates input_row and binds its field and counter, as the EAN-8 fragment does; [variant] is kept by the binding.
 * The layout is EAN-8's, so its label gets [label] and its field, made for 8 digits, takes [maxLength]
 * characters, any text when [text] is set.
 */
internal fun inputRow(inflater: LayoutInflater, group: ViewGroup?, variant: Int, label: Int, maxLength: Int, text: Boolean = false): InputRowBinding {
    val view = inflater.inflate(R.layout.input_row, group, false)
    // All three views are checked before any cast, so a layout missing one throws an error that
    // names its resource.
    for (id in intArrayOf(2131296601, 2131297575, 2131297706)) {
        ViewFinder.findView(id, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
    (ViewFinder.findView(2131297575, view) as TextView).setText(label)
    val field = ViewFinder.findView(2131296601, view) as EditText
    // Only with text set does the field take plain text; otherwise it keeps the layout's input
    // type.
    if (text) field.inputType = EditorInfo.TYPE_CLASS_TEXT
    // This replaces any filters the layout set, so maxLength alone caps the field, for example 12
    // for EAN-13 and 80 for ITF.
    field.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    // The root cast throws unless the layout root is a ConstraintLayout.
    return InputRowBinding(
        view as ConstraintLayout,
        field,
        ViewFinder.findView(2131297706, view) as TextView,
        variant
    )
}
