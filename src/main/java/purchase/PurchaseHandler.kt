/*
 * Wraps the billing client behind a paywall activity. connect starts the connection the other
 * calls need; fetchProducts returns subscription details, which launchPurchaseFlow hands to the
 * store's purchase screen. The store then delivers results to the listener set when the client is
 * built, which passes each purchase to handlePurchase; that acknowledges completed purchases when
 * needed and calls grantPremium to set the is_premium preference and log analytics. Cancels and
 * failures only show a toast on the UI thread.
 */
package purchase

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.syvera.stardns.ui.PaywallActivity
import app.dns2.DnsSettingsAdapter

/**
 * paywallActivity serves as context, UI-thread poster and launcher; storage supplies the
 * preferences that receive the premium flag.
 */
class PurchaseHandler(
    val paywallActivity: PaywallActivity,
    val storage: DnsSettingsAdapter
) {

    /**
     * handlePurchase runs on the thread that called this listener, while toasts are posted to the
     * UI thread.
     */
    val billingClient = BillingClient.newBuilder(paywallActivity)
        .setListener { result, purchases ->
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK update with a null list does nothing; each purchase in a list is
                    // handled on its own.
                    purchases?.forEach { handlePurchase(it) }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // user backed out, don't show error
                    paywallActivity.runOnUiThread {
                        Toast.makeText(paywallActivity, "Purchase canceled", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    paywallActivity.runOnUiThread {
                        Toast.makeText(paywallActivity, "Purchase failed: ${result.responseCode}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        .enablePendingPurchases()
        .build()

    /** Connects to the store; [onFailed] gets the message to show when billing cannot be used. */
    fun connect(onConnected: () -> Unit, onFailed: (String) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Every non-OK setup code gets the same message.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) onConnected()
                else onFailed("Billing unavailable. Please check internet.")
            }

            // Disconnection is ignored and nothing reconnects, so connect has to be called again
            // to restore the client.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /** Asks the store for the subscriptions [ids]; [onLoaded] gets those it has, on the UI thread. */
    fun fetchProducts(ids: List<String>, onLoaded: (List<ProductDetails>) -> Unit) {
        val products = ids.map {
            // Each id is queried as a subscription, so ids of other product types come back
            // without details.
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // On a non-OK code onLoaded still runs, with an empty list, so a failure looks the same as
        // no matching products.
        billingClient.queryProductDetailsAsync(params) { result, details ->
            val loaded = if (result.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList()
            paywallActivity.runOnUiThread { onLoaded(loaded) }
        }
    }

    /** Opens the store's purchase screen for the first offer; the result comes to the listener above. */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        // A product with no subscription offer returns with no screen and no listener call; only
        // the first offer's token is used.
        val offerToken = productDetails.subscriptionOfferDetails?.getOrNull(0)?.offerToken ?: return
        val list = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build()
        billingClient.launchBillingFlow(activity, params)
    }

    /** Opens the store's page where the user manages this app's subscription. */
    fun launchPortalFlow() {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?package=${paywallActivity.packageName}")
        paywallActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun handlePurchase(purchase: Purchase) {
        // Only handle completed purchases
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return

        // Acknowledgement must succeed before the grant; a failed acknowledgement grants nothing
        // and is not retried here.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs inside the acknowledge callback, so the grant happens after
                    // handlePurchase has returned.
                    grantPremium(purchase)
                }
            }
        } else {
            grantPremium(purchase)
        }
    }

    /**
     * Repeating the grant sets the same flag and user property again but logs another
     * subscription_success event each time. apply saves the flag asynchronously. The event records
     * only the first product id, or "unknown" when the purchase lists none, and the user property
     * is skipped when firebaseAnalytics is null.
     */
    fun grantPremium(purchase: Purchase) {
        // Persist premium status
        (storage.sharedPreferences as SharedPreferences).edit().putBoolean("is_premium", true).apply()

        // Log to analytics
        Analytics.logEvent(
            "subscription_success",
                "product_id" to (purchase.products.firstOrNull() ?: "unknown"),
                "order_id" to purchase.orderId
            )

        // Firebase user property
        Analytics.firebaseAnalytics?.setUserProperty("is_premium", "true")
    }
}
