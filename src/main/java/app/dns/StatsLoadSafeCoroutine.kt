package app.dns

import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStatsLogsSafe(activity: StatsActivity) {
    try {
        val logs: List<DnsLog> = AppDatabase.getDatabase(activity).dnsLogDao().getAllLogs()
        // The last element is taken as the newest, which assumes getAllLogs returns logs in
        // ascending order.
        val last: DnsLog? = logs.lastOrNull()
        withContext(Dispatchers.Main) {
            StatsSummaryUpdater(last, activity).invokeSuspend()
        }
    } catch (ignored: Exception) { }
}
