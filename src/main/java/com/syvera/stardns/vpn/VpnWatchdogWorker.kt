package com.syvera.stardns.vpn

import app.dispatch.PlatformCalls
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * If the user has the VPN enabled, sends the service a START action so it
 * comes back up after being killed.
 */
class VpnWatchdogWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * This worker only sends START when the VPN is enabled. It returns success either way, so
     * WorkManager does not retry and the next run is left to the schedule.
     */
    override fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
        val vpnEnabled = prefs.getBoolean("is_vpn_enabled", false)

        if (vpnEnabled) {
            // Restart the VPN by sending a START action to the service.
            val intent = Intent(applicationContext, CyvoRaService::class.java).apply {
                action = "com.syvera.stardns.START"
            }
            // A failed start is dropped without logging. The next scheduled run tries again.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PlatformCalls.startVpnService(applicationContext, intent)
                } else {
                    applicationContext.startService(intent)
                }
            } catch (e: Exception) {
                // Ignore failures to start the service
            }
        }
        return Result.success()
    }
}
