package app.cyvora.workers

import android.util.Log
import app.adapter.DnsMode
import app.adapter.TaggedHolder
import app.dns2.DnsSettingsAdapter
import com.syvera.stardns.vpn.CyvoRaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * The service's resolver: answers a DNS query in the service's mode, over DNS-over-HTTPS
 * (SECURE_MODE), plain UDP to the provider's addresses (FAST_MODE) or DoH with UDP as fallback
 * (SMART_MODE), and keeps each answer for a minute.
 */
class ResolverContext(private val service: CyvoRaService) {
    val store: DnsSettingsAdapter = service.prefs
    /**
     * An empty URL stands for no selected provider.
     */
    val holder = TaggedHolder(store.selectedProviderUrl ?: "", service)
    /**
     * Concurrent because resolve calls run at the same time on IO threads and share this map.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry>()

    /** Forgets the cached answers, which came from the provider that was selected before. */
    fun clearCache() = cache.clear()

    suspend fun resolve(query: ByteArray): ByteArray? = withContext(Dispatchers.IO) {
        // A query shorter than a 12-byte DNS header gets no reply and is not cached.
        if (query.size < 12) return@withContext null
        // The key leaves out the 2-byte transaction id, which differs between repeated queries.
        val key = String(query, 2, query.size - 2, Charsets.ISO_8859_1)
        val cached = cache[key]
        // Expired entries are not removed here; they stay until overwritten or the map is cleared.
        if (cached != null && cached.expiryTime > System.currentTimeMillis()) {
            // The cached reply answers this query only under this query's transaction id.
            return@withContext cached.response.copyOf().also { query.copyInto(it, 0, 0, 2) }
        }
        val answer = when (service.mode) {
            DnsMode.SECURE_MODE -> DohResolver(this@ResolverContext, query).resolve()
            DnsMode.FAST_MODE -> resolveUdp(query)
            // UDP is tried only when DoH returns null.
            DnsMode.SMART_MODE -> DohResolver(this@ResolverContext, query).resolve() ?: resolveUdp(query)
        }
        if (answer != null) {
            // Bounds the cache: past 1000 answers, all of them are dropped at once, not the
            // oldest.
            if (cache.size > 1000) cache.clear()
            // A failed lookup is never cached, so the next identical query asks again. A hit is
            // served for 60 000 ms.
            cache[key] = CacheEntry(System.currentTimeMillis() + 60_000, answer)
        }
        answer
    }

    /**
     * Asks the provider's addresses in turn over a protected socket. The port is 53; the system
     * property stardns.dns_port changes it, so a test can point the app at a local DNS server.
     */
    private fun resolveUdp(query: ByteArray): ByteArray? {
        val port = Integer.getInteger("stardns.dns_port", 53)
        for (ip in service.udpServers) {
            try {
                DatagramSocket().use { socket ->
                    service.protect(socket)
                    // After 2 s per address the receive throws SocketTimeoutException, an
                    // IOException, and the next address is tried.
                    socket.soTimeout = 2000
                    socket.connect(InetAddress.getByName(ip), port)
                    socket.send(DatagramPacket(query, query.size))
                    // A reply longer than 4096 bytes is cut to 4096.
                    val reply = DatagramPacket(ByteArray(4096), 4096)
                    socket.receive(reply)
                    // The first reply wins, and the copy trims the buffer to the bytes received.
                    return reply.data.copyOf(reply.length)
                }
            } catch (e: IOException) {
                Log.w("StarDNS_VPN", "UDP DNS failed for $ip: ${e.message}")
            }
        }
        // Null when every address failed or the list is empty.
        return null
    }
}
