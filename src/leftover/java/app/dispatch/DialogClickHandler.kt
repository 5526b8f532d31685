/*
 * Handles a button click in a profile dialog by kind. Kinds 0 and 1 select a DNS provider, set a
 * flag on the view model, start DNS if it is not running, close the dialog and show a message. Any
 * other kind opens a confirmation for deleting a profile. Kinds 0 and 1 differ only in the flag
 * they set (switched or activated) and in the message resource. In the delete kind the roles swap:
 * target_ holds the profile and payload_ holds the activity.
 */
package app.dispatch

import app.dns.ProfileDeleteListener

import android.view.View

import builders.DialogBuilder

import com.google.android.gms.internal.ads.B0_2
import com.syvera.stardns.MainActivity
import com.syvera.stardns.ui.ProfilesActivity

import androidx.appcompat.app.AlertDialog
import dialogs.DialogParams

import app.adapter.ConnectionProfile
import app.adapter.DnsProvider

import np.NPFog

/**
 * Click listener for profile dialogs; [kind] selects the action and [dialog] is the dialog it belongs to.
 */
class DialogClickHandler(val target_: Any?, val payload_: Any?, val dialog: AlertDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val target = target_ as MainActivity
                // The pending profile is cleared before the provider is selected.
                target.pendingProfile = null
                val viewModel = target.viewModel
                val profile = payload_ as DnsProvider
                viewModel.selectProfile(profile)
                target.viewModel.setSwitched(true)
                // An isRunning value that is null or false leads to startDns; only true skips it.
                if (target.viewModel.isRunning.value != true) target.startDns()
                dialog.dismiss()
                val switchedMsg = target.getString(NPFog.d(2131128245))
                target.showProfileMessage(switchedMsg, profile.name)
            }
            1 -> {
                val target = target_ as MainActivity
                target.pendingProfile = null
                val viewModel = target.viewModel
                val profile = payload_ as DnsProvider
                viewModel.selectProfile(profile)
                // This differs from kind 0: the activated flag is set instead of the switched
                // flag, and a different message follows.
                target.viewModel.setActivated(true)
                if (target.viewModel.isRunning.value != true) target.startDns()
                dialog.dismiss()
                val activatedMsg = target.getString(NPFog.d(2131128244))
                target.showProfileMessage(activatedMsg, profile.name)
            }
            else -> {
                val profile = target_ as ConnectionProfile?
                if (profile != null) {
                    val target = payload_ as ProfilesActivity
                    val builder = DialogBuilder(target)
                    val params = builder.params as DialogParams
                    params.title = "Delete Profile"
                    // The prefix, profile.name and the closing quote are passed to B0_2.l to form
                    // the message.
                    params.message = B0_2.l(StringBuilder("Are you sure you want to delete \""), profile.name, "\"?")
                    // The delete listener receives the activity, the profile and this handler's
                    // dialog, not the confirmation dialog.
                    val listener = ProfileDeleteListener(target, profile, dialog)
                    params.positiveText = "Delete"
                    params.positiveListener = listener
                    params.negativeText = "Cancel"
                    // The Cancel button has no listener of its own.
                    params.negativeListener = null
                    builder.show()
                }
            }
        }
    }
}
