/*
 * Builds a title from one text field, and what that text means depends on which of two radio
 * buttons is checked. With the first, the text passes through unchanged. With the second, it is
 * treated as a Twitter handle or URL, and a bare handle gets the profile URL prefix. Only
 * onCreateView sets binding, after checking five children, and then onViewReady registers
 * radioListener and calls it once by hand. isValid applies different URL rules for each radio
 * choice.
 */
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
import app.config.UrlPatterns
import app.ui.binding.RadioFormBinding
import views.ViewFinder as ViewLookup
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class SocialLinkFragment : BaseInputFragment() {

    lateinit var binding: RadioFormBinding

    /**
     * Each call builds a new CheckedChangeHandler in mode 3 and passes the event on to it.
     */
    val radioListener: (RadioGroup, Int) -> Unit = { group, id -> CheckedChangeHandler(this, 3)(group, id) }

    override fun getLayoutId(): Int = R.layout.include_input_with_two_radio_buttons_and_googlead

    override fun onViewReady(view: View) {

        binding.radioGroup.setOnCheckedChangeListener(radioListener)
        // The handler also runs for the selection present at start, which registering the listener
        // alone would not report.
        radioListener(
            binding.radioGroup,
            binding.radioGroup.checkedRadioButtonId
        )

        a_2.o?.invoke()
    }

    override fun getTitle(): String {
        val sb = StringBuilder()
        val text = binding.inputField.text.toString()

        // When neither button is checked the ID is -1, no branch matches and the title is empty.
        when (binding.radioGroup.checkedRadioButtonId) {

            binding.firstRadio.id -> {
                sb.append(text)
            }

            binding.secondRadio.id -> {
                val isTwitterMatch = Regex(UrlPatterns.twitterPattern.pattern()).matches(text) ||
                        Regex(UrlPatterns.twitterHttpPattern.pattern()).matches(text) ||
                        Regex(UrlPatterns.twitterDirectPattern.pattern()).matches(text)

                // A bare handle gets the profile URL prefix
                sb.append(if (isTwitterMatch) text else "https://www.twitter.com/$text")
            }

        }
        val title = sb.toString()

        return title
    }

    override fun getHint(): String? {
        // Empty input gives null rather than an empty string.
        return binding.inputField.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.include_input_with_two_radio_buttons_and_googlead, container, false)
        // Every required child is looked up in turn; the first missing one is reported
        var missingId = 2131297367
        // missingId names the child about to be looked up, so the exception reports the first one
        // missing among the two radio buttons, the group, the input and the title.
        val firstRadioButton = ViewLookup.findChildViewById(2131297367, view) as RadioButton?
        if (firstRadioButton != null) {
            missingId = 2131297368
            val secondRadioButton = ViewLookup.findChildViewById(2131297368, view) as RadioButton?
            if (secondRadioButton != null) {
                missingId = 2131297389
                val radioGroup = ViewLookup.findChildViewById(2131297389, view) as RadioGroup?
                if (radioGroup != null) {
                    missingId = 2131297594
                    val input = ViewLookup.findChildViewById(2131297594, view) as EditText?
                    if (input != null) {
                        missingId = 2131297760
                        val title = ViewLookup.findChildViewById(2131297760, view) as TextView?
                        if (title != null) {
                            val root = view as ConstraintLayout
                            binding = RadioFormBinding(
                                root,
                                firstRadioButton,
                                secondRadioButton,
                                radioGroup,
                                input,
                                title,
                                3
                            )
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun isValid(): Boolean {
        val text = binding.inputField.text ?: return false
        if (text.isEmpty()) return false

        // The second radio accepts only a bare handle. Text that already matches WEB_URL is
        // rejected, while a handle passes as long as the Twitter URL built from it matches
        // WEB_URL.
        val TwitterMatch = Patterns.WEB_URL.matcher("https://www.twitter.com/$text").matches()
        val defaultTo = Patterns.WEB_URL.matcher(text).matches()
        val twitterIsValid = Regex(UrlPatterns.twitterPattern.pattern()).matches(text) ||
                Regex(UrlPatterns.twitterHttpPattern.pattern()).matches(text)


        if (binding.secondRadio.isChecked) {
            if (defaultTo) return false
            if (!TwitterMatch) return false
        } else if (binding.firstRadio.isChecked && !defaultTo && !twitterIsValid) {
            return false
        }

        return true
    }
}
