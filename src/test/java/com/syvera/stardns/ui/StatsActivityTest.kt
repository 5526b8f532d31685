/*
 * Drives the stats screen under Robolectric through the ScreenTest helpers: each test opens
 * StatsActivity, acts on its bound views, and checks the views, the stored rows and the activities
 * it starts. DNS timing runs against two custom providers on the loopback address. The bandwidth
 * test runs against a local HTTP server whose address is passed in a system property. The log
 * tests seed DnsLog rows before the screen opens. rows() reads the texts of a RecyclerView's
 * attached children.
 */
package com.syvera.stardns.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DnsLog
import app.adapter.DnsSpeedResult
import com.sun.net.httpserver.HttpServer
import com.syvera.stardns.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class StatsActivityTest : ScreenTest() {
    /**
     * Opens the activity and returns its controller, which the tests use for get, recreate and
     * pause.
     */
    private fun start() = open(StatsActivity::class.java, Intent(app, StatsActivity::class.java))

    @Test
    fun dnsServerTestTimesTheFreeProvidersStoresTheResultsAndListsThemByLatency() {
        app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE).edit().putStringSet("custom_providers",
            setOf("Local A|https://127.0.0.1/dns-query|127.0.0.1", "Local B|https://127.0.0.1/dns-query|127.0.0.1")).commit()
        val controller = start()
        val stats = controller.get()
        // The filter below needs the loaded list, so the test waits for it first.
        until { stats.viewModel.providers.value != null }
        // Only the custom providers on this machine are timed: no provider's own address is reached.
        stats.viewModel.providers.value = stats.viewModel.providers.value!!.filter { it.isCustom }

        stats.binding.speedTestButton.performClick()
        // While the timing runs, the button stays disabled and the progress bar shows.
        assertFalse(stats.binding.speedTestButton.isEnabled)
        assertEquals(View.VISIBLE, stats.binding.dnsTestProgress.visibility)
        until { ShadowToast.getTextOfLatestToast() == "DNS Speed Test Completed" }
        // Max and progress are both 2, one step for each timed provider.
        assertEquals(2, stats.binding.dnsTestProgress.max)
        assertEquals(2, stats.binding.dnsTestProgress.progress)
        assertEquals(View.GONE, stats.binding.dnsTestProgress.visibility)
        assertTrue(stats.binding.speedTestButton.isEnabled)
        val stored = io { db.dnsSpeedDao().getAll() }
        assertEquals(setOf("Local A", "Local B"), stored.map { it.providerName }.toSet())
        assertTrue(stored.all { it.latency >= 0 })
        // The rows name each provider once, in this order, each with a whole number of
        // milliseconds.
        assertEquals(listOf("Local A", "Local B"), rows(stats.binding.speedList, R.id.nameText))
        assertTrue(rows(stats.binding.speedList, R.id.latencyText).all { it.matches(Regex("\\d+ ms")) })

        // Opened again, the screen lists the stored results, fastest first.
        io { db.dnsSpeedDao().insertResult(DnsSpeedResult("Local A", 900, 1)) }
        controller.recreate()
        val again = controller.get()
        // Three rows are stored but the list holds one per provider; Local A's row shows the
        // inserted 900 ms and so comes after Local B.
        until { again.dnsSpeedAdapter.itemCount == 2 }
        assertEquals(listOf("Local B", "Local A"), rows(again.binding.speedList, R.id.nameText))
        assertEquals("900 ms", rows(again.binding.speedList, R.id.latencyText)[1])
    }

    @Test
    fun bandwidthTestShowsTheMbpsItMeasuredOnTheGauge() {
        val served = AtomicInteger()
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/__down") { exchange ->
            val bytes = exchange.requestURI.query.substringAfter("bytes=").toInt()
            exchange.sendResponseHeaders(200, bytes.toLong())
            exchange.responseBody.use { it.write(ByteArray(bytes)) }
            served.incrementAndGet()
        }
        server.start()
        // The property points the bandwidth test at this server for as long as the test runs.
        System.setProperty("stardns.speedtest.url", "http://127.0.0.1:${server.address.port}/__down?bytes=2000000")
        try {
            val stats = start().get()
            stats.binding.refreshButton.performClick()
            assertFalse(stats.binding.refreshButton.isEnabled)
            assertEquals("Testing...", stats.binding.refreshButton.text.toString())
            until { stats.speedJob!!.isCompleted }
            // After the job completes, main-thread work posted up to 500 ms later runs before the
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

            assertEquals(1, served.get())
            val gauge = stats.binding.speedGauge
            assertTrue(gauge.value > 0f)
            // The label is the gauge value with one decimal in the US locale, so 12.34 reads 12.3
            // Mbps.
            assertEquals(String.format(Locale.US, "%.1f Mbps", gauge.value), gauge.text.toString())
            assertTrue(stats.binding.refreshButton.isEnabled)
            // Its label is a hidden resource (NPFog), which reads "Unknown".
            assertEquals("Unknown", stats.binding.refreshButton.text.toString())
        } finally {
            // Clearing the property and stopping the server keep later tests off this address.
            System.clearProperty("stardns.speedtest.url")
            server.stop(0)
        }
    }

    @Test
    fun queryLogShowsFiveEntriesSearchesByDomainClearsAndOpensTheHistory() {
        // Seven rows, site1.test to site7.test; the screen lists five of them.
        io { db.dnsLogDao().insertAll((1..7).map { DnsLog(0, "site$it.test", it * 1000L, "Resolved", 10L + it) }) }
        val stats = start().get()
        until { stats.dnsLogAdapter.itemCount == 5 }
        assertEquals(View.GONE, stats.binding.emptyLogText.visibility)

        // The upper-case search still finds site7.test, so matching ignores case.
        stats.binding.searchInput.setText("SITE7")
        until { rows(stats.binding.logList, R.id.domainText) == listOf("site7.test") }

        // Clearing empties both the list and the database, then disables the button and dims it to
        // 0.45 alpha.
        stats.binding.clearLogsButton.performClick()
        until { stats.binding.emptyLogText.visibility == View.VISIBLE }
        assertEquals(0, stats.dnsLogAdapter.itemCount)
        assertEquals(0, io { db.dnsLogDao().getAllLogs() }.size)
        assertFalse(stats.binding.clearLogsButton.isEnabled)
        assertEquals(0.45f, stats.binding.clearLogsButton.alpha)

        stats.binding.filterButton.performClick()
        assertEquals(DnsLogHistoryActivity::class.java.name, shadowOf(stats).nextStartedActivity.component!!.className)
    }

    @Test
    fun upgradeOpensThePaywallAndBackCloses() {
        val stats = start().get()
        assertEquals(View.VISIBLE, stats.binding.upgradeCard.visibility)
        stats.binding.upgradeButton.performClick()
        assertEquals(PaywallActivity::class.java.name, shadowOf(stats).nextStartedActivity.component!!.className)

        val toolbar = stats.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(stats.isFinishing)
    }

    @Test
    fun statusBroadcastReloadsTheLogWhileTheScreenIsShown() {
        val controller = start()
        val stats = controller.get()
        until { stats.binding.emptyLogText.visibility == View.VISIBLE }
        // Scoped to the app's package, so only the app's own receivers get it.
        val status = Intent("com.syvera.stardns.UPDATE_STATUS").setPackage(app.packageName)

        io { db.dnsLogDao().insertAll(listOf(DnsLog(0, "new.test", 1, "Resolved", 5))) }
        // While the screen is resumed, the broadcast reloads the list from the database.
        app.sendBroadcast(status)
        until { rows(stats.binding.logList, R.id.domainText) == listOf("new.test") }
        assertEquals(View.GONE, stats.binding.emptyLogText.visibility)

        // Once paused, the screen must ignore the same broadcast.
        controller.pause()
        io { db.dnsLogDao().insertAll(listOf(DnsLog(0, "later.test", 2, "Resolved", 5))) }
        app.sendBroadcast(status)
        // About 200 ms of main-looper time and real sleep give a late reload a chance to show
        // before the check that the list kept one row.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertEquals(1, stats.dnsLogAdapter.itemCount)
    }

    /**
     * Only children attached to the RecyclerView are read, and the !! fails the test when a row
     * lacks the view id.
     */
    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
}
