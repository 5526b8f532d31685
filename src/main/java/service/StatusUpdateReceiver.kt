package service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dns.loadStatsLogs
import app.dns.loadStatsLogsSafe
import com.syvera.stardns.ui.StatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the VPN service's status broadcast (com.syvera.stardns.UPDATE_STATUS). Kind 1 is the
 * Stats screen: it reloads the query log and the last-query summary from the database.
 */
class StatusUpdateReceiver(private val activity: AppCompatActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            1 -> {
                // Kind 1 must only be built with a StatsActivity; any other activity throws
                // ClassCastException here.
                val stats = activity as StatsActivity
                // The loads read the database, so they run on IO, and lifecycleScope cancels them
                // once the Stats screen is destroyed.
                stats.lifecycleScope.launch(Dispatchers.IO) {
                    loadStatsLogs(stats)
                    loadStatsLogsSafe(stats)
                }
            }
        }
    }
}
