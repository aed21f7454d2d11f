/*
 * Builds user-visible billing sentences by passing prices, period words and labels as format
 * arguments to string resources resolved through the caller's Resources. Nothing is stored, so
 * every call needs a Resources instance. Each method's argument order must match the placeholders
 * in its resource string.
 */
package com.calnotec.inapp.sdk.data.model

import android.content.res.Resources
import res.BillingStrings

/** User-visible billing copy; format strings live in [BillingStrings]. */
internal object BillingCopy {

    fun autoRenewable(price: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_auto_renewable, price)

    fun autoRenewableWithPeriod(price: String, periodWord: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_auto_renewable_with_period, price, periodWord)

    fun lifetimeAccess(price: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_lifetime_access, price)

    fun freeTrialLabel(durationLabel: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_free_trial_label, durationLabel)

    /**
     * Arguments fill the resource's placeholders in order: price, then the per-period label, then
     * the first-period label.
     */
    fun priceForFirstPeriod(
        price: String,
        perLabel: String,
        firstLabel: String,
        resources: Resources
    ): String = resources.getString(
        BillingStrings.billing_price_for_first_period,
        price,
        perLabel,
        firstLabel
    )

    fun priceSlashPeriod(price: String, periodLabel: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_price_slash_period, price, periodLabel)

    fun trialCommaSummary(trialLabel: String, baseSummary: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_trial_comma_summary, trialLabel, baseSummary)

    fun thenPrice(priceWithOptionalPer: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_then_price, priceWithOptionalPer)

    fun trialThenPricePeriod(
        trialHyphenLabel: String,
        price: String,
        periodLabel: String,
        resources: Resources
    ): String = resources.getString(
        BillingStrings.billing_trial_then_price_period,
        trialHyphenLabel,
        price,
        periodLabel
    )

    /**
     * Hours and minutes are passed as Ints, so the matching placeholders must be integer formats
     * or formatting throws.
     */
    fun offerEndsIn(hours: Int, minutes: Int, resources: Resources): String =
        resources.getString(BillingStrings.billing_offer_ends_in, hours, minutes)

    fun planSubscription(name: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_plan_subscription, name)

    fun perPeriodWord(period: String, resources: Resources): String =
        resources.getString(BillingStrings.billing_per_period_word, period)

    /**
     * Joins fragments left to right: the first stays as is, and each later one is wrapped by the
     * then-clause resource and appended, so [a, b, c] gives a + clause(b) + clause(c).
     */
    fun joinWithThen(parts: List<String>, resources: Resources): String {
        // An empty list returns an empty string, since first() would throw on it, and a single
        // element comes back unchanged from the fold.
        if (parts.isEmpty()) return ""
        return parts.drop(1).fold(parts.first()) { acc, fragment ->
            acc + resources.getString(BillingStrings.billing_then_clause, fragment)
        }
    }
}
