package subscription

import com.android.billingclient.api.ProductDetails
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Connects the "wee_subscription" Flutter channel to a BillingController and receives its
 * product-detail callback as the ProductQueryListener. Results for initialization and purchases go
 * back to Dart as separate invokeMethod calls ("initSubProIds" and "buyResult"). The result object
 * passed to onMethodCall is used only for unknown methods.
 */
class SubscriptionPlugin : FlutterPlugin,
    MethodChannel.MethodCallHandler,
    ActivityAware, ProductQueryListener {
    private lateinit var methodChannel: MethodChannel;
    /**
     * Created on the first init call. Any later init call only calls refresh(), so id lists passed
     * in that later call are not used.
     */
    private var controller: BillingController? = null;
    /**
     * Set in onAttachedToActivity. Both init branches dereference it with !!, so an init call made
     * before an activity is attached throws.
     */
    private var activity: FlutterActivity? = null;
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "wee_subscription");
        methodChannel.setMethodCallHandler(this);
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null);
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initWithSubIds" -> {
                if (controller == null) {
                    // This variant expects the arguments to be a bare list of subscription ids,
                    // and it passes an empty list of one-time products.
                    val subProIds = call.arguments as List<String>
                    controller = BillingController(activity!!, subProIds, emptyList(), this)
                } else {
                    controller!!.refresh();
                }
            }

            "initSubProIds" -> {
                // Both the "prod" and "sub" keys must be present, or !! throws. Note that the
                // constructor takes the subscription ids before the product ids.
                val proIds = call.argument<List<String>>("prod")!!;
                val subIds = call.argument<List<String>>("sub")!!;
                if (controller == null) {
                    controller = BillingController(activity!!, subIds, proIds, this)
                } else {
                    controller!!.refresh()
                }
            }

            "buyProduct" -> {
                val productId = call.arguments as String;
                // If no init call has created the controller, this does nothing, and Dart never
                // receives a buyResult.
                controller?.buyProduct(productId, object : PurchaseListener {
                    override fun onCanceled() {
                        activity?.runOnUiThread { canceledResult() };
                    }

                    /**
                     * 正在处理购买
                     */
                    override fun onPending() {
                        activity?.runOnUiThread { pendingResult() };
                    }

                    /**
                     * 购买成功
                     * 对购买的商品定价
                     */
                    override fun onProductPriced(product: ProductDetails) {
                        // Reads only the first offer and its first pricing phase. If any step is
                        // missing, the currency falls back to "" and the micros fall back to 0.
                        val priceCurrencyCode: String =
                            product.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceCurrencyCode ?: "";
                        val priceAmountMicros: Long =
                            product.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.priceAmountMicros ?: 0
                        // Converts micros to currency units. For example, 4990000 micros becomes
                        // 4.99.
                        val priceAmount: Double = priceAmountMicros.toDouble() / 1000000;
                        // Takes 63% of the price and rounds it to 5 places. For example, 4.99 ×
                        // 0.63 = 3.1437.
                        val afRevenue: Double = NumberRounder.round(priceAmount * 0.63, 5);
                        // Every listener callback hops to the UI thread before invoking the
                        // channel, because Flutter channel calls must run on the platform main
                        // thread.
                        activity?.runOnUiThread { purchasedResult(afRevenue, product, priceCurrencyCode) };
                    }

                    override fun onError() {
                        activity?.runOnUiThread { errorResult() };
                    }
                });
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * 取消购买返回给Flutter
     */
    private fun canceledResult() {
        // buyResult codes: 0 means canceled, 1 pending, 2 purchased (with data), and 3 error.
        methodChannel.invokeMethod("buyResult", mapOf("code" to 0))
    }

    private fun pendingResult() {
        methodChannel.invokeMethod("buyResult", mapOf("code" to 1))
    }

    private fun purchasedResult(
        afRevenue: Double,
        product: ProductDetails,
        priceCurrencyCode: String
    ) {
        methodChannel.invokeMethod(
            "buyResult", mapOf(
                "code" to 2, "data" to hashMapOf(
                    "af_revenue" to afRevenue,
                    "af_content_id" to product.productId,
                    "af_currency" to priceCurrencyCode
                )
            )
        )
    }

    private fun errorResult() {
        methodChannel.invokeMethod("buyResult", mapOf("code" to 3))
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The cast throws if the host activity is not a FlutterActivity.
        activity = binding.activity as FlutterActivity;
    }

    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {

    }

    override fun onProductDetailsLoaded(
        success: Boolean,
        subs: MutableList<ProductDetails>,
        prod: MutableList<ProductDetails>
    ) {
        // Subscriptions and one-time products share one map keyed by productId. If an id appears
        // in both lists, the product price overwrites the subscription price.
        val result = hashMapOf<String, String>();
        subs.forEach {
            var recurringPrice: String = "";
            val pricingPhases = it.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList ?: emptyList();
            // Intro or trial phases are skipped. The last infinite-recurring phase wins, and if
            // there is none the price stays "".
            pricingPhases.forEach { phase ->
                if (phase.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
                    recurringPrice = phase.formattedPrice;
                }
            }

            result[it.productId] = recurringPrice;
        };
        prod.forEach {
            result[it.productId] = it.oneTimePurchaseOfferDetails?.formattedPrice ?: "";
        }
        activity?.runOnUiThread {
            sendInitResult(success, result);
        };
    }

    private fun sendInitResult(success: Boolean, dataProd: HashMap<String, String>) {
        val data = hashMapOf<String, Any>();

        data["success"] = success;
        data["data"] = dataProd;
        // Dart receives "success" plus the id-to-formatted-price map, under the same method name
        // it used to start initialization.
        methodChannel.invokeMethod("initSubProIds", data);
    }
}
