/*
 * Handles every tap on the settings screen, with one listener per view and its action code
 * choosing the branch in onClick. Some branches act on the hosting activity directly, such as
 * messages, a toggle, closing or an update check. Others open dialogs whose buttons hand off to
 * ModeChoiceListener or SettingsDialogListener, and the rest start intents for sharing, support
 * mail, profiles or store rating. The listener holds no state beyond the activity and code it was
 * built with.
 */
package app.dns

import analytics.Analytics

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.syvera.stardns.ui.ProfilesActivity
import com.syvera.stardns.ui.SettingsActivity

import app.adapter.DnsModeStore

import np.NPFog

import util.DeviceGuide

/**
 * Any action code outside 0 to 9 falls through to the rate branch, so a new code needs its own
 * branch or it will open the store listing.
 */
class SettingsClickListener(val activity: SettingsActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View): Unit {
        when (action) {
            0 -> activity.showMessage(activity.getString(NPFog.d(2131127652)))
            1 -> activity.showMessage(activity.getString(NPFog.d(2131127655)))
            2 -> activity.binding.switchAdvancedProtection.toggle()
            3 -> {
                val modeSettings = DnsModeStore(activity)
                val modesArray = arrayOf<CharSequence>("Secure Mode (DoH)", "Fast Mode (UDP)", "Smart Mode (Auto)")
                // The dialog preselects by enum ordinal, so modesArray must list its labels in the
                // same order as the mode enum's values; for example, ordinal 1 preselects the
                // second label.
                val checkedMode: Int = modeSettings.getDnsMode().ordinal
                AlertDialog.Builder(activity)
                    .setTitle("DNS Mode")
                    .setSingleChoiceItems(modesArray, checkedMode, ModeChoiceListener(2, modeSettings, activity))
                    .setNegativeButton("Cancel", null)
                    .show()
            }
            4 -> {
                var name: String = DeviceGuide.manufacturerName()
                // Only the first character is uppercased, so "abc" becomes "Abc". The emptiness
                // check keeps substring(0, 1) from throwing, and an empty name leaves the title as
                // " Stability Guide".
                if (name.isNotEmpty()) name = name.substring(0, 1).uppercase() + name.substring(1)
                val steps: String = DeviceGuide.stabilitySteps()
                AlertDialog.Builder(activity)
                    .setTitle("$name Stability Guide")
                    .setMessage("To ensure the VPN remains active in the background, please follow these steps:\n\n$steps")
                    .setPositiveButton("Open Settings", SettingsDialogListener(activity, 2))
                    .setNegativeButton("Close", null)
                    .show()
            }
            5 -> activity.updateManager.checkForUpdates(activity.updateLauncher, true)
            6 -> activity.finish()
            7 -> { // Share App
                val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, activity.getString(NPFog.d(2131128148)))
                    putExtra(Intent.EXTRA_TEXT, "Secure your connection and enhance privacy with StarDNS Pro. Download here: https://play.google.com/store/apps/details?id=${activity.packageName}")
                }
                activity.startActivity(Intent.createChooser(sendIntent, "Share via"))
                // The event is logged after the chooser starts, and nothing is logged when the
                // analytics instance is null.
                Analytics.firebaseAnalytics?.logEvent("app_shared", null)
            }
            8 -> { // Contact Us
                // trimIndent drops the blank first and last lines and cuts the 16-space indent,
                // leaving two empty lines, a "---" separator, then the version, device and OS
                // lines.
                val logBody: String = (
                    "\n                \n                \n                ---\n" +
                    "                App Version: 9.0\n" +
                    "                Version Code: 72\n" +
                    "                Device: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
                    "                Android OS: ${Build.VERSION.RELEASE}\n" +
                    "            "
                ).trimIndent()
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "StarDNS Support (v9.0 - 72)")
                emailIntent.putExtra(Intent.EXTRA_TEXT, logBody)
                try {
                    // The mail chooser starts only when some activity resolves mailto:; otherwise
                    // the same recipient, subject and body go out as a plain-text share.
                    if (emailIntent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(Intent.createChooser(emailIntent, "Send Email"))
                    } else {
                        // No mail app handles mailto:, fall back to a plain share
                        val fallbackIntent = Intent(Intent.ACTION_SEND)
                        fallbackIntent.type = "text/plain"
                        fallbackIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                        fallbackIntent.putExtra(Intent.EXTRA_SUBJECT, "StarDNS Support (v9.0 - 72)")
                        fallbackIntent.putExtra(Intent.EXTRA_TEXT, logBody)
                        activity.startActivity(Intent.createChooser(fallbackIntent, "Contact Support via"))
                    }
                } catch (e: Exception) {
                    // Any exception from resolving or starting either chooser ends here with a
                    // short toast instead of escaping the click handler.
                    Toast.makeText(activity, "No apps found to send email", Toast.LENGTH_SHORT).show()
                }
            }
            9 -> { // Manage Profiles
                val profilesIntent: Intent = Intent(activity, ProfilesActivity::class.java)
                activity.startActivity(profilesIntent)
            }
            else -> { // Rate App
                val packageName: String = activity.packageName
                try {
                    // The market: scheme is tried first, and when no app handles it,
                    // ActivityNotFoundException switches to the web listing with the same package
                    // id.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        }
    }
}
