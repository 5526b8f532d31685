/*
 * Deletes every stored DNS log, then on the main thread resets the stats screen's log adapter,
 * turns off its loading state and shows a confirmation toast.
 */
package app.dns

import android.widget.Toast
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

class StatsLogLoader(private val activity: StatsActivity) {
    suspend fun run() {
        val db = AppDatabase.getDatabase(activity)
        // Clears the stored logs, then empties the log list on the main thread
        db.dnsLogDao().deleteAll()
        
        withContext(Dispatchers.Main) {
            activity.dnsLogAdapter.allLogs = emptyList()
            // Reapplies the current filter text instead of clearing it, so the user's filter stays
            // while the shown list becomes empty.
            activity.dnsLogAdapter.applyFilter(activity.dnsLogAdapter.filterText)
            StatsActivity.updateLoadingState(activity, false)
            Toast.makeText(activity, activity.getString(NPFog.d(2131128283)), Toast.LENGTH_SHORT).show()
        }
    }
}
