/*
 * Wraps a Play billing client that loads subscription and one-time product details and runs
 * purchases. Construction starts a connect-then-query chain: refresh connects if needed,
 * queryProducts asks for subscriptions and then one-time products, and onProductsQueried caches
 * every result in products before telling the ProductQueryListener. buyProduct only launches flows
 * for cached ids, so it needs a successful query first; the outcome comes back through
 * onPurchasesUpdated to the PurchaseListener of the latest buyProduct call.
 */
package subscription

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Connects to Google Play billing, loads the details of the subscription and product ids for
 * [listener], and buys a loaded product.
 */
class BillingController(
    private val activity: Activity,
    private val subIds: List<String>,
    private val proIds: List<String>,
    private val listener: ProductQueryListener
) : PurchasesUpdatedListener {
    /**
     * Registers this object for purchase updates and allows pending one-time purchases, which
     * later reach onPurchasesUpdated in the PENDING state.
     */
    private val client = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    /**
     * Keyed by productId and never cleared, so a refresh overwrites entries; an id present in both
     * lists keeps its one-time details, since those are written second.
     */
    private val products = HashMap<String, ProductDetails>()
    /**
     * Only the listener of the most recent buyProduct call hears later updates.
     */
    private var purchaseListener: PurchaseListener? = null

    init {
        refresh()
    }

    /** Queries the product details again, connecting first when the client isn't connected. */
    fun refresh() {
        if (client.isReady) {
            queryProducts()
            return
        }
        // A failed setup still reports once, as success false with empty lists; a dropped
        // connection is not restarted here, but the next refresh reconnects because isReady is
        // then false.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    queryProducts()
                } else {
                    onProductsQueried(false, mutableListOf(), mutableListOf())
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProducts() {
        // Runs the two queries one after the other; success needs both, but a partial result is
        // still passed on, e.g. subscriptions found and the in-app query failing gives false with
        // the subscription list filled.
        query(subIds, ProductType.SUBS) { subsFound, subs ->
            query(proIds, ProductType.INAPP) { prodFound, prod ->
                onProductsQueried(subsFound && prodFound, subs, prod)
            }
        }
    }

    private fun query(ids: List<String>, type: String, done: (Boolean, MutableList<ProductDetails>) -> Unit) {
        // An empty id list counts as a successful query of nothing and makes no library call.
        if (ids.isEmpty()) {
            done(true, mutableListOf())
            return
        }
        val productList = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        client.queryProductDetailsAsync(params) { result, details ->
            done(result.responseCode == BillingResponseCode.OK, details.toMutableList())
        }
    }

    /** Keeps the loaded products for buyProduct and reports them to the listener. */
    internal fun onProductsQueried(success: Boolean, subs: MutableList<ProductDetails>, prod: MutableList<ProductDetails>) {
        (subs + prod).forEach { products[it.productId] = it }
        listener.onProductDetailsLoaded(success, subs, prod)
    }

    /** Launches the purchase of a loaded product; the outcome reaches [purchaseListener]. */
    fun buyProduct(productId: String, purchaseListener: PurchaseListener) {
        this.purchaseListener = purchaseListener
        // An id not cached by a successful query ends at onError without launching any flow.
        val product = products[productId] ?: return purchaseListener.onError()
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // Subscriptions buy their first offer; one-time products have no subscription offers and
        // so carry no token.
        product.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = client.launchBillingFlow(activity, flowParams)
        // A flow that fails to launch is reported as an update with no purchases: USER_CANCELED
        // becomes onCanceled, any other code onError.
        if (result.responseCode != BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates with no buyProduct call behind them are dropped.
        val listener = purchaseListener ?: return
        if (result.responseCode == BillingResponseCode.USER_CANCELED) return listener.onCanceled()
        if (result.responseCode != BillingResponseCode.OK || purchases.isNullOrEmpty()) return listener.onError()
        for (purchase in purchases) {
            val product = products[purchase.products.first()]
            // Order matters: a pending purchase is reported before the state and cache checks, and
            // only purchased products found in the cache by their first product id reach
            // onProductPriced.
            when {
                purchase.purchaseState == Purchase.PurchaseState.PENDING -> listener.onPending()
                purchase.purchaseState != Purchase.PurchaseState.PURCHASED || product == null -> listener.onError()
                purchase.isAcknowledged -> listener.onProductPriced(product)
                else -> {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // Unacknowledged purchases are acknowledged first, and the product is reported
                    // only when that succeeds.
                    client.acknowledgePurchase(params) { ackResult ->
                        if (ackResult.responseCode == BillingResponseCode.OK) listener.onProductPriced(product) else listener.onError()
                    }
                }
            }
        }
    }
}
