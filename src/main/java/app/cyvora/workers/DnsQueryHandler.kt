/*
 * Turns one DNS query taken from the TUN device into a reply packet written back to that device.
 * The query payload goes to the service's resolver. A null answer becomes a SERVFAIL copy of the
 * query, or no reply at all if the query is too short. For a reply, latency and request counters
 * are updated, the queried name is queued in the service's shared pendingQueries list under its
 * lock, and the payload is wrapped in an IPv4 or IPv6 UDP packet whose addresses and ports are
 * swapped from the request. The result is written to the output stream while holding a lock on it.
 */
package app.cyvora.workers

import app.adapter.DnsLog
import android.util.Log
import com.syvera.stardns.vpn.CyvoRaService
import java.io.FileOutputStream
import kotlinx.coroutines.launch

/**
 * Resolves a DNS query packet, updates the statistics, queues the result for logging,
 * and writes the encapsulated UDP response packet back to the TUN interface output stream.
 */
class DnsQueryHandler(
    private val vpnService: CyvoRaService,
    private val queryPacket: ByteArray,
    private val ipVersion: Int,
    private val tunPacket: ByteArray,
    private val outputStream: FileOutputStream,
) {
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        val resolver = vpnService.dnsResolver
        // A null result means the resolver gave no answer, which sends control to the fallback
        // below.
        var responsePacket: ByteArray? = resolver.resolve(queryPacket)
        if (responsePacket == null) {
            // No answer: reply with SERVFAIL built from the query
            if (queryPacket.size < 12) {
                // Fewer than 12 bytes cannot hold a DNS header, so no reply is built and the check
                // below skips all logging and writing.
                responsePacket = null
            } else {
                @Suppress("NAME_SHADOWING") val packet = queryPacket.copyOf(queryPacket.size)
                // Sets the top bit of byte 2 (the QR flag) to mark a response, e.g. 0x01 becomes
                // 0x81; the next line keeps byte 3's high nibble and puts 2 in its low nibble, the
                // RCODE.
                packet[2] = (packet[2].toInt() or 0x80).toByte()
                packet[3] = ((packet[3].toInt() and 0xF0) or 0x02).toByte()
                responsePacket = packet
            }
        }
        // Once the service has stopped running, nothing is counted, logged or written.
        if (responsePacket != null && vpnService.running) {
            val queryLatency = System.currentTimeMillis() - startTime
            vpnService.latency = queryLatency
            vpnService.totalRequests++
            val prefs = vpnService.prefs
            // The persistent total is a read, add one, then write; apply() saves it
            // asynchronously.
            val requestCount = prefs.sharedPreferences.getInt("total_dns_requests", 0) + 1
            prefs.sharedPreferences.edit().putInt("total_dns_requests", requestCount).apply()
            // Extract domain from DNS query packet
            var domain = ""
            try {
                val sb = StringBuilder()
                var off = 12
                while (off < queryPacket.size) {
                    val len = queryPacket[off].toInt() and 0xFF
                    if (len == 0) break
                    off++
                    if (off + len > queryPacket.size) break
                    for (j in 0 until len) {
                        sb.append(queryPacket[off++].toInt().toChar())
                    }
                    sb.append(".")
                }
                domain = sb.toString().removeSuffix(".")
            } catch (_: Exception) {}
            // A root or unparsable name gives an empty string and is not logged.
            if (domain.isNotEmpty()) {
                synchronized(vpnService.pendingQueries) {
                    vpnService.pendingQueries.add(
                        DnsLog(
                            id = 0L,
                            domain = domain,
                            timestamp = System.currentTimeMillis(),
                            status = "Resolved",
                            latency = queryLatency,
                        ),
                    )
                    // Trimming runs later on the service scope, not under this lock, so the list
                    // can briefly hold more than 100 entries.
                    if (vpnService.pendingQueries.size > 100) {
                        vpnService.serviceScope.launch {
                            vpnService.trimPendingQueries()
                        }
                    }
                }
            }
            val response = if (ipVersion == 4) {
                // The low nibble of byte 0 counts 32-bit words, e.g. 0x45 gives 20 bytes; the
                // whole header, options included, is copied.
                val ihl = (tunPacket[0].toInt() and 0x0F) * 4
                val totalLen = ihl + 8 + responsePacket.size
                val p = ByteArray(totalLen)
                tunPacket.copyInto(p, 0, 0, ihl)
                p[2] = (totalLen shr 8).toByte()
                p[3] = (totalLen and 0xFF).toByte()
                // Bytes 12 to 15 hold the source address and 16 to 19 the destination; swapping
                // them addresses the reply to the client that asked.
                tunPacket.copyInto(p, 16, 12, 16)
                tunPacket.copyInto(p, 12, 16, 20)
                // The header checksum is computed with its own field set to zero.
                p[10] = 0
                p[11] = 0
                val cs = CyvoRaService.computeChecksum(ihl, p)
                p[10] = (cs shr 8).toByte()
                p[11] = (cs and 0xFF).toByte()
                // The request's ports are read and written back swapped, so the reply comes from
                // the port the query was sent to.
                val srcPort = ((tunPacket[ihl].toInt() and 0xFF) shl 8) or (tunPacket[ihl + 1].toInt() and 0xFF)
                val dstPort = ((tunPacket[ihl + 2].toInt() and 0xFF) shl 8) or (tunPacket[ihl + 3].toInt() and 0xFF)
                p[ihl] = (dstPort shr 8).toByte()
                p[ihl + 1] = (dstPort and 0xFF).toByte()
                p[ihl + 2] = (srcPort shr 8).toByte()
                p[ihl + 3] = (srcPort and 0xFF).toByte()
                val udpLen = 8 + responsePacket.size
                p[ihl + 4] = (udpLen shr 8).toByte()
                p[ihl + 5] = (udpLen and 0xFF).toByte()
                p[ihl + 6] = 0
                p[ihl + 7] = 0
                responsePacket.copyInto(p, ihl + 8, 0, responsePacket.size)
                // The UDP checksum adds a pseudo-header (both addresses, protocol 17, UDP length)
                // to the UDP header and payload read as 16-bit words; a trailing odd byte is
                // padded with a zero low byte.
                var udpSum = 0L
                for (i in 12 until 16 step 2) {
                    udpSum += (((p[i].toInt() and 0xFF) shl 8) or (p[i + 1].toInt() and 0xFF)).toLong()
                }
                for (i in 16 until 20 step 2) {
                    udpSum += (((p[i].toInt() and 0xFF) shl 8) or (p[i + 1].toInt() and 0xFF)).toLong()
                }
                udpSum += 17.toLong()
                udpSum += udpLen.toLong()
                var pos = ihl
                var remaining = udpLen
                while (remaining > 1) {
                    udpSum += (((p[pos].toInt() and 0xFF) shl 8) or (p[pos + 1].toInt() and 0xFF)).toLong()
                    pos += 2
                    remaining -= 2
                }
                if (remaining == 1) {
                    udpSum += ((p[pos].toInt() and 0xFF) shl 8).toLong()
                }
                // Folds carries above 16 bits back into the low 16 bits, giving a one's-complement
                // sum.
                while (udpSum shr 16 != 0L) {
                    udpSum = (udpSum and 0xFFFF) + (udpSum shr 16)
                }
                var udpCs = (udpSum.inv() and 0xFFFF).toInt()
                // In UDP a checksum of 0 means no checksum, so a computed 0 is sent as 0xFFFF.
                if (udpCs == 0) udpCs = 0xFFFF
                p[ihl + 6] = (udpCs shr 8).toByte()
                p[ihl + 7] = (udpCs and 0xFF).toByte()
                p
            } else {
                // This assumes a fixed 40-byte IPv6 header, so the reply is 40 + 8 + payload
                // bytes.
                val p = ByteArray(48 + responsePacket.size)
                tunPacket.copyInto(p, 0, 0, 40)
                // Version 6 is written into byte 0; bytes 1 to 3 stay as copied. The payload
                // length is the UDP length, next header is 17 and the hop limit is 64.
                p[0] = 0x60.toByte()
                val udpLen = responsePacket.size + 8
                p[4] = (udpLen shr 8).toByte()
                p[5] = (udpLen and 0xFF).toByte()
                p[6] = 17.toByte()
                p[7] = 64.toByte()
                // The 16-byte addresses at 8 and 24 are swapped.
                tunPacket.copyInto(p, 24, 8, 24)
                tunPacket.copyInto(p, 8, 24, 40)
                val srcPort = ((tunPacket[40].toInt() and 0xFF) shl 8) or (tunPacket[41].toInt() and 0xFF)
                val dstPort = ((tunPacket[42].toInt() and 0xFF) shl 8) or (tunPacket[43].toInt() and 0xFF)
                p[40] = (dstPort shr 8).toByte()
                p[41] = (dstPort and 0xFF).toByte()
                p[42] = (srcPort shr 8).toByte()
                p[43] = (srcPort and 0xFF).toByte()
                p[44] = p[4]
                p[45] = p[5]
                p[46] = 0
                p[47] = 0
                responsePacket.copyInto(p, 48, 0, responsePacket.size)
                var sum6 = 0L
                // The IPv6 pseudo-header sum covers both addresses, then the UDP length and next
                // header 17.
                for (i in 8 until 40 step 2) sum6 += (((p[i].toInt() and 0xFF) shl 8) or (p[i + 1].toInt() and 0xFF)).toLong()
                sum6 += udpLen.toLong() + 17
                var pos = 40
                var remaining = udpLen
                while (remaining > 1) {
                    sum6 += (((p[pos].toInt() and 0xFF) shl 8) or (p[pos + 1].toInt() and 0xFF)).toLong()
                    pos += 2
                    remaining -= 2
                }
                if (remaining == 1) sum6 += ((p[pos].toInt() and 0xFF) shl 8).toLong()
                while (sum6 shr 16 != 0L) {
                    sum6 = (sum6 and 0xFFFF) + (sum6 shr 16)
                }
                var cs6 = (sum6.inv() and 0xFFFF).toInt()
                if (cs6 == 0) cs6 = 0xFFFF
                p[46] = (cs6 shr 8).toByte()
                p[47] = (cs6 and 0xFF).toByte()
                p
            }
            // The lock keeps each packet write from interleaving with other writers on the same
            // stream; data usage grows only after a successful write.
            synchronized(outputStream) {
                try {
                    outputStream.write(response)
                    vpnService.dataUsageBytes += response.size.toLong()
                } catch (e: Exception) {
                    Log.e("StarDNS_VPN", "DNS Write Error", e)
                }
            }
        }
    }
}
