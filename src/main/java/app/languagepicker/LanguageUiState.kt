/*
 * Groups the language list with the chosen code, search text, loading, applying and error states.
 */
package app.languagepicker

data class LanguageUiState(
    val languages: List<LanguageModel>,
    val selectedCode: String,
    val searchQuery: String,
    val isLoading: Boolean,
    val isApplying: Boolean,
    val error: String?,
)
