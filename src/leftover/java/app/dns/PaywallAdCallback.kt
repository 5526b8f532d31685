/*
 * Turns a paywall ad outcome into a no-argument function, picked by action code: 0 shows a short
 * not-ready toast, 1 shows a long toast, requests a review and closes the paywall, and any other
 * code reloads the products.
 */
package app.dns

import android.widget.Toast
import com.syvera.stardns.ui.PaywallActivity
import np.NPFog

class PaywallAdCallback(val activity: PaywallActivity, val action: Int) : () -> Unit {

    override fun invoke() {
        when (this.action) {
            0 ->  {
                Toast.makeText(activity, "Ad not ready yet. Please try again later.", Toast.LENGTH_SHORT).show()
            }
            1 ->  {
                Toast.makeText(activity, activity.getString(NPFog.d(2131128034)), Toast.LENGTH_LONG).show()
                activity.reviewManager.requestReview()
                activity.finish()
            }
            else ->  {
                activity.loadProducts()
            }
        }
    }
}
