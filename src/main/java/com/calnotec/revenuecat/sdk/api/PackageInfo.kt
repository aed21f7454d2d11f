/*
 * Carries a package's product id, title and formatted price as strings.
 */
package com.calnotec.revenuecat.sdk.api

data class PackageInfo(
    val productId: String,
    val title: String,
    val formattedPrice: String
)
