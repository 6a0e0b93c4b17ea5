/*
 * Tests the wee_subscription channel. Under Robolectric billing never connects, so init calls
 * report success false with empty data. Reflection reaches the plugin's BillingController and
 * builds ProductDetails from JSON, so loaded prices and purchase outcomes can be fed in directly.
 * Purchase outcomes arrive as buyResult messages whose code is 0 for canceled, 1 for pending, 2
 * for priced with purchase data, and 3 for error.
 */
package subscription

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melsavio.rockid.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionPluginTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor
    private val plugin = activity.flutterEngine.plugins.filterIsInstance<SubscriptionPlugin>().single()

    private fun send(method: String, arguments: Any?) = messenger.send("wee_subscription", method, arguments)

    private fun sent() = messenger.sentToDart("wee_subscription").map { it.method to it.arguments }

    /**
     * The report sent when billing setup fails: no success and no prices.
     */
    private val unavailable = "initSubProIds" to mapOf("success" to false, "data" to mapOf<String, String>())

    private fun buyResult(code: Int, data: Map<String, Any>? = null) = "buyResult" to (if (data == null) mapOf("code" to code) else mapOf("code" to code, "data" to data))

    /** Product details as Google Play sends them: a subscription with the given phases, or a one-time product. */
    private fun product(id: String, vararg phases: Pair<String, Int>, oneTimePrice: String? = null): ProductDetails {
        // recurrenceMode takes the library's values: 1 infinite, 2 finite, 3 non-recurring.
        val pricing = phases.joinToString { (price, mode) ->
            """{"formattedPrice":"$price","priceAmountMicros":4990000,"priceCurrencyCode":"USD","billingPeriod":"P1M","recurrenceMode":$mode}"""
        }
        val json = if (oneTimePrice != null) {
            """{"productId":"$id","type":"inapp","oneTimePurchaseOfferDetails":{"formattedPrice":"$oneTimePrice","priceAmountMicros":9990000,"priceCurrencyCode":"USD"}}"""
        } else {
            """{"productId":"$id","type":"subs","subscriptionOfferDetails":[{"basePlanId":"m","offerIdToken":"token","offerTags":[],"pricingPhases":[$pricing]}]}"""
        }
        // The constructor that takes JSON is not public, so it is opened by reflection.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }

    @Test
    fun initWithSubIdsReportsThatBillingIsUnavailable() {
        send("initWithSubIds", listOf("pro_month"))
        assertEquals(listOf(unavailable), sent())
    }

    @Test
    fun initSubProIdsReportsAgainOnRefresh() {
        send("initSubProIds", mapOf("sub" to listOf("pro_month"), "prod" to listOf("pro_life")))
        send("initSubProIds", mapOf("sub" to listOf("pro_month"), "prod" to listOf("pro_life")))
        // Each init call refreshes and reports again, so two calls give two reports.
        assertEquals(listOf(unavailable, unavailable), sent())
    }

    @Test
    fun buyProductGivesAnErrorResultOnlyOnceInitialised() {
        send("buyProduct", "pro_month")
        // Before any init call, nothing is sent.
        assertTrue(sent().isEmpty())
        send("initWithSubIds", listOf("pro_month"))
        send("buyProduct", "pro_month")
        // After init, the id was never loaded, so the controller reports an error with code 3.
        assertEquals(buyResult(3), sent().last())
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        assertTrue(send("restore", null).notImplemented)
    }

    @Test
    fun numberRounderRoundsHalfUp() {
        assertEquals(3.1437, NumberRounder.round(4.99 * 0.63, 5), 0.0)
        // 2.675 has no exact double, yet valueOf reads it as 2.675 and rounds it up to 2.68.
        assertEquals(2.68, NumberRounder.round(2.675, 2), 0.0)
        assertEquals(1.2346, NumberRounder.round(1.23456, 4), 0.0)
    }

    @Test
    fun loadedPricesTakeTheRecurringPhaseAndTheOneTimePrice() {
        // Expected prices: the last infinitely recurring phase, so $5.99 after the free trial and
        // $4.99; no price for a plan with only a non-recurring phase; and the one-time price for
        // an id in both lists.
        val subs = mutableListOf(
            product("trial_then_month", "Free" to 2, "$4.99" to 1, "$5.99" to 1),
            product("fixed_only", "$1.99" to 3),
            product("both", "$2.99" to 1),
        )
        val prod = mutableListOf(product("life", oneTimePrice = "$9.99"), product("both", oneTimePrice = "$19.99"))
        // Fed straight to the plugin, without going through billing.
        plugin.onProductDetailsLoaded(true, subs, prod)
        val data = mapOf("trial_then_month" to "$5.99", "fixed_only" to "", "both" to "$19.99", "life" to "$9.99")
        assertEquals(listOf("initSubProIds" to mapOf("success" to true, "data" to data)), sent())
    }

    @Test
    fun purchaseOutcomesBecomeBuyResultCodes() {
        send("initWithSubIds", listOf("pro_month"))
        // The controller field is read by reflection so that its callbacks can be driven without
        // Play.
        val controller = SubscriptionPlugin::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(plugin) as BillingController
        // Caches pro_month so that buyProduct launches a flow instead of failing at once.
        controller.onProductsQueried(true, mutableListOf(product("pro_month", "$4.99" to 1)), mutableListOf())
        send("buyProduct", "pro_month")
        // Drops whatever the launch itself sent, leaving only the four outcomes below.
        messenger.sentToDart("wee_subscription").clear()
        fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
        // acknowledged is true, so a purchased state reports at once without an acknowledge call;
        // state 4 reads as pending and 0 as purchased, as the expected codes show.
        fun purchase(state: Int) = mutableListOf(Purchase("""{"productId":"pro_month","purchaseToken":"p","purchaseState":$state,"acknowledged":true}""", ""))
        controller.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        controller.onPurchasesUpdated(result(BillingResponseCode.OK), purchase(4))
        controller.onPurchasesUpdated(result(BillingResponseCode.OK), purchase(0))
        controller.onPurchasesUpdated(result(BillingResponseCode.ERROR), null)
        // The revenue matches the value the rounding test computes for 4.99 times 0.63, from the
        // 4,990,000-micro price.
        val priced = mapOf("af_revenue" to 3.1437, "af_content_id" to "pro_month", "af_currency" to "USD")
        assertEquals(listOf(buyResult(0), buyResult(1), buyResult(2, priced), buyResult(3)), sent())
    }
}
