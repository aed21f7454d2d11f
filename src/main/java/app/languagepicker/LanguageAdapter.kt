/*
 * Binds LanguageModel entries into a RecyclerView list, one inflated item_language row per entry.
 * onCreateViewHolder finds each row's flag, check and name views, wraps them with the root in a
 * ComponentHolder and passes that to a new LanguageViewHolder, whose init fills this adapter's
 * shared background and color fields. onBindViewHolder reads those fields and selectedLanguage to
 * draw each row as selected or not.
 */
package app.languagepicker

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import app.core.ComponentHolder
import app.data.EntryMapper
import app.splash.CallbackRouter

class LanguageAdapter(
    val onLanguageClick: CallbackRouter,
) : ListAdapter<LanguageModel, LanguageViewHolder>(EntryMapper(14)) {

    /**
     * Matched against each row's languageAbbr during bind; assigning it does not by itself redraw
     * rows already bound.
     */
    var selectedLanguage: String = ""

    /**
     * Shared by all rows and set by each LanguageViewHolder as it is created, so these are null
     * only before the first holder exists.
     */
    var selectedBackground: Drawable? = null
    var unselectedBackground: Drawable? = null
    var selectedTextColor: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)

        // Looks up the row's child views, reporting the first one that is missing
        var missingId = 2131296812
        val flagView = ViewBindings.findChildViewById<ImageView>(view, 2131296812)
        if (flagView != null) {
            missingId = 2131296827
            val checkView = ViewBindings.findChildViewById<ImageView>(view, 2131296827)
            if (checkView != null) {
                missingId = 2131297665
                val nameView = ViewBindings.findChildViewById<TextView>(view, 2131297665)
                if (nameView != null) {
                    val binding = ComponentHolder(7, view as LinearLayout, flagView, checkView, nameView)
                    return LanguageViewHolder(this, binding)
                }
            }
        }
        // missingId holds the last ID tried, so the message names the first child view that was
        // not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Guards against a position past the current list, where getItem would fail.
        if(position >= itemCount) {
            return
        }

        val item = getItem(position)
        val binding = holder.binding

        (binding.second as ImageView).setImageResource(item.languageFlag)

        val nameNative = item.languageName
        val nameEnglish = item.languageNameOriginal

        // One name is shown when both match ignoring case, e.g. English and english give English;
        // otherwise both, e.g. Deutsch and German give Deutsch (German).
        val label =
            if (nameNative.equals(nameEnglish, ignoreCase = true)) {
                nameNative
            } else {
                "$nameNative ($nameEnglish)"
            }

        (binding.fourth as TextView).text = label

        // Selection comes from selectedLanguage, not from the row's own isSelected field.
        val isSelected = item.languageAbbr == holder.adapter.selectedLanguage

        with(holder.adapter) {
            (binding.fourth as TextView).setTextColor(selectedTextColor)
            (binding.fourth as TextView).setTypeface(
                if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            )
        }

        (binding.third as ImageView).visibility =
            if (isSelected) View.VISIBLE else View.GONE

        (holder.binding.first as LinearLayout).background =
            if (isSelected)
                holder.adapter.selectedBackground
            else
                holder.adapter.unselectedBackground
    }
}
