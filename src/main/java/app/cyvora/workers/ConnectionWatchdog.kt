package app.cyvora.workers

import com.syvera.stardns.vpn.CyvoRaService
import kotlinx.coroutines.delay

/**
 * Flushes the query logs every 15 seconds while the VPN is running.
 */
class ConnectionWatchdog(private val vpnService: CyvoRaService) {
    suspend fun run() {
        // Running is checked only after each wait, so one more flush can follow a stop.
        while (vpnService.running) {
            delay(15000) // Flush every 15s
            vpnService.flushQueryLogs()
        }
    }
}
