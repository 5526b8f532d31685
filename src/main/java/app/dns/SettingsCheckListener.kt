/*
 * Reacts to check changes on the settings screen and stores one boolean preference per action
 * code. Code 0 stores the boot auto-start flag. Any other code handles the advanced protection
 * switch, which needs premium access before it can be turned on. Once that value is stored,
 * applySettings follows when is_vpn_enabled is stored true.
 */
package app.dns

import android.content.Intent
import android.widget.CompoundButton

import com.syvera.stardns.ui.PaywallActivity
import com.syvera.stardns.ui.SettingsActivity

class SettingsCheckListener(val activity: SettingsActivity, val action: Int) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.let { settingsActivity ->
            when (action) {
                0 -> { // Auto Start Checkbox
                    val prefs = settingsActivity.prefs
                    prefs.sharedPreferences.edit()
                            .putBoolean(
                                    "auto_start_on_boot",
                                    isChecked
                            )
                            .apply()
                }
                else -> { // Advanced Protection Toggle
                    // Only turning the option on is gated, and turning it off is always stored.
                    // Without premium access, the switch is reset and the paywall opens, and the
                    // return skips saving.
                    if (isChecked) {
                        val prefs = settingsActivity.prefs
                        if (!prefs.hasPremiumAccess()) {
                            settingsActivity.binding.advancedSwitch.isChecked = false
                            settingsActivity.startActivity(
                                    Intent(settingsActivity, PaywallActivity::class.java)
                            )
                            return
                        }
                    }
                    val prefs = settingsActivity.prefs
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the read below already sees the new value.
                    prefs.sharedPreferences.edit()
                            .putBoolean(
                                    "is_advanced_protection_enabled",
                                    isChecked
                            )
                            .apply()

                    val prefs2 = settingsActivity.prefs
                    if (prefs2.sharedPreferences.getBoolean(
                                    "is_vpn_enabled",
                                    false
                            )
                    ) {
                        settingsActivity.applySettings()
                    }
                }
            }
        }
    }
}
