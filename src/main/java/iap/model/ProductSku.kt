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
                // "P2W" gives 2; days count in whole weeks only, so "P10D" gives 1.
                SubscriptionPeriod.WEEKLY -> parts[2] + parts[3] / 7
                // A monthly "P1Y" gives 12.
                SubscriptionPeriod.MONTHLY -> parts[0] * 12 + parts[1]
                // Months short of a year are dropped: an annual "P18M" gives 1.
                SubscriptionPeriod.ANNUAL -> parts[0] + parts[1] / 12
                null -> 0
            }
        }

    /** A one-time product renews never, so the exit offer shows no renewal disclaimer for it. */
    val skipDisclaimer: Boolean get() = isOneTime

    /** The price the user pays first: the introductory one when there is one. */
    fun displayPrice(): String = introPrice ?: price

    /** Percent saved by the introductory price, or null without a cheaper one. */
    fun discountPercent(): Int? {
        val intro = introPriceAmount ?: return null
        // No saving when the regular price is zero or the intro price is not cheaper.
        if (priceAmount <= 0.0 || intro >= priceAmount) return null
        // Example: 2.99 against 9.99 gives 70.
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
        // Example: an annual "P1Y" plan is 12 months, so 59.99 shows as 5.00 a month.
        if (months <= 1 || priceAmount <= 0.0) return null
        val format = NumberFormat.getCurrencyInstance()
        // An unknown currency code keeps the device locale's currency instead of failing.
        runCatching { format.currency = Currency.getInstance(currencyCode) }
        return format.format(priceAmount / months)
    }

    companion object {
        /**
         * What the first payment comes to per [weeks] weeks of the plan it buys, in the product's
         * currency; null for one-time products and a plan of one such span or less.
         */
        @JvmStatic
        fun perPeriodPrice(sku: ProductSku, weeks: Int): String? {
            val planWeeks = when (sku.period) {
                SubscriptionPeriod.WEEKLY -> sku.periodCount.toDouble()
                // Each month counts as 52/12 weeks.
                SubscriptionPeriod.MONTHLY -> sku.periodCount * 52.0 / 12
                SubscriptionPeriod.ANNUAL -> sku.periodCount * 52.0
                null -> 0.0
            }
            // The intro price is used when there is one.
            val amount = sku.introPriceAmount ?: sku.priceAmount
            // Example: an annual plan of 52 weeks at 52.00, with weeks 1, gives 1.00.
            if (weeks <= 0 || planWeeks <= weeks || amount <= 0.0) return null
            val format = NumberFormat.getCurrencyInstance()
            runCatching { format.currency = Currency.getInstance(sku.currencyCode) }
            return format.format(amount * weeks / planWeeks)
        }
    }
}
