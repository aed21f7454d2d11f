package app.paywall

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import iap.model.ProductSku
import app.core.getQuantityDescription
import app.core.getSkuDescription
import app.monetization.MonetizationConfigStore
import app.paywall.placement.PaywallPlacement
import events.EventFactory
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.PaywallLayout
import iap.IapBilling
import java.util.Currency
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for in-app purchases. To be used on the paywall.
 *
 * @param placement Placement whose paywall configuration is shown.
 */
class PurchaseViewModel(
    context: Context,
    placement: PaywallPlacement,
) : ViewModel() {

    private val context = context

    /**
     * The SKU order, highlighted SKU, CTA variants and layout read by updateState all come from
     * this placement config.
     */
    val config = MonetizationConfigStore.getPlacement(placement)

    // Loaded SKUs, keyed by product ID
    val productsBySku = LinkedHashMap<String, ProductSku>()

    // Kept when it is still among the loaded plans; otherwise reset to the first plan.
    var selectedSku: String = config.highlightedSku

    /**
     * UI State specific to the paywall scene.
     */
    // Using a StateFlow means that the result of our updates can be read
    // in a synchronous manner
    private val uiState = MutableStateFlow<PaywallState>(PaywallState.Loading)

    val uiStateFlow = uiState.asStateFlow()

    // One-off events for the UI
    val events = Channel<Any>(Channel.BUFFERED)
    val eventsFlow = events.receiveAsFlow()

    // Passed into each loaded state as productsPurchasing
    var inProgress = false

    init {
        viewModelScope.launch {
            // This runs in its own coroutine, so the product fetch never holds up the
            // purchase-update collector below.
            IapBilling.products.collect { productsBySku.putAll(it); updateState() }
        }

        viewModelScope.launch {
            // Billing updates are forwarded unchanged as one-off events. The buffered channel
            // makes send suspend only once the buffer is full.
            IapBilling.events.collect { billingEvent ->
                events.send(billingEvent)
            }
        }

        // A reload happens only when no configured SKU has cached details, which includes an empty
        // SKU list. One known SKU is enough to skip it.
        val hasSkuDetails = config.skus.any { IapBilling.skuFor(it.skuId) != null }
        if (!hasSkuDetails) {
            IapBilling.reloadProductLists()
        }
    }

    /**
     * Plans follow config.skus order, and SKUs missing from productsBySku are dropped. With none
     * loaded, nothing is emitted and the previous state stays.
     */
    fun updateState() {
        val planItems = config.skus
            .mapNotNull { entry -> productsBySku[entry.skuId]?.let { PlanUi(it, entry.badge) } }
        if (planItems.isNotEmpty()) {
            val selectedPlanItem = planItems.firstOrNull { it.sku.skuId == selectedSku }
                ?: planItems.first()
            selectedSku = selectedPlanItem.sku.skuId
            val selected = selectedSku
            val ctaTrialVariant = config.ctaTrialVariant
            val ctaNoTrialVariant = config.ctaNoTrialVariant
            val context = context
            val resources = EventFactory.localizedContext(context).resources
            val entry = selectedPlanItem.sku
            val days = entry.trialDays
            // Trial variants apply only when trialDays > 0. Unknown variant numbers fall through
            // to the default strings.
            val cta = if (days > 0) when (ctaTrialVariant) {
                2 -> resources.getString(R.string.monetization_cta_continue)
                3 -> resources.getString(R.string.monetization_cta_getstarted)
                // Currency.getInstance throws for an unknown code, so the raw code is shown
                // instead of a symbol.
                4 -> resources.getString(
                    R.string.monetization_cta_tryfree,
                    runCatching { Currency.getInstance(entry.currencyCode).symbol }
                        .getOrElse { entry.currencyCode }
                )
                // days is passed twice: once to pick the plural form and once as the format
                // argument.
                5 -> resources.getQuantityString(R.plurals.monetization_cta_days_free, days, days)
                else -> resources.getString(R.string.monetization_cta_starttrial)
            } else when (ctaNoTrialVariant) {
                2 -> resources.getString(R.string.monetization_cta_noTrial_start)
                3 -> resources.getString(
                    if (entry.hasFreeTrial) R.string.monetization_cta_freeTrialEnds
                    else R.string.monetization_cta_tryPremium
                )
                else -> resources.getString(R.string.monetization_cta_orderNow)
            }
            val trialSubtext = getQuantityDescription(context, entry)
            // Only the FEATURE_HIGHLIGHTING layout gets a price line; every other layout gets
            // null.
            val priceLine = when {
                config.layout == PaywallLayout.FEATURE_HIGHLIGHTING -> {
                    getSkuDescription(context, entry)
                }
                else -> null
            }
            val loadedState = PaywallReady(
                plans = ArrayList(planItems),
                selectedSkuId = selected,
                cta = cta,
                trialSubtext = trialSubtext,
                priceLine = priceLine,
                purchasing = inProgress
            )
            uiState.value = loadedState
            // Next time this runs, if the selected SKU isn't in products, it will reset
        }
    }

}
