package app.input

import Y7.o0_2
import Y7.p0_2
import Y7.p_2
import Y7.z0_2
import android.util.Patterns
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.scanner.ResultViewModel
import c8.y_2
import com.inmobi.media.Ub
import com.inmobi.media.w6_2
import d8.u_2
import kotlin.coroutines.CoroutineContext

/**
 * Each kind fixes the types of owner, p1 and p2; a mismatched pairing throws ClassCastException at
 * the first cast.
 */
class CheckedChangeHandler(val owner: Any, val kind: Int) :
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as FacebookInputFragment
                frag.switchField(frag.binding.inputField, checkedId)
                val first = frag.binding.firstRadio
                val second = frag.binding.secondRadio
                // Every button is restyled, so the previously checked one loses the checked font:
                // the checked button gets one font, the rest another.
                listOf(first, second).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField
                // A checked id not listed below leaves the label, hint, input type and validator
                // as they were.
                when (checkedId) {
                    2131297365 -> {
                        frag.binding.labelView.text = "Facebook id"
                        et.hint = frag.getString(2131820788)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                    }
                    2131297366 -> {
                        frag.binding.labelView.text = "URL"
                        et.hint = frag.getString(2131820830)
                        et.inputType = android.text.InputType.TYPE_TEXT_VARIATION_URI
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                    }
                }
                Unit
            }
            1 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as UrlInputFragment
                frag.switchField(frag.binding.inputField, checkedId)

                val first = frag.binding.secondRadio
                val second = frag.binding.firstRadio
                listOf(first, second).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField
                when (checkedId) {
                    2131297367 -> {
                        et.hint = frag.getString(2131821603)
                        et.inputType = android.text.InputType.TYPE_TEXT_VARIATION_URI
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                        frag.binding.labelView.text = frag.getString(2131821603)
                        frag.binding.inputField.hint = frag.getString(2131820801)
                    }
                    2131297368 -> {
                        et.hint = frag.getString(2131820790)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidatorWithDefaults(et)
                        frag.binding.labelView.text = frag.getString(2131821618)
                    }
                }
                Unit
            }
            2 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as PayPalFragment
                frag.switchField(frag.binding.inputField, checkedId)

                val first = frag.binding.firstRadio
                val second = frag.binding.secondRadio
                listOf(first, second).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField
                when (checkedId) {
                    2131297369 -> {
                        et.hint = frag.getString(2131821238)
                        et.inputType = android.text.InputType.TYPE_TEXT_VARIATION_URI
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                        frag.binding.labelView.text = frag.getString(2131821237)
                        frag.binding.inputField.hint = frag.getString(2131821238)
                    }
                    2131297370 -> {
                        et.hint = frag.getString(2131821239)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidatorWithDefaults(et)
                        frag.binding.labelView.text = frag.getString(2131821240)
                        frag.binding.inputField.hint = frag.getString(2131821239)
                    }
                }
                Unit
            }
            3 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as SocialLinkFragment
                frag.switchField(frag.binding.inputField, checkedId)

                val first = frag.binding.secondRadio
                val second = frag.binding.firstRadio
                listOf(first, second).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField
                when (checkedId) {
                    2131297367 -> {
                        et.hint = frag.getString(2131821603)
                        et.inputType = android.text.InputType.TYPE_TEXT_VARIATION_URI
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                        frag.binding.labelView.text = frag.getString(2131821603)
                        frag.binding.inputField.hint = frag.getString(2131820801)
                    }
                    2131297368 -> {
                        et.hint = frag.getString(2131820790)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidatorWithDefaults(et)
                        frag.binding.labelView.text = frag.getString(2131821618)
                    }
                }
                Unit
            }
            4 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as SearchInputFragment
                frag.switchField(frag.binding.inputField as EditText, checkedId)

                val first = frag.binding.firstRadio as RadioButton
                val second = frag.binding.secondRadio as RadioButton
                val third = frag.binding.thirdRadio as RadioButton
                // All three buttons are restyled here; an added button must join this list or it
                // keeps its old font.
                listOf(first, second, third).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField as EditText
                when (checkedId) {
                    2131297371 -> {
                        et.hint = frag.getString(2131820803)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidatorWithDefaults(et)
                        (frag.binding.labelView as TextView).text = frag.getString(2131820686)
                        (frag.binding.inputField as EditText).hint = frag.getString(2131820787)
                    }
                    2131297372 -> {
                        et.hint = frag.getString(2131820804)
                        et.inputType = android.text.InputType.TYPE_TEXT_VARIATION_URI
                        frag.addValidator(et, Patterns.WEB_URL.pattern(), clearEmpty = true)
                        (frag.binding.labelView as TextView).text = frag.getString(2131821603)
                        (frag.binding.inputField as EditText).hint = frag.getString(2131820804)
                    }
                    2131297373 -> {
                        et.hint = frag.getString(2131820805)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        frag.addValidatorWithDefaults(et)
                        (frag.binding.labelView as TextView).text = frag.getString(2131821625)
                        (frag.binding.inputField as EditText).hint = frag.getString(2131820802)
                    }
                }
                Unit
            }
            5 -> {
                // Merges both lists (either may be null) and sorts the result.
                val fromInstalled = p1 as List<String>?
                val fromSystem = p2 as List<String>?
                val merged = mutableListOf<String>()
                fromInstalled?.let { merged += it }
                fromSystem?.let { merged += it }
                // Null lists are skipped and duplicates are kept. sortedWith is stable, so names
                // the comparator ties keep installed-before-system order.
                merged.sortedWith(AppNameComparator(owner as ResultViewModel, 1))
            }
            6 -> {
                val scheme = p1 as String
                val headers = p2 as Map<String, String>?
                Ub.a(owner as Ub, scheme, headers)
            }
            7 -> {
                val scheme = p1 as String
                val headers = p2 as Map<String, String>?
                w6_2.a(owner as w6_2, scheme, headers)
            }
            8 -> {
                // Counts matching context elements; the job must descend from the collecting job.
                var acc = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val current = (owner as y_2<*>).u[key]
                // The job key is compared by ancestry, not identity: the emitting job must be the
                // collector's job or descend from it through u_2 jobs only.
                if (key === o0_2.a) {
                    val expected = current as p0_2?
                    var c: p0_2? = element as p0_2
                    while (true) {
                        if (c == null) break
                        // The walk stops at the expected job, at null, or at the first job that is
                        // not a u_2; in that last case the check below fails unless that job is
                        // itself the expected one.
                        if (c === expected || c !is u_2<*>) break
                        // A missing parent handle ends the walk with null, which passes only when
                        // the collector has no job.
                        val handle = z0_2.b_4.get(c) as p_2?
                        c = handle?.parent
                    }
                    // Throws IllegalStateException on the emitting side, so an emission from
                    // another coroutine fails at once instead of being counted.
                    check(c === expected) {
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $c, expected child of $expected.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // When neither the collector nor the emitter has a job, the key passes without
                    // being counted.
                    if (expected != null) acc++
                    acc
                } else {
                    // Any other key must hold the very same element instance. A mismatch returns
                    // Int.MIN_VALUE, and later increments keep the tally far below any real count.
                    if (element !== current) Int.MIN_VALUE else acc + 1
                }
            }
            9 -> {
                // Next single-character delimiter at or after start, as (index, 1).
                val text = p1 as CharSequence
                val start = p2 as Int
                val delims = owner as CharArray
                val idx = text.indexOfAny(delims, start, false)
                // For "k=v;x" with ['=', ';'] from 2 this gives (3, 1); no match gives null.
                idx.takeIf { it >= 0 }?.let { it to 1 }
            }
            else -> {
                // Next string delimiter at or after start, as (index, delimiter length).
                val text = p1 as CharSequence
                val start = p2 as Int
                val list = owner as List<String>
                // One delimiter goes straight to indexOf. With several, each position is tried in
                // turn, and at a given position the first delimiter in list order wins, so listing
                // "ab" before "a" takes the longer one.
                val result: Pair<Int, String>? = if (list.size == 1) {
                    val delim = list.single()
                    val idx = text.indexOf(delim, start, false)
                    if (idx < 0) null else idx to delim
                } else {
                    // A negative start is clamped to 0. The range runs up to text.length
                    // inclusive, so an empty delimiter can still match at the very end.
                    val s = if (start < 0) 0 else start
                    val range = IntProgression.fromClosedRange(s, text.length, 1)
                    val step = range.step
                    val last = range.last
                    var found: Pair<Int, String>? = null
                    if (text is String) {
                        // A start past text.length gives an empty range, and the result is null.
                        if (step > 0 && s <= last || step < 0 && last <= s) {
                            var i = s
                            while (true) {
                                var matched: String? = null
                                for (delim in list) {
                                    // regionMatches is false when the delimiter would run past the
                                    // end of text, so a long delimiter never matches a short tail.
                                    if (delim.regionMatches(0, text as String, i, delim.length, false)) {
                                        matched = delim
                                        break
                                    }
                                }
                                if (matched != null) { found = i to matched; break }
                                if (i == last) break else i += step
                            }
                        }
                    } else {
                        if (step > 0 && s <= last || step < 0 && last <= s) {
                            var i = s
                            while (true) {
                                var matched: String? = null
                                for (delim in list) {
                                    if (delim.regionMatches(0, text, i, delim.length, false)) {
                                        matched = delim
                                        break
                                    }
                                }
                                if (matched != null) { found = i to matched; break }
                                if (i == last) break else i += step
                            }
                        }
                    }
                    found
                }
                // Only the delimiter's length is kept. For example, "a::b" with ["::", ":"] from 0
                // gives (1, 2).
                result?.let { it.first to it.second.length }
            }
        }
    }
}
