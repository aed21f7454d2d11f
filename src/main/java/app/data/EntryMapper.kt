package app.data

import androidx.recyclerview.widget.DiffUtil
import app.languagepicker.LanguageModel

/**
 * Compares two versions of the language list (kind 14): a row stands for one language code, and it
 * is redrawn when any of its fields changed.
 */
class EntryMapper(val kind: Int) : DiffUtil.ItemCallback<LanguageModel>() {
    /**
     * Identity is the language code alone, so two rows with one code count as the same item.
     */
    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel) =
        oldItem.languageAbbr == newItem.languageAbbr

    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel) = oldItem == newItem
}
