package app.dns

import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

class StatsLogsUpdater(val activity: StatsActivity, val logs: List<DnsLog>) {
    fun invokeSuspend() : Unit {
        val statsActivity: StatsActivity = activity
        val adapter1 = statsActivity.dnsLogAdapter
        adapter1.allLogs = logs
        // Reapplying the current filter keeps the user's filter after the full list is replaced.
        adapter1.applyFilter(adapter1.filterText)
        // This receives true when logs exist and false when the list is empty.
        StatsActivity.updateLoadingState(statsActivity, logs.isNotEmpty())
    }
}
