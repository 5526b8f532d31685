package app.dns

import app.adapter.DnsLog
import com.syvera.stardns.ui.DnsLogHistoryActivity

internal fun DnsLogHistoryActivity.setDnsLogs(logs: List<DnsLog>) {
    adapter.setItems(logs)
    // The flag passed is true when there are logs to show.
    updateEmptyState(logs.isNotEmpty())
}
