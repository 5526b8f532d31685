package purchase

import analytics.Analytics
import android.content.SharedPreferences
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.syvera.stardns.ui.PaywallActivity
import app.dns2.DnsSettingsAdapter

class PurchaseHandler(
    val paywallActivity: PaywallActivity,
    val storage: DnsSettingsAdapter
) {

    val billingClient = BillingClient.newBuilder(paywallActivity)
        .setListener { result, purchases ->
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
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

    fun handlePurchase(purchase: Purchase) {
        // Only handle completed purchases
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return

        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    grantPremium(purchase)
                }
            }
        } else {
            grantPremium(purchase)
        }
    }

    fun grantPremium(purchase: Purchase) {
        // Persist premium status
        (storage.prefs as SharedPreferences).edit().putBoolean("is_premium", true).apply()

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
