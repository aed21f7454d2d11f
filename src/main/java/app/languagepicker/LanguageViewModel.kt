package app.languagepicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import events.EventFactory
import kotlinx.coroutines.flow.MutableStateFlow
import language.LanguageUtils

/**
 * State of the language picker: the offered languages and the one picked, at first the saved
 * language (English when none was saved).
 */
class LanguageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The languages and saved language are read once, when the view model is created; later
     * changes to the saved setting do not reach this state.
     */
    val uiState = MutableStateFlow(
        LanguageUiState(
            LanguageUtils.getLanguages(application),
            EventFactory.getSavedLanguage(application, "en"),
            "",
            false,
            false,
            null,
        )
    )
}
