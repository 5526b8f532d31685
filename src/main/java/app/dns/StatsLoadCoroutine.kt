/*
 * Reads all DNS logs from the database on the caller's dispatcher, then hands them to
 * StatsLogsUpdater on the main thread.
 */
package app.dns

import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStatsLogs(activity: StatsActivity) {
    val logs: List<DnsLog> = AppDatabase.getDatabase(activity).dnsLogDao().getAllLogs()
    withContext(Dispatchers.Main) {
        StatsLogsUpdater(activity, logs).run()
    }
}
