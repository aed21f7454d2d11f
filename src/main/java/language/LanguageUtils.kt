package language

import android.content.Context
import app.languagepicker.LanguageModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import events.EventFactory
import java.util.Locale

/**
 * The languages the app offers, each with its flag, its own name, its English name and its code.
 */
object LanguageUtils {

    /**
     * Shown in this order; each code must match what saveLanguage stores for it.
     */
    val languageList: List<LanguageModel> = listOf(
        LanguageModel(R.drawable.flag_uk, "English", "English", "en", false),
        LanguageModel(R.drawable.flag_es, "Español", "Spanish", "es", false),
        LanguageModel(R.drawable.flag_pt, "Português", "Portuguese", "pt", false),
        LanguageModel(R.drawable.flag_fr, "Français", "French", "fr", false),
        LanguageModel(R.drawable.flag_de, "Deutsch", "German", "de", false),
        LanguageModel(R.drawable.flag_it, "Italiano", "Italian", "it", false),
        LanguageModel(R.drawable.flag_ru, "Русский", "Russian", "ru", false),
        LanguageModel(R.drawable.flag_sa, "العربية", "Arabic", "ar", false),
        LanguageModel(R.drawable.flag_in, "हिन्दी", "Hindi", "hi", false),
        LanguageModel(R.drawable.flag_cn, "中文", "Chinese", "zh", false),
    )

    /** The list in the same order, with the saved language (English when none) marked selected. */
    fun getLanguages(context: Context): List<LanguageModel> {
        // English is marked when nothing was saved.
        val saved = EventFactory.getSavedLanguage(context, "en")
        // Matches the exact code, so a saved "en-US" marks no language.
        return languageList.map { it.copy(isSelected = it.languageAbbr == saved) }
    }

    /** The language's own name; a code not in the list gets the name Java knows for it. */
    fun getLanguageName(context: Context, code: String): String =
        languageList.firstOrNull { it.languageAbbr == code }?.languageName
            ?: Locale.forLanguageTag(code).let { it.getDisplayLanguage(it) }
}
