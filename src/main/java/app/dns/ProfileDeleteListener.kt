/*
 * Deletes one profile from a dialog button. It loads the saved list, removes every entry with a
 * matching id and saves only if something was removed. It then dismisses the stored dialog and
 * refreshes the screen.
 */
package app.dns

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.adapter.ConnectionProfile
import com.syvera.stardns.ui.ProfilesActivity

class ProfileDeleteListener(
    val activity: ProfilesActivity,
    val profile: ConnectionProfile,
    val dialog: AlertDialog
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val profileManager = activity.profileManager
        val id = this.profile.id
        val list = profileManager.loadList().toMutableList()
        if (list.removeAll { it.id == id }) {
            profileManager.saveList(list)
        }
        // The dialog given to the constructor is dismissed, not the interface that delivered the
        // click.
        this.dialog.dismiss()
        activity.refreshProfiles()
    }
}
