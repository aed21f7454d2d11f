/*
 * Holds the five fields of a chosen contact, each one nullable.
 */
package app.config

data class PickedContact(
    val name: String?,
    val phoneNumber: String?,
    val email: String?,
    val organization: String?,
    val jobTitle: String?
)
