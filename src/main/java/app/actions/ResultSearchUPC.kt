/*
 * Serializable record of a UPC search result. Its constructor fields are lowercase, and getters
 * below expose them under camel-case names without storing anything twice.
 */
package app.actions

import java.io.Serializable

data class ResultSearchUPC(
    val rawValue: String?,
    val productname :String?,
    val imageurl :String?,
    val producturl :String?,
    val price :String?,
    val currency :String?,
    val storename :String?,
):Serializable {
    // The names the product card and the searchupc answer use.
    val productName: String? get() = productname
    val imageUrl: String? get() = imageurl
    val productUrl: String? get() = producturl
    val storeName: String? get() = storename
    /**
     * Same value as productName, so a missing product name leaves the title null as well.
     */
    val title: String? get() = productname
}
