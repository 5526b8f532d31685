package app.cyvora.workers

import com.syvera.stardns.vpn.CyvoRaService
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then starts the VPN.
 */
class StartupDelayTask(private val vpnService: CyvoRaService) {
    suspend fun run() {
        // Short pause before the VPN is started.
        delay(100)
        vpnService.startVpn()
    }
}
