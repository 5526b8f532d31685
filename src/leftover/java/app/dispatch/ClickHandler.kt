/*
 * Runs one of several click actions, chosen by kind, on two captured values. The actions are
 * selecting the NextDNS Kids provider from a dialog, opening a profile, running a sheet's wrapped
 * click and notifying the sheet, or handing both values and the clicked view to static helpers.
 * The casts fix the expected types, so a wrong pairing throws at click time.
 */
package app.dispatch

import android.view.View
import android.widget.CheckBox

import com.syvera.stardns.MainActivity
import com.syvera.stardns.ui.ProfilesActivity

import androidx.appcompat.app.AlertDialog

import app.adapter.ConnectionProfile
import app.adapter.DnsProvider

import np.NPFog

import screens.ClickAction

import sheets.ActionSheet
import sheets.BaseSheet

import yads.as2
import yads.bt0
import yads.cm4
import yads.kh0
import yads.nh0
import yads.tt
import yads.ua
import yads.v0_2

/**
 * Click listener for several views; [kind] selects the action run on the two captured values.
 */
class ClickHandler(val kind: Int, val target_: Any?, val payload_: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = target_ as MainActivity
                val dialog = payload_
                // A null provider list does nothing and leaves the dialog open. A list without an
                // entry named NextDNS Kids also returns early without dismissing the dialog.
                val profiles = target.viewModel.profiles.value as List<*>?
                if (profiles != null) {
                    val kidProfile = profiles.firstOrNull { (it as DnsProvider).name == "NextDNS Kids" } as DnsProvider?
                    if (kidProfile == null) return
                    // The pending profile is cleared before the selection. DNS is started only
                    // when isRunning is not true, so a null state counts as stopped.
                    target.pendingProfile = null
                    target.viewModel.selectProfile(kidProfile)
                    target.viewModel.setSwitched(true)
                    if (target.viewModel.isRunning.value != true) target.startDns()
                    (dialog as AlertDialog).dismiss()
                    val switchedMsg = target.getString(NPFog.d(2131128245))
                    target.showProfileMessage(switchedMsg, "NextDNS Kids")
                }
            }
            1 -> { (target_ as ProfilesActivity).onProfileClicked(payload_ as ConnectionProfile?) }
            2 -> {
                val target: BaseSheet = target_ as ActionSheet
                val source = payload_ as ClickAction
                // The wrapped click runs first, and only then is the sheet notified with 1.
                source.onClick(v)
                target.notifyAction(1)
            }
            // Kinds 3 to 5, and every other unlisted kind, pass both values and the clicked view
            // to static helpers.
            3 -> bt0.a(target_ as as2?, payload_ as tt?, v)
            4 -> cm4.a(target_ as cm4?, payload_ as CheckBox?, v)
            5 -> ua.a(target_ as ua?, payload_ as kh0?, v)
            else -> v0_2.a(target_ as v0_2?, payload_ as nh0?, v)
        }
    }
}
