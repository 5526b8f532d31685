/*
 * Replaces the speed adapter's rows with the given pairs in the caller's order and redraws the
 * whole list.
 */
package app.dns

import app.adapter.DnsSpeedResult
import app.adapter.DnsProvider
import com.syvera.stardns.ui.StatsActivity

internal fun StatsActivity.updateSpeedList(
    sorted: List<Pair<DnsProvider, DnsSpeedResult?>>
) {
    dnsSpeedAdapter.items = sorted
    dnsSpeedAdapter.notifyDataSetChanged()
}
