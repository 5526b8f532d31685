package intents

import android.content.Context
import android.content.Intent
import android.provider.Settings

object SettingsIntents {
    /** The system's battery-optimization list, or null where nothing handles it. */
    fun batteryOptimizationIntent(context: Context): Intent? {
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        // Without this check, starting an intent that no activity handles throws
        // ActivityNotFoundException.
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
