package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.TouchListener
import app.core.ComponentHolder
import views.ViewFinder as ViewLookup
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class UrlInputFragment2 : BaseInputFragment() {

    /**
     * Slots second, third and fourth are read as the two buttons and the field, so the
     * constructor's argument order must stay in step with onViewReady and PrefixInsertListener.
     */
    lateinit var binding: ComponentHolder

    override fun getLayoutId(): Int = R.layout.include_input_with_two_buttons_and_googlead

    override fun onViewReady(view: View) {

        a_2.o?.invoke()

        val tilUrl = binding.fourth as EditText
        tilUrl.setOnTouchListener(TouchListener(tilUrl, 1))

        addValidatorWithDefaults(binding.fourth as EditText, Patterns.WEB_URL.pattern())

        (binding.third as Button).setOnClickListener(PrefixInsertListener(this, 0))

        (binding.second as Button).setOnClickListener(PrefixInsertListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.include_input_with_two_buttons_and_googlead, container, false)
        // Every required child is looked up in turn; the first missing one is reported
        var missingId = 2131296478
        val comButton = ViewLookup.findChildViewById(2131296478, view) as Button?
        if (comButton != null) {
            missingId = 2131296485
            val wwwButton = ViewLookup.findChildViewById(2131296485, view) as Button?
            if (wwwButton != null) {
                missingId = 2131297574
                // This TextView only has to exist; it is not stored.
                if ((ViewLookup.findChildViewById(2131297574, view) as TextView?) != null) {
                    missingId = 2131297606
                    val tilUrl = ViewLookup.findChildViewById(2131297606, view) as EditText?
                    if (tilUrl != null) {
                        val root = view as ConstraintLayout
                        binding = ComponentHolder(5, root, comButton, wwwButton, tilUrl)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getTitle(): String {
        // A null Editable gives an empty title.
        return (binding.fourth as EditText).text?.toString().orEmpty()
    }
}
