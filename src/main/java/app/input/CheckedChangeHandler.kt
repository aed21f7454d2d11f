/*
 * Handles several unrelated callbacks through one two-argument function object, picking the branch
 * by the fixed kind value. Kinds 0 to 4 respond to a RadioGroup check change in one of five input
 * fragments, with owner as that fragment. Each of those branches calls switchField, then sets the
 * radio buttons' fonts, then sets the input field's hint, input type, validator and label for the
 * checked id. Kind 5 merges two nullable string lists and sorts them. Kind 9 and every other kind
 * find the next delimiter in a text, with owner holding the delimiters, and return an (index,
 * length) pair or null.
 */
package app.input

import android.util.Patterns
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.scanner.ResultViewModel

/**
 * owner is cast to a different type in each branch, so an owner whose runtime type does not match
 * kind makes the first invoke throw ClassCastException. Kinds 6 to 8, negative kinds and any other
 * unlisted value all take the last branch.
 */
class CheckedChangeHandler(val owner: Any, val kind: Int) :
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * p1 and p2 change meaning with kind: (RadioGroup, checked id) for kinds 0 to 4, two nullable
     * lists for kind 5, and (text, start index) for kind 9 and the last branch. The radio branches
     * return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as FacebookInputFragment
                // switchField gets the new checked id before anything else, so its work is done
                // before the hint, input type and validator below are replaced.
                frag.switchField(frag.binding.inputField, checkedId)
                val first = frag.binding.firstRadio
                val second = frag.binding.secondRadio
                // Every button in the list gets a font on each change: the one whose id equals
                // checkedId gets one font, the rest get the other. If checkedId matches no button,
                // such as the -1 a RadioGroup reports when cleared, every button gets the
                // unchecked font.
                listOf(first, second).forEach { rb ->
                    rb.typeface = ResourcesCompat.getFont(
                        frag.requireContext(),
                        if (rb.id == checkedId) 2131230721 else 2131230722
                    )
                }
                val et = frag.binding.inputField
                // There is no else branch, so a checked id that is not listed here leaves the
                // field as switchField set it.
                when (checkedId) {
                    2131297365 -> {
                        frag.binding.labelView.text = "Facebook id"
                        et.hint = frag.getString(2131820788)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        // The validator receives the regex source text of Patterns.WEB_URL, not
                        // the compiled Pattern.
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
            // Uses the same steps as kind 0, applied to UrlInputFragment. The buttons are listed
            // in the other order, which has no effect because each one is styled on its own.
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
                        // This assigns the hint a second time in the same branch. The string set
                        // here is the one that stays visible, not the one from the first line of
                        // the branch.
                        frag.binding.inputField.hint = frag.getString(2131820801)
                    }
                    2131297368 -> {
                        et.hint = frag.getString(2131820790)
                        et.inputType = android.text.InputType.TYPE_CLASS_TEXT
                        // The plain-text option calls addValidatorWithDefaults instead of passing
                        // the URL pattern.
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
                        // Sets the hint to the same string this branch gave it on its first line.
                        frag.binding.inputField.hint = frag.getString(2131821239)
                    }
                }
                Unit
            }
            // Kind 3 checks the same two ids as kind 1, so the two fragments share the same hint,
            // label and validator setup.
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
            // This is the only radio kind with three buttons. Each binding field is cast to its
            // widget type before use.
            4 -> {
                val group = p1 as RadioGroup
                val checkedId = p2 as Int
                val frag = owner as SearchInputFragment
                frag.switchField(frag.binding.inputField as EditText, checkedId)

                val first = frag.binding.firstRadio as RadioButton
                val second = frag.binding.secondRadio as RadioButton
                val third = frag.binding.thirdRadio as RadioButton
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
                // Install-list entries come before system-list entries, and duplicates are kept.
                // If both lists are null the result is an empty list.
                fromInstalled?.let { merged += it }
                fromSystem?.let { merged += it }
                // sortedWith returns a new list and leaves merged unsorted. The sort is stable, so
                // entries the comparator counts as equal keep their merged order.
                merged.sortedWith(AppNameComparator(owner as ResultViewModel, 1))
            }
            9 -> {
                // Next single-character delimiter at or after start, as (index, 1).
                val text = p1 as CharSequence
                val start = p2 as Int
                val delims = owner as CharArray
                // Matching is case-sensitive. For example, text "ab;c" with delimiters [',', ';']
                // and start 0 finds index 2 and returns (2, 1).
                val idx = text.indexOfAny(delims, start, false)
                idx.takeIf { it >= 0 }?.let { it to 1 }
            }
            else -> {
                // Next string delimiter at or after start, as (index, delimiter length).
                val text = p1 as CharSequence
                val start = p2 as Int
                val list = owner as List<String>
                // A single delimiter goes straight to indexOf. Longer lists take the
                // position-by-position scan below.
                val result: Pair<Int, String>? = if (list.size == 1) {
                    val delim = list.single()
                    val idx = text.indexOf(delim, start, false)
                    if (idx < 0) null else idx to delim
                } else {
                    // A negative start is clamped to 0 before the range is built.
                    val s = if (start < 0) 0 else start
                    // The step is fixed at 1 and the range ends at text.length inclusive, so i
                    // runs from s to the end of the text. At i == text.length only an empty
                    // delimiter can match. If s is beyond text.length, the range is empty and
                    // found stays null.
                    val range = IntProgression.fromClosedRange(s, text.length, 1)
                    val step = range.step
                    val last = range.last
                    var found: Pair<Int, String>? = null
                    // Both branches run the same scan. The String branch uses the regionMatches
                    // overload that takes a String, and the other uses the CharSequence one.
                    if (text is String) {
                        if (step > 0 && s <= last || step < 0 && last <= s) {
                            var i = s
                            while (true) {
                                var matched: String? = null
                                // At each position the first delimiter in list order that matches
                                // is taken. The lowest index wins first, and ties at one index go
                                // to list order, not to length. For example, text "x--y" with list
                                // ["-", "--"] matches "-" at index 1.
                                for (delim in list) {
                                    if (delim.regionMatches(0, text as String, i, delim.length, false)) {
                                        matched = delim
                                        break
                                    }
                                }
                                if (matched != null) { found = i to matched; break }
                                // Stops after testing the last position without a match, which
                                // leaves found null.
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
                // Only the length of the matched delimiter is returned. In the "x--y" example this
                // gives (1, 1), and a failed search gives null.
                result?.let { it.first to it.second.length }
            }
        }
    }
}
