/*
 * Defines a sealed exception hierarchy for SDK failures, so a `when` over it can be exhaustive.
 * Each subclass builds its message from its constructor values, and some also expose those values
 * as properties. Several let callers replace the default message, while others always compute it.
 */
package com.calnotec.revenuecat.sdk.api

/**
 * Typed failures for RevenueCat SDK operations.
 */
sealed class RevenueCatSdkError(message: String, cause: Throwable? = null) :
    Exception(message, cause) {

    class NotInitialized(
        message: String = "RevenueCatSDK.Builder.build() has not been called.",
    ) : RevenueCatSdkError(message)

    class NotConfigured(
        message: String =
            "RevenueCat not configured. Call Builder.setRevenueCatApiKey().",
    ) : RevenueCatSdkError(message)

    /**
     * The message always embeds surfaceKey and cannot be overridden.
     */
    class SurfaceNotConfigured(
        val surfaceKey: String,
    ) : RevenueCatSdkError("No routing for surface='$surfaceKey' (offering_id blank or missing).")

    /**
     * The default message interpolates both constructor values, but a caller-supplied message
     * replaces it entirely.
     */
    class DisplayGated(
        val surfaceKey: String,
        val display: Int,
        message: String = "Paywall blocked by display frequency surface='$surfaceKey' display=$display",
    ) : RevenueCatSdkError(message)

    class OfferingUnresolved(
        val offeringId: String,
        val placementId: String,
        val availableOfferingIds: Set<String> = emptySet(),
        val detail: String? = null,
    ) : RevenueCatSdkError(
        buildString {
            /**
             * A non-blank placementId takes precedence, and offeringId is then left out of the
             * text: placementId="p1", offeringId="o1" gives "No offering for placement_id='p1' (no
             * fallthrough to offering_id)."
             */
            if (placementId.isNotBlank()) {
                append("No offering for placement_id='")
                append(placementId)
                append("' (no fallthrough to offering_id).")
            } else {
                append("Offering not found: offering_id='")
                append(offeringId)
                append("'.")
            }
            if (availableOfferingIds.isNotEmpty()) {
                append(" Available: ")
                // Sorting makes the list order independent of Set iteration: {"b","a"} appends "
                // Available: a,b".
                append(availableOfferingIds.sorted().joinToString(","))
            }
            /**
             * A null or blank detail adds nothing, and otherwise it follows after a single space.
             */
            detail?.takeIf { it.isNotBlank() }?.let {
                append(' ')
                append(it)
            }
        }
    )

    class ActivityUnavailable(
        message: String = "FragmentActivity required to show paywall.",
    ) : RevenueCatSdkError(message)

    class FragmentAttachFailed(
        message: String = "Failed to attach paywall host fragment.",
    ) : RevenueCatSdkError(message)

    class CustomerCenterNotImplemented(
        message: String =
            "Customer Center is not implemented in this SDK version.",
    ) : RevenueCatSdkError(message)

    class PurchaseFailed(
        val productId: String?,
        cause: Throwable? = null,
    ) : RevenueCatSdkError(
            message = buildString {
                append("Purchase failed")
                // A null productId yields "Purchase failed."; "x" yields "Purchase failed for
                // productId='x'."
                productId?.let {
                    append(" for productId='")
                    append(it)
                    append("'")
                }
                append(".")
            },
            cause = cause,
        )

    class OfferingsFetchFailed(
        cause: Throwable? = null,
    ) : RevenueCatSdkError("Offerings fetch failed.", cause)

    /**
     * timeoutMs is printed as-is with an "ms" suffix, so 5000 gives "...timed out after 5000ms."
     */
    class OfferingsTimeout(
        val timeoutMs: Long,
    ) : RevenueCatSdkError("Offerings fetch timed out after ${timeoutMs}ms.")
}
