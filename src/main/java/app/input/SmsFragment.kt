package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.binding.ThreeFieldFormBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import views.ViewFinder

/** SMS input: a number and a message, made into "SMSTO:number:message". */
class SmsFragment : BaseInputFragment() {

    lateinit var binding: ThreeFieldFormBinding

    override fun getLayoutId(): Int = R.layout.three_field_form

    override fun onViewReady(view: View) {
        binding.labelOne.text = "Phone number"
        binding.labelTwo.text = "Message"
        // The third field is not used by an SMS; it leaves the fields' group, which would show it again.
        view.findViewById<Group>(R.id.group_book_fields).removeView(binding.inputThree)
        binding.inputThree.visibility = View.GONE
        // This label gets no text here, so it is hidden along with its field.
        binding.labelThree.visibility = View.GONE
        setupClearButton(binding.inputOne)
        // Only the number gets a validator; the message is not checked.
        addValidator(binding.inputOne)

        a_2.o?.invoke()
    }

    /**
     * Empty fields leave empty parts, for example "SMSTO:12345:" for a number with no message.
     */
    override fun getTitle(): String =
        "SMSTO:${binding.inputOne.text?.toString().orEmpty()}:${binding.inputTwo.text?.toString().orEmpty()}"

    override fun getHint(): String = binding.inputOne.text?.toString().orEmpty()

    /** Only the number of a picked contact is used. */
    override fun onContactPicked(name: String?, phoneNumber: String?, email: String?, organization: String?) {
        // A contact with no number clears the field.
        binding.inputOne.setText(phoneNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        threeFieldForm(inflater, group, 1).also { binding = it }.rootLayout
}

/** Inflates three_field_form and binds its fields and labels, as the book fragment does. */
internal fun threeFieldForm(inflater: LayoutInflater, group: ViewGroup?, variant: Int): ThreeFieldFormBinding {
    val view = inflater.inflate(R.layout.three_field_form, group, false)
    // All eight views must exist, but only the last six are bound besides the root.
    val ids = intArrayOf(2131296699, 2131297350, 2131297587, 2131297588, 2131297602, 2131297705, 2131297717, 2131297718)
    val views = ids.map {
        // Every id is checked before the binding is built, so a layout missing one throws an error
        // that names its resource.
        ViewFinder.findView(it, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(it)}")
    }
    // Indexes follow the id array: 2 to 4 are the inputs, 5 to 7 their labels.
    return ThreeFieldFormBinding(
        view as ConstraintLayout,
        views[2] as EditText, views[3] as EditText, views[4] as EditText,
        views[5] as TextView, views[6] as TextView, views[7] as TextView,
        variant
    )
}
