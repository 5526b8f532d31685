package com.syvera.stardns.vpn

import app.dispatch.PlatformCalls
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Restarts the DNS VPN service after a device boot or an app update, but only if:
 * - The user had the VPN enabled before (is_vpn_enabled = true)
 * - On boot, the user has enabled "Auto-start on Boot" in Settings (auto_start_on_boot = true)
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.d("BootReceiver", "Received action: $action")
        // Only boot and app-update broadcasts start the VPN. Any other action is logged and
        // ignored.
        if (action == Intent.ACTION_BOOT_COMPLETED ||
            action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            // Check if the user wanted the VPN to be running before the reboot
            tryStartVpn(context, action)
        }
    }

    /**
     * The VPN is restarted only if it was enabled before. A missing preference counts as disabled,
     * so a fresh install never starts it.
     */
    private fun tryStartVpn(context: Context, action: String?) {
        val prefs = context.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("is_vpn_enabled", false)) return

        // For BOOT_COMPLETED only: respect the user's "Auto-start on Boot" setting.
        // For MY_PACKAGE_REPLACED (app update): always restart if VPN was active.
        if (action == Intent.ACTION_BOOT_COMPLETED &&
            !prefs.getBoolean("auto_start_on_boot", false)) return

        val vpnIntent = Intent(context, CyvoRaService::class.java).apply {
            this.action = "com.syvera.stardns.START"
        }
        // Starting a service from the background can throw on newer Android versions. The failure
        // is logged so the receiver does not crash.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlatformCalls.startVpnService(context, vpnIntent)
            } else {
                context.startService(vpnIntent)
            }
        } catch (e: Exception) {
            Log.e("BootReceiver", "Failed to auto-restart VPN service", e)
        }
    }
}
