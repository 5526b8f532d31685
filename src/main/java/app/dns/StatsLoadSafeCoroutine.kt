package app.dns

import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStatsLogsSafe(activity: StatsActivity) {
    try {
        val logs: List<DnsLog> = AppDatabase.getDatabase(activity).dnsLogDao().getAllLogs()
        // The first element is the newest, as getAllLogs returns logs newest first.
        val last: DnsLog? = logs.firstOrNull()
        withContext(Dispatchers.Main) {
            StatsSummaryUpdater(last, activity).run()
        }
    } catch (ignored: Exception) { }
}
