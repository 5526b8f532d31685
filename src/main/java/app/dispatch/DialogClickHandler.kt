/*
 * Handles a button click in a profile dialog by kind. Kinds 0 and 1 select a DNS provider on the
 * main view model, turn on one feature, request a VPN start if the VPN is not connected, close the
 * dialog and show a message. Any other kind asks for confirmation before deleting a profile. Kinds
 * 0 and 1 differ only in the feature (family protection or fastest DNS) and in the message
 * resource. In the delete kind, target_ carries the profile and payload_ carries the activity.
 */
package app.dispatch

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.adapter.DnsProvider
import com.syvera.stardns.MainActivity
import np.NPFog
import app.adapter.ConnectionProfile
import app.dns.ProfileDeleteListener
import com.syvera.stardns.ui.ProfilesActivity

/**
 * Click listener for profile dialogs; [kind] selects the action and [dialog] is the dialog it belongs to.
 */
class DialogClickHandler(val target_: Any?, val payload_: Any?, val dialog: AlertDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val target = target_ as MainActivity
                // pendingProfile is cleared before the provider is selected.
                target.pendingProfile = null
                val profile = payload_ as DnsProvider
                target.mainViewModel.selectProvider(profile)
                target.mainViewModel.setFamilyProtection(true)
                // A vpnConnected value that is null or false requests a start; only true skips it.
                if (target.mainViewModel.vpnConnected.value != true) target.requestVpnStart()
                dialog.dismiss()
                val switchedMsg = target.getString(NPFog.d(2131128245))
                target.showProfileMessage(switchedMsg, profile.name)
            }
            1 -> {
                val target = target_ as MainActivity
                target.pendingProfile = null
                val profile = payload_ as DnsProvider
                target.mainViewModel.selectProvider(profile)
                // Unlike kind 0, this kind turns on fastest DNS instead of family protection.
                target.mainViewModel.setFastestDns(true)
                if (target.mainViewModel.vpnConnected.value != true) target.requestVpnStart()
                dialog.dismiss()
                val activatedMsg = target.getString(NPFog.d(2131128244))
                target.showProfileMessage(activatedMsg, profile.name)
            }
            else -> {
                val profile = target_ as ConnectionProfile?
                if (profile != null) {
                    val target = payload_ as ProfilesActivity
                    // The delete listener receives this handler's dialog, not the confirmation
                    // dialog.
                    val listener = ProfileDeleteListener(target, profile, dialog)
                    AlertDialog.Builder(target)
                        .setTitle("Delete Profile")
                        .setMessage("Are you sure you want to delete \"" + profile.name + "\"?")
                        .setPositiveButton("Delete", listener)
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }
}
