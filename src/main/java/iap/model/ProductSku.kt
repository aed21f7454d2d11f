package iap.model

import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

/**
 * A product as the paywall shows it, built by IapBilling from Play's product details: its regular
 * price, the renewal period, a free trial and a paid introductory price when the chosen offer has
 * them, and the offer token that a purchase of it needs.
 */
data class ProductSku(
    val productId: String,
    val isOneTime: Boolean,
    val price: String,
    val priceAmount: Double,
    val currencyCode: String,
    val period: SubscriptionPeriod?,
    val isoPeriod: String?,
    val trialDays: Int,
    val introPrice: String?,
    val introPriceAmount: Double?,
    val offerToken: String?,
) {
    val skuId: String get() = productId

    val isLifetime: Boolean get() = isOneTime

    val lifetime: Boolean get() = isOneTime

    val billingPeriod: SubscriptionPeriod? get() = period

    val hasFreeTrial: Boolean get() = trialDays > 0

    /** The regular price, struck through beside a discounted one. */
    val fullPrice: String get() = price

    val title: String get() = displayPrice()

    /** How many periods one renewal covers, e.g. 3 for "P3M"; 0 for one-time products. */
    val periodCount: Int
        get() {
            val parts = IsoPeriodParser.parse(isoPeriod) ?: return 0
            return when (period) {
                SubscriptionPeriod.WEEKLY -> parts[2] + parts[3] / 7
                SubscriptionPeriod.MONTHLY -> parts[0] * 12 + parts[1]
                SubscriptionPeriod.ANNUAL -> parts[0] + parts[1] / 12
                null -> 0
            }
        }

    /** The price the user pays first: the introductory one when there is one. */
    fun displayPrice(): String = introPrice ?: price

    /** Percent saved by the introductory price, or null without a cheaper one. */
    fun discountPercent(): Int? {
        val intro = introPriceAmount ?: return null
        if (priceAmount <= 0.0 || intro >= priceAmount) return null
        return ((1 - intro / priceAmount) * 100).roundToInt()
    }

    /**
     * What one month costs at the regular price, in the product's currency, for a plan that renews
     * over several months (e.g. a year); null for weekly, one-month and one-time products.
     */
    fun getFormattedMonthlyRate(): String? {
        val months = when (period) {
            SubscriptionPeriod.MONTHLY -> periodCount
            SubscriptionPeriod.ANNUAL -> periodCount * 12
            else -> 0
        }
        if (months <= 1 || priceAmount <= 0.0) return null
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(currencyCode) }
        return format.format(priceAmount / months)
    }
}
