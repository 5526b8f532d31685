package app.dns

import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.DnsLogHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DnsLogHistoryActivity.loadDnsLogs() {
    // Runs on the calling dispatcher; the adapter is only touched on Main.
    val logs = AppDatabase.getDatabase(this).dnsLogDao().getAll()

    withContext(Dispatchers.Main) {
        setDnsLogs(logs)
    }
}
