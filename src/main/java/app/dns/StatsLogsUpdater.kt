/*
 * Replaces the adapter's full log list, reapplies its current filter text, and sets the loading
 * state from whether any logs exist.
 */
package app.dns

import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

class StatsLogsUpdater(val activity: StatsActivity, val logs: List<DnsLog>) {
    fun run() : Unit {
        val adapter = activity.dnsLogAdapter
        adapter.allLogs = logs
        adapter.applyFilter(adapter.filterText)
        StatsActivity.updateLoadingState(activity, logs.isNotEmpty())
    }
}
