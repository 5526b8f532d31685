package app.cyvora.workers

import com.syvera.stardns.vpn.CyvoRaService

/**
 * Runs the VPN loop of the service.
 */
class InitialSetupTask(private val vpnService: CyvoRaService) {
    suspend fun run() {
        // Suspends for as long as runVpnLoop runs.
        vpnService.runVpnLoop()
    }
}
