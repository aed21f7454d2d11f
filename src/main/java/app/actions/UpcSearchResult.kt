package app.actions

import java.io.Serializable

/** A product found by the searchupc look-up; every field may be null. */
data class UpcSearchResult(
    val rawValue: String?,
    val productName: String?,
    val imageUrl: String?,
    val productUrl: String?,
    val price: String?,
    val currency: String?,
    val storeName: String?,
) : Serializable {
    /** The scanned code the product was looked up by. */
    val code: String? get() = rawValue

    val title: String? get() = productName
}
