package app.billing

import android.app.Activity
import android.content.Context
import app.paywall.PurchaseStateCollection
import app.paywall.SkuFlowCollection
import iap.IapBilling
import iap.model.ProductSku
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One product offered by a popup (remove ads, exit or paywall discount): follows its loaded SKU and
 * the purchase events for it until released. Buying goes through IapBilling and Play; nothing here
 * grants anything.
 */
class BillingSession(context: Context, val productId: String) {

    /**
     * Main.immediate runs collectors on the main thread, inline when already there. SupervisorJob
     * keeps one failed collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Null until the product lists have loaded; init then asks for them again.
     */
    var selectedSku: ProductSku? = IapBilling.skuFor(productId)

    /** True while a purchase sheet launched by this session has not reported back. */
    var purchasePending = false

    var onPurchased: (() -> Unit)? = null
    var onCancelled: (() -> Unit)? = null
    var onFinished: (() -> Unit)? = null

    val sku: ProductSku? get() = selectedSku
    val productSku: ProductSku? get() = selectedSku
    val productDetails: ProductSku? get() = selectedSku

    /**
     * Aliases: onSuccess and purchaseListener both read and replace onPurchased.
     */
    var onSuccess: (() -> Unit)?
        get() = onPurchased
        set(value) { onPurchased = value }
    var purchaseListener: (() -> Unit)?
        get() = onPurchased
        set(value) { onPurchased = value }
    /**
     * onFailure and errorListener both read and replace onFinished.
     */
    var onFailure: (() -> Unit)?
        get() = onFinished
        set(value) { onFinished = value }
    var errorListener: (() -> Unit)?
        get() = onFinished
        set(value) { onFinished = value }
    /**
     * restoreListener reads and replaces onCancelled.
     */
    var restoreListener: (() -> Unit)?
        get() = onCancelled
        set(value) { onCancelled = value }

    init {
        IapBilling.start(context)
        // Reloads only when the SKU is not yet known.
        if (selectedSku == null) IapBilling.reloadProductLists()
        scope.launch { SkuFlowCollection(this@BillingSession).collect() }
        scope.launch { PurchaseStateCollection(this@BillingSession).collect() }
    }

    /** Opens Play's purchase sheet; false when billing or the product is not available. */
    fun launchPurchase(activity: Activity, sku: ProductSku? = selectedSku): Boolean {
        // Falls back to productId while no SKU has loaded. A false return leaves nothing pending.
        purchasePending = IapBilling.launchPurchaseFlow(activity, sku?.productId ?: productId)
        return purchasePending
    }

    /**
     * This launches the purchase sheet; true means it opened.
     */
    fun isAvailable(activity: Activity): Boolean = launchPurchase(activity)

    fun release() {
        onPurchased = null
        onCancelled = null
        onFinished = null
        // After cancel this scope starts nothing more, so a released session cannot be reused.
        scope.cancel()
    }

    fun close() = release()
}
