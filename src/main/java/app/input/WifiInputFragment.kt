/*
 * Builds a Wi-Fi network string of the form WIFI:S:ssid;P:password;T:auth; from an SSID field, a
 * password field and a security radio group. onViewReady attaches a validator to the SSID field
 * and makes the password visible as plain text. It also restyles the radio options now and on
 * every later selection change. The binding is only set in onCreateView and must exist before any
 * other method runs.
 */
package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.fonts.TypefaceLoader
import app.ui.binding.NativeAdLoader
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class WifiInputFragment : BaseInputFragment() {

    lateinit var binding: NativeAdLoader

    override fun getLayoutId(): Int = R.layout.fragment_input_wifi
    override fun getHint(): String = binding.tilSsid.text.toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NativeAdLoader.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View) {
        addValidatorWithDefaults(binding.tilSsid)
        a_2.o?.invoke()

        binding.tilPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        updateRadioStyles(binding.securityGroup.checkedRadioButtonId)

        binding.securityGroup.setOnCheckedChangeListener { _, checkedId ->
            updateRadioStyles(checkedId)
        }
    }

    fun updateRadioStyles(selectedId: Int) {
        val radios = listOf(binding.radioWpa, binding.radioWep, binding.radioNone)

        // The selected option gets the emphasized font, the others the normal one
        radios.forEach { radio ->
            radio.setTypeface(
                TypefaceLoader.load(
                    requireContext(),
                    if (radio.id == selectedId) R.font.poppins_semibold else R.font.poppins_medium
                )
            )
        }
    }

    /**
     * Puts a backslash before each backslash, semicolon, comma, colon or double quote, so "a;b"
     * becomes "a\;b" and cannot end a field early.
     */
    private fun escapeWifi(value: CharSequence): String =
        buildString { value.forEach { c -> if (c in "\\;,:\"") append('\\'); append(c) } }

    override fun getTitle(): String
         {
            val sb = StringBuilder("WIFI:")

            // An empty SSID is left out entirely, so the string may go straight from WIFI: to P:
            // or T:.
            binding.tilSsid.text
                ?.takeIf { it.isNotEmpty() }
                ?.let { sb.append("S:${escapeWifi(it)};") }

            // The password is added only while its field is visible and non-empty.
            binding.tilPassword.text
                ?.takeIf { binding.tilPassword.isVisible && it.isNotEmpty() }
                ?.let { sb.append("P:${escapeWifi(it)};") }

            // Any other id, including -1 when nothing is checked, yields nopass.
            val auth = when (binding.securityGroup.checkedRadioButtonId) {
                binding.radioWpa.id -> "WPA"
                binding.radioWep.id -> "WEP"
                else -> "nopass"
            }

            sb.append("T:$auth;")
            return sb.toString()
        }
}
