/*
 * Wraps Google Play Billing in one process-wide object. start builds the client, then
 * reloadProductLists connects, loads product details and refreshes owned purchases in a coroutine
 * on the main thread. Loaded details are kept raw in productDetailsMap for launching the purchase
 * sheet, and are also converted into ProductSku values published on the products StateFlow.
 * Purchase results arrive in onPurchasesUpdated, which acknowledges each purchase, sets either the
 * premium preference or the ad-removal flag, and emits BillingEvent values on events. start must
 * run first, since every Play operation returns early, false or empty while billingClient is null.
 */
package iap

import ads.manager.AdConfigProvider
import ads.manager.AdUtils
import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import logging.AnalyticsLogger
import app.monetization.MonetizationConfigStore
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.shared.utils.TinyDB
import iap.model.IsoPeriodParser
import iap.model.OfferPhases
import iap.model.ProductSku
import iap.model.SubscriptionPeriod
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/** Process-wide Google Play Billing engine. */
object IapBilling {

    /**
     * Runs on the main dispatcher, and at once when already on main; SupervisorJob keeps one
     * failing launch from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Stays null until start runs; start treats non-null as already started, so a second call does
     * nothing.
     */
    var billingClient: BillingClient? = null

    var appContext: Context? = null

    /**
     * Serialises connection attempts in isBillingReady, so concurrent callers do not each call
     * startConnection.
     */
    private val purchaseMutex = Mutex()

    private var subsProductIds: List<String> = emptyList()

    private var inAppProductIds: List<String> = emptyList()

    /**
     * Raw Play details keyed by product id, which launchPurchaseFlow needs to build its flow
     * params; entries are added or overwritten, never removed.
     */
    private val productDetailsMap = HashMap<String, ProductDetails>()

    private var excludedProductIds: Set<String> = emptySet()

    /**
     * Each load merges into this map instead of replacing it, so products from an earlier load
     * stay if a later load returns fewer.
     */
    private val productsFlow = MutableStateFlow<Map<String, ProductSku>>(emptyMap())

    val products: StateFlow<Map<String, ProductSku>> = productsFlow.asStateFlow()

    /**
     * tryEmit never suspends; with collectors and all 8 extra slots full the event is dropped, and
     * with no collectors it is not kept at all.
     */
    private val eventChannel = MutableSharedFlow<BillingEvent>(extraBufferCapacity = 8)

    val events: SharedFlow<BillingEvent> = eventChannel.asSharedFlow()

    private var pendingSkuId: String? = null

    /** Creates the process-wide billing client and loads the configured products. */
    fun start(context: Context) {
        if (billingClient != null) return
        // Keeping the application context stops this long-lived object from holding an Activity.
        appContext = context.applicationContext
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // Connection and loading run asynchronously, so products stays empty until that coroutine
        // finishes.
        reloadProductLists()
    }

    /** Re-reads the owned purchases from Play; onDone gets false when Play could not be reached. */
    suspend fun restorePurchases(onDone: (Boolean) -> Unit) {
        // Thanks to &&, refreshPurchases runs only after a successful connection; the result is
        // true only when at least one owned purchase is found, so a reachable account with nothing
        // owned also gives false.
        onDone(isBillingReady() && refreshPurchases())
    }

    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Log.d("IapBilling", "onPurchasesUpdated ${result.responseCode} ${purchases?.map { it.products }}")
        when (result.responseCode) {
            // Purchases are handled one after another in a coroutine because acknowledgement
            // suspends; a null list does nothing.
            BillingClient.BillingResponseCode.OK -> scope.launch { purchases?.forEach { handlePurchase(it) } }
            BillingClient.BillingResponseCode.USER_CANCELED -> eventChannel.tryEmit(PurchaseCanceled)
            // Re-queries Play so the local flags match what is owned, instead of emitting an
            // error.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> scope.launch { refreshPurchases() }
            else -> eventChannel.tryEmit(BillingError(result.responseCode))
        }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        when (purchase.purchaseState) {
            // Only PURCHASED falls through to acknowledgement and entitlement; every other state
            // returns after its event.
            Purchase.PurchaseState.PURCHASED -> Unit
            Purchase.PurchaseState.PENDING -> {
                eventChannel.tryEmit(PurchasePending)
                return
            }
            else -> {
                eventChannel.tryEmit(BillingError(6))
                return
            }
        }
        // Nothing is granted without acknowledgement, since Play refunds purchases that stay
        // unacknowledged.
        if (!acknowledgePurchase(purchase)) {
            eventChannel.tryEmit(BillingError(6))
            return
        }
        purchase.products.forEach { skuId ->
            // Ad-removal-only products never grant premium
            val adRemovalIds = excludedProductIds + AnalyticsLogger.adRemovalProductIds(MonetizationConfigStore.getConfig())
            // Ad-removal ids never grant premium. A loaded ProductSku decides through isOneTime,
            // so a subscription goes to the ad-removal branch. An unloaded id falls back to being
            // in inAppProductIds and absent from subsProductIds.
            val entitled = if (adRemovalIds.contains(skuId)) {
                false
            } else {
                productsFlow.value[skuId]?.isOneTime
                    ?: (inAppProductIds.contains(skuId) && !subsProductIds.contains(skuId))
            }
            if (entitled) {
                setPremiumFlag(true)
            } else {
                val ctx = appContext
                // The flag is written only when ads are not yet removed, so refreshEntitlements is
                // not called again for each repeat.
                if (ctx != null && !AdUtils.isAdsRemoved(ctx)) {
                    TinyDB(ctx).putBoolean(ctx.getString(R.string.google_play_ads_removal), true)
                    refreshEntitlements()
                }
            }
        }
        // Events go out only after every flag is written, so collectors see the updated state.
        purchase.products.forEach { skuId -> eventChannel.tryEmit(PurchasedProduct(skuId)) }
    }

    private suspend fun isBillingReady(): Boolean = purchaseMutex.withLock {
        val client = billingClient ?: return@withLock false
        if (client.isReady) return@withLock true
        // Waits at most 10 s; a timeout gives null, which becomes false. The mutex is held the
        // whole time, so other callers wait as well.
        withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                client.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // The listener may fire after a timeout has cancelled the wait, or report
                        // a disconnect after setup, and resuming twice would throw.
                        if (continuation.isActive) {
                            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        if (continuation.isActive) continuation.resume(false)
                    }
                })
            }
        } ?: false
    }

    /**
     * Queries subscriptions and then in-app items; a failed query adds an empty list, so the other
     * type still loads.
     */
    private suspend fun loadProducts() {
        val subsDetails = queryProductDetails(BillingClient.ProductType.SUBS, subsProductIds)
        val inAppDetails = queryProductDetails(BillingClient.ProductType.INAPP, inAppProductIds)
        val allDetails = subsDetails + inAppDetails
        for (details in allDetails) {
            productDetailsMap[details.productId] = details
        }
        for (details in allDetails) {
            details.subscriptionOfferDetails?.forEach { offer ->
                val phases = offer.pricingPhases.pricingPhaseList
                    .joinToString(" -> ") { "${it.formattedPrice}/${it.billingPeriod}" }
                Log.d(
                    "IapBilling",
                    "offer ${details.productId} base=${offer.basePlanId} offerId=${offer.offerId} phases=[$phases]"
                )
            }
        }
        // Details that cannot be converted are left out of products but stay in productDetailsMap,
        // so they can still be bought.
        val skus = allDetails.mapNotNull { toProductSku(it) }
        // An empty result leaves the published map as it was.
        if (skus.isNotEmpty()) {
            productsFlow.value = productsFlow.value + skus.associateBy { it.productId }
        }
        Log.d("IapBilling", "loaded products: ${skus.map { it.productId }}")
    }

    private fun toProductSku(product: ProductDetails): ProductSku? {
        // In-app items use the one-time offer: no period, zero trial days, no intro price and no
        // offer token. For example, 1_990_000 micros becomes 1.99.
        if (product.productType == BillingClient.ProductType.INAPP) {
            val offer = product.oneTimePurchaseOfferDetails ?: return null
            return ProductSku(
                product.productId, true, offer.formattedPrice, offer.priceAmountMicros / 1_000_000.0,
                offer.priceCurrencyCode, null, null, 0, null, null, null
            )
        }
        val offers = product.subscriptionOfferDetails ?: emptyList()
        if (offers.isEmpty()) return null
        // Picks the first offer with a free trial, then the first with an intro phase, then a base
        // plan whose first phase recurs forever, else the first offer. With a base plan plus a
        // trial offer, the trial offer wins, and its token is the one launched.
        val trialOffer = offers.firstOrNull { OfferPhases.freeTrialPhase(it) != null }
        val introOffer = offers.firstOrNull { OfferPhases.introPhase(it) != null }
        val baseOffer = offers.firstOrNull {
            OfferPhases.pricingPhases(it).firstOrNull()?.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
        } ?: offers.first()
        val offer = trialOffer ?: introOffer ?: baseOffer
        // Uses the last phase that recurs forever, else the last phase; with no phases the product
        // is skipped.
        val recurringPhase = OfferPhases.pricingPhases(offer)
            .lastOrNull { it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }
            ?: OfferPhases.pricingPhases(offer).lastOrNull()
            ?: return null
        // Takes the intro phase from the chosen offer, or from the first intro offer when the
        // chosen trial offer has none.
        val introPhase = OfferPhases.introPhase(offer) ?: introOffer?.let { OfferPhases.introPhase(it) }
        // An unlisted period such as "P3M" gives a null period, while the raw billingPeriod string
        // is still stored.
        val period = when (recurringPhase.billingPeriod?.trim()?.uppercase(Locale.ROOT)) {
            "P1M" -> SubscriptionPeriod.MONTHLY
            "P1W" -> SubscriptionPeriod.WEEKLY
            "P1Y" -> SubscriptionPeriod.ANNUAL
            "P7D" -> SubscriptionPeriod.WEEKLY
            "P12M" -> SubscriptionPeriod.ANNUAL
            else -> null
        }
        // Trial length in days from the parsed [years, months, weeks, days] period
        var trialDays = 0
        // For example, P1W gives 7 days, P1M gives 30 and P1Y gives 365; it stays 0 when there is
        // no trial or parsing fails.
        OfferPhases.freeTrialPhase(offer)?.let { trialPhase ->
            IsoPeriodParser.parse(trialPhase.billingPeriod)?.let { parts ->
                trialDays = parts[2] * 7 + (parts[1] * 30 + parts[0] * 365) + parts[3]
            }
        }
        return ProductSku(
            product.productId, false, recurringPhase.formattedPrice,
            recurringPhase.priceAmountMicros / 1_000_000.0, recurringPhase.priceCurrencyCode,
            period, recurringPhase.billingPeriod, trialDays,
            introPhase?.formattedPrice, introPhase?.let { it.priceAmountMicros / 1_000_000.0 },
            offer.offerToken
        )
    }

    /**
     * Both queries return only PURCHASED items, and null means the query failed. Each purchase is
     * acknowledged and any failure is ignored here.
     */
    private suspend fun refreshPurchases(): Boolean {
        val subs = queryPurchases(BillingClient.ProductType.SUBS)
        val inApp = queryPurchases(BillingClient.ProductType.INAPP)
        for (purchase in (subs ?: emptyList()) + (inApp ?: emptyList())) {
            acknowledgePurchase(purchase)
        }
        val adRemovalIds = excludedProductIds + AnalyticsLogger.adRemovalProductIds(MonetizationConfigStore.getConfig())
        // Runs only when the in-app query succeeded, and can clear premium when no owned in-app
        // product falls outside the ad-removal ids; a failed query leaves premium unchanged.
        if (inApp != null) {
            setPremiumFlag(inApp.any { purchase -> purchase.products.any { !adRemovalIds.contains(it) } })
        }
        val hasOwnedAdRemover = inApp != null &&
            inApp.any { purchase -> purchase.products.any { adRemovalIds.contains(it) } }
        // Any active subscription, or any owned ad-removal product, sets the ad-removal flag.
        if (!subs.isNullOrEmpty() || hasOwnedAdRemover) {
            val ctx = appContext
            if (ctx != null && !AdUtils.isAdsRemoved(ctx)) {
                TinyDB(ctx).putBoolean(ctx.getString(R.string.google_play_ads_removal), true)
                refreshEntitlements()
            }
        } else if (subs != null && inApp != null) {
            val ctx = appContext
            if (ctx != null && AdUtils.isAdsRemoved(ctx)) {
                TinyDB(ctx).putBoolean(ctx.getString(R.string.google_play_ads_removal), false)
            }
        }
        return !subs.isNullOrEmpty() || !inApp.isNullOrEmpty()
    }

    /**
     * Writes only when the value changes, and calls refreshEntitlements only when granting, not
     * when revoking; it does nothing before start.
     */
    private fun setPremiumFlag(isPremium: Boolean) {
        val ctx = appContext ?: return
        if (AdUtils.isPremium(ctx) != isPremium) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(AdConfigProvider.removeAdsKey, isPremium).apply()
            if (isPremium) refreshEntitlements()
        }
    }

    /** Starts the Play Billing purchase sheet. Returns true if the sheet was launched or the item is already owned. */
    fun launchPurchaseFlow(activity: Activity, skuId: String): Boolean {
        val client = billingClient ?: run {
            Log.w("IapBilling", "buy $skuId: billing not started")
            return false
        }
        val details = productDetailsMap[skuId] ?: run {
            Log.w("IapBilling", "buy $skuId: Play returned no product for it (loaded: ${productDetailsMap.keys})")
            return false
        }
        // A disconnected client triggers an asynchronous reconnect and reload, then returns false,
        // so the caller must try again.
        if (!client.isReady) {
            Log.w("IapBilling", "buy $skuId: billing client not connected, reconnecting")
            reloadProductLists()
            return false
        }
        // Subscriptions get the offer token of the chosen offer; in-app skus have a null token, so
        // none is set.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            .also { productsFlow.value[skuId]?.offerToken?.let(it::setOfferToken) }
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()

        pendingSkuId = skuId
        // Returns as soon as the sheet opens; the final outcome arrives later through
        // onPurchasesUpdated.
        val result = client.launchBillingFlow(activity, billingFlowParams)
        Log.d("IapBilling", "buy $skuId -> ${result.responseCode}")
        if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // A null list sends this through the ITEM_ALREADY_OWNED branch, which refreshes owned
            // purchases.
            onPurchasesUpdated(result, null)
            return true
        }
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    fun refreshEntitlements() {
        // runCatching swallows any exception thrown while clearing.
        runCatching { AdConfigProvider.clearAll() }
    }

    fun skuFor(productId: String?): ProductSku? {
        // A null or blank id gives null; only loaded products are found.
        val id = productId?.takeIf { !it.isBlank() } ?: return null
        return productsFlow.value[id]
    }

    fun reloadProductLists() {
        if (billingClient == null) return
        val config = MonetizationConfigStore.getConfig()
        // Both lists come from the same AnalyticsLogger.productIds call on the current config, so
        // each id is queried under both product types.
        subsProductIds = AnalyticsLogger.productIds(config).toList()
        inAppProductIds = AnalyticsLogger.productIds(config).toList()
        // Loads products before refreshing purchases, so entitlement checks see the new products;
        // both steps are skipped when the connection fails.
        scope.launch {
            if (isBillingReady()) {
                loadProducts()
                refreshPurchases()
            }
        }
    }

    private suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        // An already acknowledged purchase counts as success without calling Play.
        if (purchase.isAcknowledged) return true
        val client = billingClient ?: return false
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = client.acknowledgePurchase(params)
        Log.d("IapBilling", "acknowledge ${purchase.products} -> ${result.responseCode}")
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    private suspend fun queryPurchases(productType: String): List<Purchase>? {
        val client = billingClient ?: return null
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        val result = client.queryPurchasesAsync(params)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Pending purchases are filtered out, so they never affect the flags.
            return result.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        }
        return null
    }

    private suspend fun queryProductDetails(productType: String, productIds: List<String>): List<ProductDetails> {
        val client = billingClient ?: return emptyList()
        if (productIds.isEmpty()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            })
            .build()
        val result = client.queryProductDetails(params)
        // A failed query gives an empty list, the same as finding no products.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return emptyList()
        return result.productDetailsList ?: emptyList()
    }

}
