package app.input

/**
 * Which contact the contact form makes, passed under "contact_input_type": any contact, or the
 * user's own card.
 */
enum class ContactInputType {
    CONTACT,
    /**
     * Renaming or reordering these can change what is passed under "contact_input_type".
     */
    MY_CARD
}
