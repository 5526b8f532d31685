/*
 * Measures how long one provider's UDP address takes to answer a reachability check, stores the
 * time as a DnsSpeedResult, and then reports it to speedProgress on the main dispatcher. The
 * counter, result map and provider list are passed through unchanged for speedProgress to update.
 */
package app.dns

import app.adapter.DnsProvider
import app.adapter.DnsSpeedResult
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress
import kotlin.jvm.internal.Ref

internal suspend fun StatsActivity.pingHost(server: DnsProvider, db: AppDatabase, progressCount: Ref.IntRef, resultMap: LinkedHashMap<String, Pair<DnsProvider, DnsSpeedResult?>>, dnsList: List<DnsProvider>) {
    val dnsIp = server.udpIp

    val start = System.currentTimeMillis()

    // -1 marks an unreachable server
    val latency = try {
        // isReachable waits up to 1000 ms. Because start is taken before getByName, the measured
        // time also includes the host-name lookup.
        val reachable = InetAddress.getByName(dnsIp).isReachable(1000)

        if (reachable) {
            System.currentTimeMillis() - start
        } else {
            -1L
        }
    } catch (e: Exception) {
        -1L
    }

    val result = DnsSpeedResult(
        providerName = server.name,
        latency = latency,
        timestamp = System.currentTimeMillis()
    )

    db.dnsSpeedDao().insertResult(result)

    withContext(Dispatchers.Main) {
        speedProgress(progressCount, result, resultMap, server, dnsList)
    }
}
