/*
 * Adapts RevenueCat's sync-attributes-and-offerings callback to optional lambdas: an error becomes
 * a RuntimeException with the error's message, and success clears the shared offerings cache
 * before passing offerings on.
 */
package com.calnotec.revenuecat.sdk

import bootstrap.KoinBootstrap
import cache.OfferingsCache
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.SyncAttributesAndOfferingsCallback

internal class SyncAttributesCallback(
    private val successCallback: ((Offerings) -> Unit)?,
    private val errorCallback: ((Throwable) -> Unit)?
) : SyncAttributesAndOfferingsCallback {

    override fun onError(error: PurchasesError) {
        errorCallback?.invoke(RuntimeException(error.message))
    }

    override fun onSuccess(offerings: Offerings) {
        // Throws if the bootstrap scope is missing, so the success lambda never runs before
        // initialization.
        val scope = KoinBootstrap.scope
            ?: throw IllegalStateException("RevenueCatSDK not initialized. Call Builder.build() first.")
        val cache: OfferingsCache = scope.registry.resolver.resolve(OfferingsCache::class, null, null)
        // Drop the cached offerings so the next read fetches fresh ones
        cache.cachedOfferings.set(null)
        cache.lastUpdated = 0L
        successCallback?.invoke(offerings)
    }
}
