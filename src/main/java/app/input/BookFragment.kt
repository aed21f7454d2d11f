/*
 * Collects a book entry from a three-field form in which the third field is both the title and the
 * number that is checked for validity. onCreateView inflates the layout, confirms every required
 * view exists and builds the binding. getTitle, isValid and onViewReady then read that binding,
 * and onViewReady pairs each input with a label through attachCounter.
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
import androidx.constraintlayout.widget.Group
import views.ViewFinder as ViewLookup
import app.ui.binding.ThreeFieldFormBinding
import app.widget.attachCounter

class BookFragment : BaseInputFragment() {

    /**
     * Being lateinit, any member that reads this before onCreateView assigns it throws.
     */
    lateinit var binding: ThreeFieldFormBinding

    override fun getLayoutId(): Int = R.layout.three_field_form

    override fun onViewReady(view: View) {
        binding.inputOne.attachCounter(binding.labelTwo)
        binding.inputThree.attachCounter(binding.labelOne)
        binding.inputTwo.attachCounter(binding.labelThree)

        a_2.o?.invoke()
    }

    override fun getTitle(): String {
        // The title is the same third field that isValid checks, so a valid entry always has a
        // non-empty title.
        val input = binding.inputThree.text
        return input
            ?.takeIf { it.isNotEmpty() }
            ?.toString() ?: ""
    }

    override fun isValid(): Boolean {
        // Valid only for a non-empty, all-digit value of at least 12 characters: "978012345678"
        // passes, while "97801234567" (11 digits) and "97801234567X" fail.
        val isbn = binding.inputThree.text?.takeIf { it.isNotEmpty() }
        return isbn?.run {
            length >= 12 && matches(Regex( "^[0-9]*$"))
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.three_field_form, group, false)
        // missingId always holds the ID about to be looked up, so when a lookup returns null the
        // exception below names exactly that view.
        var missingId = 2131296699
        // This group and the next text view are only checked for presence; neither is kept in the
        // binding.
        if (ViewLookup.findView(2131296699, view) as Group? != null) {
            missingId = 2131297350
            if (ViewLookup.findView(2131297350, view) as TextView? != null) {
                missingId = 2131297587
                val inputOne = ViewLookup.findView(2131297587, view) as EditText?
                if (inputOne != null) {
                    missingId = 2131297588
                    val inputTwo = ViewLookup.findView(2131297588, view) as EditText?
                    if (inputTwo != null) {
                        missingId = 2131297602
                        val inputThree = ViewLookup.findView(2131297602, view) as EditText?
                        if (inputThree != null) {
                            missingId = 2131297705
                            val labelOne = ViewLookup.findView(2131297705, view) as TextView?
                            if (labelOne != null) {
                                missingId = 2131297717
                                val labelTwo = ViewLookup.findView(2131297717, view) as TextView?
                                if (labelTwo != null) {
                                    missingId = 2131297718
                                    val labelThree = ViewLookup.findView(2131297718, view) as TextView?
                                    if (labelThree != null) {
                                        // The inflated root serves as both the binding's root and
                                        // the view returned to the fragment.
                                        val layout = view as ConstraintLayout
                                        binding = ThreeFieldFormBinding(
                                            layout, inputOne, inputTwo, inputThree,
                                            labelOne, labelTwo, labelThree, 0
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the numeric ID into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
