package app.cyvora.workers

import com.syvera.stardns.vpn.CyvoRaService

/**
 * Flushes the query logs once.
 */
class ServiceRecoveryTask(private val vpnService: CyvoRaService) {
    suspend fun run() {
        // Flushes the pending query logs a single time, with no retry loop.
        vpnService.flushQueryLogs()
    }
}
