package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RadioFormBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateActions
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.CreateInputActivity
import views.ViewFinder

/**
 * Social profile input (Instagram, Spotify): a full link, or a user name that gets the profile
 * address of the type in front.
 */
class UrlInputFragment : BaseInputFragment() {
    lateinit var binding: RadioFormBinding
    @JvmField
    val checkedListener = CheckedChangeHandler(this, 1)

    override fun getLayoutId(): Int = R.layout.include_input_with_two_radio_buttons_and_googlead

    /** The profile address that a bare user name is appended to. */
    private fun profilePrefix(): String =
        if ((activity as? CreateInputActivity)?.actions == CreateActions.SPOTIFY) "https://open.spotify.com/user/"
        else "https://www.instagram.com/"

    /**
     * Only a user name gives a hint; with a link or no radio checked it is null.
     */
    override fun getHint(): String? = if (binding.secondRadio.isChecked) binding.inputField.text.toString() else null

    override fun getTitle(): String {
        val text = binding.inputField.text.toString()
        // With no radio checked the title is empty.
        return when (binding.radioGroup.checkedRadioButtonId) {
            binding.firstRadio.id -> text
            binding.secondRadio.id -> profilePrefix() + text
            else -> ""
        }
    }

    override fun isValid(): Boolean {
        // Null text counts as empty, and surrounding spaces are trimmed before both checks.
        val text = binding.inputField.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return false
        // A link must be a web address; a user name must be one word.
        return if (binding.firstRadio.isChecked) Patterns.WEB_URL.matcher(text).matches() else !text.contains(' ')
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.include_input_with_two_radio_buttons_and_googlead, container, false)
        // The link and user-name radios, their group, the field and its label, in the order they are reported.
        val views = intArrayOf(2131297367, 2131297368, 2131297389, 2131297594, 2131297760).map {
            ViewFinder.findView(it, view)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(it)}")
        }
        // Casts follow the id list's order: two radios, the group, the field, then the label. 4 is
        // the binding's variant.
        binding = RadioFormBinding(
            view as ConstraintLayout,
            views[0] as RadioButton, views[1] as RadioButton, views[2] as RadioGroup,
            views[3] as EditText, views[4] as TextView, 4
        )
        return view
    }

    override fun onViewReady(view: View) {
        val radioGroup = binding.radioGroup
        // The group's listener forwards every change to checkedListener.
        radioGroup.setOnCheckedChangeListener(RadioCheckListener(checkedListener, 1))
        // Applies the radio already checked, which setting the listener does not report.
        checkedListener.invoke(radioGroup, radioGroup.checkedRadioButtonId)
        a_2.o?.invoke()
    }
}
