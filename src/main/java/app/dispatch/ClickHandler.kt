package app.dispatch

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvera.stardns.MainActivity
import np.NPFog
import app.adapter.ConnectionProfile
import com.syvera.stardns.ui.ProfilesActivity

/**
 * Click listener for several views; [kind] selects the action run on the two captured values.
 * The app's kinds of the merged original (src/leftover/java): 0 activates NextDNS Kids from the
 * kids dialog, 1 opens a profile on the Profiles screen.
 */
class ClickHandler(val kind: Int, val target_: Any?, val payload_: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = target_ as MainActivity
                val dialog = payload_
                // With no profile list loaded yet, the click does nothing and the dialog stays
                // open.
                val profiles = target.mainViewModel.providers.value
                if (profiles != null) {
                    val kidProfile = profiles.firstOrNull { it.name == "NextDNS Kids" }
                    if (kidProfile == null) return
                    target.pendingProfile = null
                    target.mainViewModel.selectProvider(kidProfile)
                    target.mainViewModel.setFamilyProtection(true)
                    // DNS is started only when it is not already running; a null running state
                    // counts as not running.
                    if (target.mainViewModel.vpnConnected.value != true) target.requestVpnStart()
                    (dialog as AlertDialog).dismiss()
                    val switchedMsg = target.getString(NPFog.d(2131128245))
                    target.showProfileMessage(switchedMsg, "NextDNS Kids")
                }
            }
            1 -> { (target_ as ProfilesActivity).onProfileClicked(payload_ as ConnectionProfile?) }
        }
    }
}
