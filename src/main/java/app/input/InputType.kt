package app.input

/**
 * What the clipboard input fragment takes, passed under "input_type_key": text pasted from the
 * clipboard, or typed text.
 */
enum class InputType {
    CLIPBOARD,
    /**
     * Renaming or reordering these can change what is passed under "input_type_key".
     */
    TEXT
}
