/*
 * Handles the paywall buttons, with the action code choosing the behavior. Codes 0 and 1 store a
 * plan id in the activity and refresh its plan and price views. Code 2 starts checkout for that
 * stored plan, using product details the activity has already loaded. Code 3 queries existing
 * subscriptions and sends the answer to a billing callback with action 1. Code 4 shows a rewarded
 * ad, and any other code opens a link read from a string resource.
 */
package app.dns

import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryPurchasesParams
import com.syvera.stardns.ui.PaywallActivity
import np.NPFog
import purchase.PurchaseCallback

class PaywallClickListener(val activity: PaywallActivity, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 ->  {
                activity.selectedProductId = "dns_monthly"
                activity.updatePlanSelection()
                activity.updatePriceSummary()
            }
            1 ->  {
                activity.selectedProductId = "dns_yearly"
                activity.updatePlanSelection()
                activity.updatePriceSummary()
            }
            2 ->  {
                // Any id other than the monthly one, including an unset id, falls through to the
                // yearly details.
                val productDetails = if (activity.selectedProductId == "dns_monthly") {
                    activity.monthlyDetails
                } else {
                    activity.yearlyDetails
                }

                val subOffer = productDetails?.subscriptionOfferDetails

                // Only the first subscription offer is used, so an empty or missing offer list
                // leaves the token null.
                val offer = subOffer?.getOrNull(0)

                val offerToken = offer?.offerToken

                // If either the details or the token is missing, the user gets a toast and a fresh
                // product load instead of checkout.
                if (productDetails == null || offerToken == null) {
                    Toast.makeText(this.activity, "Product not loaded. Please try again.", Toast.LENGTH_SHORT).show()
                    this.activity.loadProducts()
                } else {
                    val billingManager = this.activity.billingManager
                    // A single entry pairs the chosen product with its offer token, which the
                    // billing library needs in order to buy a subscription.
                    val list = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build()
                    billingManager.billingClient.launchBillingFlow(billingManager.activity, params)
                }
            }
            3 ->  {
                // Loading is shown before the asynchronous query starts, because its result comes
                // back later through PurchaseCallback and then PaywallBillingCallback action 1.
                activity.setLoading(true)
                val billingManager = activity.billingManager
                val callback = PaywallBillingCallback(activity, 1)
                val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
                billingManager.billingClient.queryPurchasesAsync(params, PurchaseCallback(1, billingManager, callback))
            }
            4 ->  {
                Toast.makeText(activity, activity.getString(NPFog.d(2131128208)), Toast.LENGTH_SHORT).show()
                // The first callback shows the not-ready toast and the second closes the paywall
                // after a review request, so swapping them would swap those outcomes.
                activity.adsManager.showRewardedAd(PaywallAdCallback(activity, 0), PaywallAdCallback(activity, 1))
            }
            5 ->  {
                val string = this.activity.getString(NPFog.d(2131127652))
                this.activity.openLink(string)
            }
            else ->  {
                val string2 = this.activity.getString(NPFog.d(2131127655))
                this.activity.openLink(string2)
            }
        }
    }
}
