/*
 * Handles MainActivity's activity results, cast by kind. Kind 0 takes an ActivityResult and runs
 * checkForUpdates again when the result is not OK. Kind 1 takes the VPN permission result: it
 * starts the VPN service, or logs a failure and shows a toast. Any other kind takes a Boolean
 * grant and shows a toast on denial.
 */
package app.dispatch

import com.syvera.stardns.MainActivity

class ActivityResultHandler(
    val activity: MainActivity,
    val kind: Int,
) : androidx.activity.result.ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activityResult = result as androidx.activity.result.ActivityResult
                if (activityResult.resultCode != android.app.Activity.RESULT_OK) {
                    // Any result code other than RESULT_OK, cancellation included, re-runs
                    // checkForUpdates with updateLauncher and false.
                    activity.updateManager.checkForUpdates(activity.updateLauncher, false)
                }
            }
            1 -> {
                val activityResult = result as androidx.activity.result.ActivityResult
                if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
                    activity.startVpnService()
                } else {
                    analytics.Analytics.logEvent("vpn_connection_failed", Pair("reason", "permission_denied"))
                    android.widget.Toast.makeText(activity, "VPN Permission Denied", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // A wrong result type for this kind fails here with ClassCastException.
                val isGranted = result as Boolean
                if (!isGranted) {
                    android.widget.Toast.makeText(activity, "Notifications are required for VPN status", android.widget.Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
