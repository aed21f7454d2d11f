package app.actions

import java.io.Serializable

/**
 * UPC search result; all fields nullable strings, including price and currency.
 */
data class ResultSearchUPC(
    val rawValue: String?,
    val productname :String?,
    val imageurl :String?,
    val producturl :String?,
    val price :String?,
    val currency :String?,
    val storename :String?,
):Serializable
