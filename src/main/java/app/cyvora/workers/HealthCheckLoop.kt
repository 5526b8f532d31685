package app.cyvora.workers

import com.syvera.stardns.vpn.CyvoRaService
import kotlinx.coroutines.delay

/**
 * Broadcasts the connection status every 5 seconds while the VPN is running.
 */
class HealthCheckLoop(private val vpnService: CyvoRaService) {
    suspend fun run() {
        // Stopping is seen only after the current 5 s wait, so a final broadcast may follow.
        while (vpnService.running) {
            delay(5000) // Broadcast every 5s
            vpnService.broadcastStatus()
        }
    }
}
