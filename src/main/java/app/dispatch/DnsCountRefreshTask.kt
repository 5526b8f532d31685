/*
 * Measures DNS latency for each provider in the view model, stores the results and shows the
 * fastest. Measuring runs on the caller's dispatcher. UI work switches to Main:
 * TestProgressUpdater runs before each provider, and ResultsRenderer runs once at the end with up
 * to five results. If the providers value is null, it returns before touching the UI.
 */
package app.dispatch

import com.syvera.stardns.MainActivity
import com.syvera.stardns.data.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runFastestDnsTest(
    activity: MainActivity,
    testStatusText: android.widget.TextView,
    progressBar: android.widget.ProgressBar,
    resultsLayout: android.widget.LinearLayout,
    activateButton: com.google.android.material.button.MaterialButton,
    activeDialog: androidx.appcompat.app.AlertDialog,
) {
    val profiles = activity.mainViewModel.providers.value ?: return
    val measuredServers = ArrayList<Pair<app.adapter.DnsProvider, Long>>()
    val hasIpv6 = app.shared.NetworkUtils.isIpv6Active(activity)
    profiles.forEachIndexed { index, profile ->
        withContext(Dispatchers.Main, TestProgressUpdater(testStatusText, profile, index, profiles, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        val v4Time = app.speedtest.LongComparator.measureLatency(profile.udpIp)
        // A non-positive time counts as a failed probe. Long.MAX_VALUE marks "no valid time yet".
        var bestTime = if (v4Time > 0) minOf(Long.MAX_VALUE, v4Time) else Long.MAX_VALUE

        // The IPv6 address only counts when the device has IPv6 connectivity
        if (hasIpv6 && profile.udpIpV6 != null) {
            val v6Time = app.speedtest.LongComparator.measureLatency(profile.udpIpV6)
            if (v6Time > 0) {
                // The lower of the two times is kept. For example, v4 40 and v6 25 give 25; v4 -1
                // and v6 30 give 30.
                bestTime = minOf(bestTime, v6Time)
            }
        }

        // A provider with no positive measurement is neither saved nor shown.
        if (bestTime != Long.MAX_VALUE) {
            measuredServers.add(Pair(profile, bestTime))
        }
        kotlinx.coroutines.delay(10)
    }
    // Sorts ascending by latency, so the fastest comes first.
    if (measuredServers.size > 1) {
        val comparator =
            Comparator<Pair<app.adapter.DnsProvider, Long>> { o1, o2 ->
                compareValues(
                    o1.second,
                    o2.second
                )
            }
        measuredServers.sortWith(comparator)
    }
    // take(5) gives fewer than five when fewer providers answered, and an empty list when none
    // did.
    val topResults = measuredServers.take(5)
    val db = AppDatabase.getDatabase(activity)
    // Every measured provider is saved, not only the top five, each stamped with the current time.
    measuredServers.forEach { (profile, time) ->
        db.dnsSpeedDao().insertResult(
            app.adapter.DnsSpeedResult(profile.name, time, System.currentTimeMillis())
        )
    }
    withContext(
        Dispatchers.Main,
        ResultsRenderer(progressBar, testStatusText, activity, resultsLayout, topResults, activateButton, activeDialog, null)
            as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
    )
}
