/*
 * Restarts the VPN service on any broadcast it receives, but only when the stored VPN-enabled flag
 * is set.
 */
package com.syvera.stardns.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

class WatchdogReceiver : BroadcastReceiver() {
    /**
     * Every action is handled the same way, because the action is only logged and never checked.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("WatchdogReceiver", "Received action: ${intent.action}")

        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
        // A missing key reads as false, so nothing restarts until the flag has been saved as true.
        val isVpnEnabled = sharedPreferences.getBoolean("is_vpn_enabled", false)

        if (isVpnEnabled) {
            // Restart the VPN service when it should be running
            val startIntent = Intent(context, CyvoRaService::class.java).apply {
                action = "com.syvera.stardns.START"
            }

            try {
                // From API 26 a background start goes through startForegroundService; older
                // versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startIntent)
                } else {
                    context.startService(startIntent)
                }
            } catch (e: Exception) {
                // Log the error
                Log.e("WatchdogReceiver", "Failed to restart VPN service", e)
            }
        }
    }
}
