/*
 * Pings every provider in parallel and tells the stats screen on the main thread once all pings
 * have finished. Each provider gets its own IO job that calls pingHost with the shared database,
 * the result map, the IntRef counter and the full provider list. awaitAll holds back the
 * completion callback until every job has returned.
 */
package app.dns

import app.adapter.DnsProvider
import app.adapter.DnsSpeedResult
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class LogRowsBuilder(private val activity: StatsActivity, private val providers: List<DnsProvider>) {
    suspend fun run(scope: CoroutineScope) {
        val db = AppDatabase.getDatabase(activity)
        // Keyed by string and filled by the jobs, so insertion order follows the order in which
        // pings finish.
        val resultMap = LinkedHashMap<String, Pair<DnsProvider, DnsSpeedResult?>>()
        // Shared counter, updated by every ping job
        val completedPings = Ref.IntRef()
        
        // Starts one IO job per provider. All jobs share resultMap and the completedPings counter.
        val jobs = providers.map { provider ->
            scope.async(Dispatchers.IO) {
                activity.pingHost(provider, db, completedPings, resultMap, providers)
            }
        }
        // awaitAll rethrows the first job failure, which skips speedTestCompleted. With an empty
        // provider list it returns at once, and completion still fires.
        jobs.awaitAll()
        
        withContext(Dispatchers.Main) {
            activity.speedTestCompleted()
        }
    }
}
