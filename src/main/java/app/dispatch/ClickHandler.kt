package app.dispatch

import android.view.View

import app.adapter.ConnectionProfile

import com.syvera.stardns.ui.ProfilesActivity

/**
 * Click listener for several views; [kind] selects the action run on the two captured values.
 * The app's kinds of the merged original (src/leftover/java): 1 opens a profile on the Profiles
 * screen.
 */
class ClickHandler(val kind: Int, val target_: Any?, val payload_: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            1 -> { (target_ as ProfilesActivity).onProfileClicked(payload_ as ConnectionProfile?) }
        }
    }
}
