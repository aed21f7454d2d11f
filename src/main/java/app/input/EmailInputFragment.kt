/*
 * Reads a number from a single EditText and builds the title by passing UrlPatterns.whatsappUri
 * and the space-free text to Y_2.D. Only onCreateView sets binding, after checking that both
 * required children exist, so every other member depends on it having run first. A picked contact
 * overwrites the field, and isValid accepts any text that is not empty.
 */
package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.Y_2
import app.config.UrlPatterns
import app.core.IncludedLayoutBinding
import views.ViewFinder as ViewLookup
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class EmailInputFragment : BaseInputFragment() {

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: IncludedLayoutBinding

    override fun getLayoutId(): Int = R.layout.fragment_email_with_google_ad

    override fun onViewReady(view: View) {

        setupClearButton(binding.tilPhoneNumber as EditText)

        a_2.o?.invoke()
    }

    override fun onContactPicked(name: String?, number: String?, phoneType: String?, label: String?) {
        (binding.tilPhoneNumber as EditText).setText(number)
    }

    override fun getTitle(): String {
        // Spaces are stripped before the number is appended to the URI prefix
        return (binding.tilPhoneNumber as EditText).text
            ?.let { Y_2.D(UrlPatterns.whatsappUri, it.toString().replace(" ", "")) }
            ?: ""
    }

    override fun getHint(): String {
        // Unlike getTitle, this keeps the spaces and adds no prefix; an empty field gives an empty
        // string.
        return (binding.tilPhoneNumber as EditText).text?.toString() ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_email_with_google_ad, container, false)
        // Every required child is looked up in turn; the first missing one is reported
        var missingId = 2131297601
        // missingId is updated before each lookup, so the exception names the child that was not
        // found; the TextView is only checked and is not kept in the binding.
        val tilPhoneNumber = ViewLookup.findChildViewById(2131297601, view) as EditText?
        if (tilPhoneNumber != null) {
            missingId = 2131297760
            if ((ViewLookup.findChildViewById(2131297760, view) as TextView?) != null) {
                val root = view as ConstraintLayout
                binding = IncludedLayoutBinding(3, root, tilPhoneNumber)
                return root
            }
        }
        // Turns the numeric ID into its resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isValid(): Boolean {
        val text = (binding.tilPhoneNumber as EditText).text ?: return false
        if (text.isEmpty()) return false

        return true
    }
}
