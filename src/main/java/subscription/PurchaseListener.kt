/*
 * Receives each purchase outcome: canceled, pending, a priced product, or an error.
 */
package subscription

import com.android.billingclient.api.ProductDetails

interface PurchaseListener {
    fun onCanceled()

    fun onPending()

    fun onProductPriced(product: ProductDetails)

    fun onError()
}
