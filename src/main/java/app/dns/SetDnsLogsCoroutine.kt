/*
 * Replaces the history adapter's items with the loaded logs, rebuilds them, and then updates the
 * loading state.
 */
package app.dns

import app.adapter.DnsLog
import com.syvera.stardns.ui.DnsLogHistoryActivity

internal fun DnsLogHistoryActivity.setDnsLogs(logs: List<DnsLog>) {
    adapter.allItems = logs
    adapter.rebuildItems()
    DnsLogHistoryActivity.setLoading(this, logs.isNotEmpty())
}
