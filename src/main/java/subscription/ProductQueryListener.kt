/*
 * Receives one report per product query: an overall success flag plus subscription and one-time
 * product details.
 */
package subscription

import com.android.billingclient.api.ProductDetails

interface ProductQueryListener {
    fun onProductDetailsLoaded(
        success: Boolean,
        subs: MutableList<ProductDetails>,
        prod: MutableList<ProductDetails>
    )
}
