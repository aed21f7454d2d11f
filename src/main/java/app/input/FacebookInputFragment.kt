/*
 * Lets the user enter a Facebook target as either a profile name or a link, picked by two radio
 * buttons. onCreateView inflates the layout and fills binding. getHint, getTitle and isValid all
 * read binding, so they must only run after onCreateView. onViewReady connects the radio group to
 * checkedListener through a RadioCheckListener of kind 0. It then calls the handler once with the
 * current selection.
 */
package app.input

import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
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
import views.ViewFinder

class FacebookInputFragment : BaseInputFragment() {
    lateinit var binding: RadioFormBinding
    @JvmField
    val checkedListener = CheckedChangeHandler(this, 0)

    override fun getLayoutId() = R.layout.radio_form
    /**
     * The hint is the raw text only while the first radio is checked; otherwise it is null.
     */
    override fun getHint(): String? = if (binding.firstRadio.isChecked) binding.inputField.text.toString() else null

    override fun getTitle(): String {
        val url = StringBuilder()
        val userId = binding.inputField.text.toString()
        when (binding.radioGroup.checkedRadioButtonId) {
            binding.firstRadio.id -> {
                // Bare profile names get the Facebook base URL in front
                if (!userId.matches(Regex(UrlPatterns.facebookPattern.pattern())) && !userId.matches(Regex(UrlPatterns.facebookMessengerPattern.pattern()))) {
                    url.append("https://www.facebook.com/")
                }
                url.append(userId)
            }
            binding.secondRadio.id -> url.append(userId)
        }
        return url.toString()
    }

    override fun isValid(): Boolean {
        val text = binding.inputField.text ?: return false
        if (text.isNullOrEmpty()) return false
        val webUrl = Patterns.WEB_URL
        val urlWithPrefix = webUrl.matcher("https://www.facebook.com/$text").matches()
        val urlWithoutPrefix = webUrl.matcher(text).matches()
        val matchesA = text.matches(Regex(UrlPatterns.facebookPattern.pattern()))
        val matchesB = text.matches(Regex(UrlPatterns.facebookMessengerPattern.pattern()))
        if (binding.firstRadio.isChecked) {
            if (urlWithoutPrefix || !urlWithPrefix) return false
        } else if (binding.secondRadio.isChecked && !urlWithoutPrefix && !matchesA && !matchesB && !text.contains("fb.watch", false) && !text.startsWith("fb://facewebmodal")) {
            return false
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.radio_form, container, false)
        // Tracks the id of the child view being looked up, for the error message
        var missingId = 2131297365
        val firstRadio = ViewFinder.findView(2131297365, view) as RadioButton?
        if (firstRadio != null) {
            missingId = 2131297366
            val secondRadio = ViewFinder.findView(2131297366, view) as RadioButton?
            if (secondRadio != null) {
                missingId = 2131297388
                val radioGroup = ViewFinder.findView(2131297388, view) as RadioGroup?
                if (radioGroup != null) {
                    missingId = 2131297593
                    val inputField = ViewFinder.findView(2131297593, view) as EditText?
                    if (inputField != null) {
                        missingId = 2131297760
                        val label = ViewFinder.findView(2131297760, view) as TextView?
                        if (label != null) {
                            // The cast expects the layout root to be a ConstraintLayout; any other
                            // root throws ClassCastException.
                            val root = view as ConstraintLayout
                            binding = RadioFormBinding(root, firstRadio, secondRadio, radioGroup, inputField, label, 0)
                            return root
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null, and missingId then holds the id of the
        // first view not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewReady(view: View) {
        val radioGroup = binding.radioGroup
        radioGroup.setOnCheckedChangeListener(RadioCheckListener(checkedListener, 0))
        // The handler is called directly because setting the listener does not report the
        // selection already in place.
        checkedListener.invoke(radioGroup, radioGroup.checkedRadioButtonId)
        a_2.o?.invoke()
    }
}
