/*
 * Turns a query field and a radio choice between link, YouTube and search into a URL string.
 * getTitle passes the input unchanged for the link option. For YouTube or search, it wraps plain
 * text into a URL-encoded YouTube search URL, while text that already matches a YouTube link
 * passes through with spaces turned into plus signs. isValid checks the same choice against
 * Android's WEB_URL pattern. The binding is only set in onCreateView, so getHint, getTitle and
 * isValid must not run before it.
 */
package app.input

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.config.UrlPatterns
import app.forms.SearchFormBinding
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import java.net.URLEncoder

class SearchInputFragment : BaseInputFragment() {

    lateinit var binding: SearchFormBinding

    override fun getHint(): String = binding.queryInput.text?.toString().orEmpty()
    override fun getLayoutId(): Int = R.layout.fragment_input_search

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View) {
        val radioGroup = binding.radioGroup
        radioGroup.setOnCheckedChangeListener(radioCheckListener)
        radioCheckListener(radioGroup, radioGroup.checkedRadioButtonId)
        a_2.o?.invoke()
    }

    val radioCheckListener: (RadioGroup, Int) -> Unit = { _, _ ->
    }

    override fun getTitle(): String
         {
            val sb = StringBuilder()
            val input = binding.queryInput.text.toString()

            val selectedId = binding.radioGroup.checkedRadioButtonId
            // With no option checked, no branch matches and the title is an empty string.
            when (selectedId) {
                binding.radioLink.id -> sb.append(input)

                binding.radioYoutube.id, binding.radioSearch.id -> {
                    // Plain text becomes a YouTube search unless it already is a YouTube link
                    if (!input.contains(Regex("^(?:https?:\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?\$")) &&
                        !input.contains(Regex("^(?:https?:\\/\\/)?((?:youtu)\\.)(?:be)(?:\\/).*"))) {
                        sb.append("https://www.youtube.com/results?search_query=")
                        sb.append(URLEncoder.encode(input, "UTF-8"))
                    } else {
                        sb.append(input.replace(" ", "+"))
                    }
                }
            }

            return sb.toString()
        }

    override fun isValid(): Boolean {
        val text = binding.queryInput.text
        val yt = "https://www.youtube.com/results?search_query=${text.toString().replace(" ", "+")}"
        val urlMatch = Patterns.WEB_URL.matcher(yt).matches()
        val linkMatch = Patterns.WEB_URL.matcher(text).matches()
        val regexMatch = android.util.Patterns.WEB_URL.pattern().toRegex().containsMatchIn(text)

        // Empty text fails here, before any pattern result counts; with no option checked, any
        // non-empty text is valid.
        if (text.isEmpty()) return false
        // For YouTube and search, the query is judged as the tail of a results URL, so "cat
        // videos" is tested as ...search_query=cat+videos. For the link option, the raw text must
        // fully match WEB_URL.
        if (binding.radioYoutube.isChecked || binding.radioSearch.isChecked) return urlMatch
        if (binding.radioLink.isChecked) return linkMatch && regexMatch

        return true
    }

}
