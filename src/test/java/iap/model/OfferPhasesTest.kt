package iap.model

import android.app.Application
import com.android.billingclient.api.ProductDetails
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferPhasesTest {

    private fun phase(micros: Long, price: String, period: String, mode: Int, cycles: Int) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price",
           "billingPeriod":"$period","recurrenceMode":$mode,"billingCycleCount":$cycles}"""

    /** A weekly subscription whose offer has a 3-day free trial, then 1 week at $0.99, then $4.99. */
    private fun offer(): ProductDetails.SubscriptionOfferDetails {
        val json = """{"productId":"weekly","type":"subs","title":"Weekly","name":"Weekly",
            "subscriptionOfferDetails":[{"basePlanId":"base","offerId":"trial","offerIdToken":"tok",
            "offerTags":[],"pricingPhases":[${phase(0, "Free", "P3D", 2, 1)},
            ${phase(990_000, "$0.99", "P1W", 2, 1)},${phase(4_990_000, "$4.99", "P1W", 1, 0)}]}]}"""
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(json).subscriptionOfferDetails!!.single()
    }

    @Test
    fun picksTrialAndIntroductoryPhasesOfAnOffer() {
        val offer = offer()
        assertEquals("P3D", OfferPhases.freeTrialPhase(offer)!!.billingPeriod)
        assertEquals("$0.99", OfferPhases.introPhase(offer)!!.formattedPrice)
        assertEquals(ProductDetails.RecurrenceMode.INFINITE_RECURRING,
            OfferPhases.pricingPhases(offer).last().recurrenceMode)
    }

    @Test
    fun parsesIsoPeriodsIntoYearsMonthsWeeksDays() {
        assertArrayEquals(intArrayOf(1, 2, 0, 0), IsoPeriodParser.parse("P1Y2M"))
        assertArrayEquals(intArrayOf(0, 0, 1, 3), IsoPeriodParser.parse(" p1w3d "))
        assertNull(IsoPeriodParser.parse("P"))
        assertNull(IsoPeriodParser.parse("1M"))
        assertNull(IsoPeriodParser.parse(null))
    }

    @Test
    fun introductoryPriceGivesDiscountAndRenewalCountsPeriods() {
        val sku = ProductSku("q", false, "$12.00", 12.0, "USD", SubscriptionPeriod.MONTHLY, "P3M",
            0, "$9.00", 9.0, "tok")
        assertEquals(25, sku.discountPercent())
        assertEquals("$9.00", sku.displayPrice())
        assertEquals(3, sku.periodCount)
        assertNull(sku.copy(introPrice = null, introPriceAmount = null).discountPercent())
    }
}
