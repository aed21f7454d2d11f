/*
 * Turns a three-field form into a geo URI, with the form relabelled for latitude, longitude and
 * place. The first two fields get pattern validators and the third is switched to free text.
 * getTitle joins the fields into the URI, and getHint returns the place name alone.
 */
package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.ui.binding.ThreeFieldFormBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

/** Location input: latitude, longitude and an optional place name, made into "geo:lat,lng?q=name". */
class LocationFragment : BaseInputFragment() {

    lateinit var binding: ThreeFieldFormBinding

    override fun getLayoutId(): Int = R.layout.three_field_form

    override fun onViewReady(view: View) {
        binding.labelOne.text = "Latitude"
        binding.labelTwo.text = "Longitude"
        binding.labelThree.text = "Place"
        // The layout's third field is the book's ISBN, which takes digits only.
        binding.inputThree.inputType = EditorInfo.TYPE_CLASS_TEXT
        // Accepts -90 to 90, with decimals only below 90: "45.5" and "-90.0" pass, while "90.5"
        // and "91" fail.
        addValidator(binding.inputOne, "^-?(90(\\.0+)?|[0-8]?[0-9](\\.[0-9]+)?)$")
        // The same shape for -180 to 180: "179.99" and "-180" pass, while "180.1" and "181" fail.
        addValidator(binding.inputTwo, "^-?(180(\\.0+)?|(1[0-7][0-9]|[0-9]?[0-9])(\\.[0-9]+)?)$")

        a_2.o?.invoke()
    }

    override fun getTitle(): String {
        val query = binding.inputThree.text?.toString().orEmpty()
        val geo = "geo:${binding.inputOne.text},${binding.inputTwo.text}"
        // With no place the URI ends after the coordinates, as in "geo:12.5,-3"; with the place
        // Cafe it becomes "geo:12.5,-3?q=Cafe".
        return if (query.isEmpty()) geo else "$geo?q=$query"
    }

    override fun getHint(): String = binding.inputThree.text?.toString().orEmpty()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        threeFieldForm(inflater, group, 2).also { binding = it }.rootLayout
}
