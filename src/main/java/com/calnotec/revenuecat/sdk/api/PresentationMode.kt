package com.calnotec.revenuecat.sdk.api

/**
 * Presentation mode for paywall rendering.
 */
public enum class PresentationMode {
    /**
     * Paywall renders as a fullscreen modal.
     */
    FULLSCREEN,

    /**
     * Paywall renders as a dialog.
     */
    DIALOG,

    /**
     * Paywall renders as a footer sheet attached to the bottom of the screen.
     */
    FOOTER,

    /**
     * Paywall renders natively within a provided content container.
     */
    NATIVE;

    /**
     * Lookup trims and lowercases the value first, so " Dialog " gives DIALOG. A null, blank or
     * unknown value falls back to FULLSCREEN rather than failing, so a misspelled mode shows
     * fullscreen with no error. "embedded" is kept as an alias and resolves to FOOTER, not NATIVE.
     */
    public companion object {
        /**
         * Parse a presentation mode from a config string value.
         *
         * Accepts case-insensitive matches for:
         * - "fullscreen"
         * - "dialog"
         * - "footer"
         * - "native"
         * - "embedded" (alias, maps to FOOTER)
         *
         * @param value The presentation mode string from config
         *
         * @return Returns the corresponding [PresentationMode]; defaults to [FULLSCREEN] if not recognized
         */
        public fun fromConfig(value: String?): PresentationMode =
            when (value?.trim()?.lowercase()) {
                "fullscreen" -> FULLSCREEN
                "dialog" -> DIALOG
                "footer" -> FOOTER
                "native" -> NATIVE
                "embedded" -> FOOTER
                else -> FULLSCREEN
            }
    }
}
