package app.speedtest

import java.net.InetAddress

object LongComparator {
    /**
     * Milliseconds (at least 1) until the address answers a reachability probe, or -1. The system
     * property stardns.latency.host, when set, names the host probed instead (tests point it at
     * this machine).
     */
    fun measureLatency(ip: String?): Long {
        if (ip == null) return -1L
        val start = System.nanoTime()
        return try {
            if (InetAddress.getByName(System.getProperty("stardns.latency.host") ?: ip).isReachable(1000)) {
                maxOf(1L, (System.nanoTime() - start) / 1_000_000)
            } else {
                -1L
            }
        } catch (e: Exception) {
            -1L
        }
    }
}
