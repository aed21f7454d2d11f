/*
 * Ad state holding a denied request's error text, which toString embeds.
 */
package ads.manager

data class AdRequestDenied(
    val error: String
) : AdState() {
    override fun toString(): String = "Ad request denied: failed to show error $error"
}
