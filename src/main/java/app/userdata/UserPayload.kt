/*
 * Holds a user id and a custom data string, both fixed at construction.
 */
package app.userdata

class UserPayload(userId: String, customData: String) {
    val userId: String
    val customData: String

    init {
        this.userId = userId
        this.customData = customData
    }
}
