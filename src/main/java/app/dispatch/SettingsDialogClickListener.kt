/*
 * Handles the buttons of the battery-optimization dialog, with actionId choosing the action. Case
 * 0 tries the intent from SettingsIntents and falls back to the view model's
 * batteryOptimizationIntent when that intent is null or fails to start, showing a toast only if
 * the fallback fails too.
 */
package app.dispatch

import android.content.DialogInterface
import com.syvera.stardns.MainActivity
import intents.SettingsIntents

class SettingsDialogClickListener(private val activity: MainActivity, private val actionId: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val host = activity
        when (actionId) {
                    0 -> {
                val intent = SettingsIntents.batteryOptimizationIntent(host)
                if (intent != null) {
                    try {
                        host.startActivity(intent)
                    } catch (e: Exception) {
                        val fallbackIntent = host.mainViewModel.batteryOptimizationIntent
                        try {
                            host.startActivity(fallbackIntent)
                        } catch (e2: Exception) {
                            android.widget.Toast.makeText(host, "Could not open settings", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val fallbackIntent = host.mainViewModel.batteryOptimizationIntent
                    try {
                        host.startActivity(fallbackIntent)
                    } catch (e: Exception) {
                        android.widget.Toast.makeText(host, "Could not open settings", android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Any other actionId stores false under show_battery_optimization_prompt; apply()
                // writes it asynchronously, and the stored value outlasts the current launch.
                host.prefs.sharedPreferences.edit().putBoolean("show_battery_optimization_prompt", false).apply()
            }
        }
    }
}
