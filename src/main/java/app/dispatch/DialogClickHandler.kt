package app.dispatch

import android.view.View

import androidx.appcompat.app.AlertDialog

import app.adapter.ConnectionProfile
import app.dns.ProfileDeleteListener

import com.syvera.stardns.ui.ProfilesActivity

/**
 * Click listener for profile dialogs; [kind] selects the action and [dialog_] is the dialog it belongs to.
 * The app's kinds of the merged original (src/leftover/java): kinds from 2 on ask to delete a profile.
 */
class DialogClickHandler(val target_: Any?, val payload_: Any?, val dialog_: AlertDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                val profileSafe = target_ as ConnectionProfile?
                val dialog = dialog_
                // A null saved profile leaves the click with no effect and no confirmation.
                if (profileSafe != null) {
                    val target = payload_ as ProfilesActivity
                    // The delete runs only from this confirm dialog's positive button; the
                    // listener also gets the first dialog.
                    val listener = ProfileDeleteListener(target, profileSafe, dialog)
                    AlertDialog.Builder(target)
                        .setTitle("Delete Profile")
                        .setMessage("Are you sure you want to delete \"" + profileSafe.name + "\"?")
                        .setPositiveButton("Delete", listener)
                        // Cancel has no listener, so it only closes the confirmation.
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }
}
