/*
 * Receives one untyped result from billing work and routes it by action code: 0 reads it as a
 * product details list for the UI thread, 1 reads it as a found flag, and any other code reports
 * billing as unavailable.
 */
package app.dns

import android.widget.Toast
import app.dispatch.ActionRunnable
import com.android.billingclient.api.ProductDetails
import com.syvera.stardns.ui.PaywallActivity

class PaywallBillingCallback(val activity: PaywallActivity, val action: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (this.action) {
            0 ->  {
                @Suppress("UNCHECKED_CAST")
                val productDetailsList = p1 as List<ProductDetails>
                activity.runOnUiThread(ActionRunnable(2, activity, productDetailsList))
            }
            1 ->  {
                val found = p1 as Boolean
                activity.runOnUiThread(ToastOnUiRunnable(activity, found, 0))
            }
            else ->  {
                activity.setLoading(false)
                Toast.makeText(activity, "Billing unavailable. Please check internet.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
