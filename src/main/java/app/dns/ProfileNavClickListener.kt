/*
 * Routes the profiles screen's navigation clicks by action code. Code 0 closes the screen. Codes 1
 * and 2 both open the profile form with null when no profiles exist, and otherwise show the
 * selector. Any other code opens the paywall screen.
 */
package app.dns

import android.content.Intent
import android.view.View
import com.syvera.stardns.ui.PaywallActivity
import com.syvera.stardns.ui.ProfilesActivity

class ProfileNavClickListener(val activity: ProfilesActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (this.action) {
            0 ->  {
                activity.finish()
            }
            1 ->  {
                if (activity.profileManager.isProfileListEmpty()) {
                    activity.openProfileForm(null)
                } else {
                    activity.showProfileSelector()
                }
            }
            2 ->  {
                if (activity.profileManager.isProfileListEmpty()) {
                    activity.openProfileForm(null)
                } else {
                    activity.showProfileSelector()
                }
            }
            else ->  {
                activity.startActivity(Intent(activity, PaywallActivity::class.java))
            }
        }
    }
}
