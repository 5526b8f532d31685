/*
 * Records one finished ping. It increments the shared counter shown by the progress bar, stores
 * the result under the provider name, and redraws the full provider list.
 */
package app.dns

import app.adapter.DnsProvider
import app.adapter.DnsSpeedResult
import com.syvera.stardns.ui.StatsActivity
import kotlin.jvm.internal.Ref

internal fun StatsActivity.speedProgress(progressCount: Ref.IntRef, result: DnsSpeedResult?, resultMap: LinkedHashMap<String, Pair<DnsProvider, DnsSpeedResult?>>, server: DnsProvider, dnsList: List<DnsProvider>) {
    progressCount.element++
    binding.dnsTestProgress.progress = progressCount.element
    resultMap[server.name] = server to result
    val liveSorted = dnsList
        .map { dns ->
            val res = resultMap[dns.name]?.second
            dns to res
        }
        .sortedWith(compareBy<Pair<DnsProvider, DnsSpeedResult?>>({ it.first.isPro }, { it.first.name }))
    dnsSpeedAdapter.items = liveSorted
    dnsSpeedAdapter.notifyDataSetChanged()
    binding.speedList.scrollToPosition(0)
}
