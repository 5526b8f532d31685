/*
 * Suspending routine that wipes the DNS log table and then brings the history screen in line with
 * it. The delete runs on whatever dispatcher calls run(); only the adapter, loading and toast
 * steps switch to Main.
 */
package app.dns

import com.syvera.stardns.R
import android.widget.Toast
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.DnsLogHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DnsLogHistoryLoader(private val activity: DnsLogHistoryActivity) {
    suspend fun run() {
        val db = AppDatabase.getDatabase(activity)
        // Clears the stored logs, then empties the history list on the main thread
        db.dnsLogDao().deleteAll()
        
        withContext(Dispatchers.Main) {
            activity.adapter.allItems = emptyList()
            // Runs after allItems is replaced so the rows it rebuilds come from the emptied list.
            activity.adapter.rebuildItems()
            DnsLogHistoryActivity.setLoading(activity, false)
            Toast.makeText(activity, R.string.history_cleared, Toast.LENGTH_SHORT).show()
        }
    }
}
