/*
 * Holds one language row: flag drawable, two display names, language code and a selected flag.
 */
package app.languagepicker

import androidx.annotation.DrawableRes

data class LanguageModel(
    @DrawableRes val languageFlag: Int,
    val languageName: String,
    val languageNameOriginal: String,
    val languageAbbr: String,
    val isSelected: Boolean,
)
