/*
 * Drives the query-history screen the way a user reaches it. Logs are written on a worker thread,
 * the Stats screen is opened and its filter button clicked, and the intent it starts opens the
 * history screen. The list is filled by background work, so checks wait through until from
 * ScreenTest instead of asserting at once. Tests cover row order and texts, the empty state,
 * search, clearing, and the toolbar's up button.
 */
package com.syvera.stardns.ui

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.adapter.DnsLog
import com.syvera.stardns.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DnsLogHistoryActivityTest : ScreenTest() {
    /** Opens the history as the Stats screen's history button does. */
    private fun openFromStats(vararg logs: DnsLog): DnsLogHistoryActivity {
        io { db.dnsLogDao().insertAll(logs.toList()) }
        val stats = open(StatsActivity::class.java, Intent(app, StatsActivity::class.java)).get()
        stats.binding.filterButton.performClick()
        val history = open(DnsLogHistoryActivity::class.java, shadowOf(stats).nextStartedActivity).get()
        // Either condition ends the wait: the empty text when no logs were given, or one list row
        // per inserted log.
        until { history.binding.emptyView.visibility == View.VISIBLE || history.binding.logList.childCount == logs.size }
        return history
    }

    @Test
    fun listShowsTheLoggedQueriesNewestFirstOrTheEmptyText() {
        val history = openFromStats(DnsLog(0, "a.test", 1_000, "Resolved", 12), DnsLog(0, "b.test", 2_000, "Resolved", 30))
        // The log at timestamp 2000 is listed above the one at 1000, so rows run newest first.
        assertEquals(listOf("b.test", "a.test"), rows(history, R.id.domainText))
        val time = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // The expected times are built with the same pattern and device locale, so the check holds
        // in any time zone.
        assertEquals(listOf(time.format(Date(2_000)), time.format(Date(1_000))), rows(history, R.id.timeText))
        // The latency and status texts are hidden resources (NPFog), which read "Unknown".
        assertEquals(listOf("Unknown", "Unknown"), rows(history, R.id.latencyText))
        assertEquals(View.GONE, history.binding.emptyView.visibility)
        assertTrue(history.binding.clearButton.isEnabled)

        io { db.dnsLogDao().deleteAll() }
        // A fresh screen is opened after deleting, so the empty state is checked from a first
        // load.
        val empty = openFromStats()
        assertEquals(View.VISIBLE, empty.binding.emptyView.visibility)
        assertEquals(View.GONE, empty.binding.logList.visibility)
    }

    @Test
    fun searchFiltersByDomainOrStatusAsTyped() {
        val history = openFromStats(DnsLog(0, "ads.example", 1_000, "Blocked", 5), DnsLog(0, "news.test", 2_000, "Resolved", 9))
        // Upper-case BLOCK finds the row whose status is Blocked, so matching ignores case.
        history.binding.searchInput.setText("BLOCK")
        until { rows(history, R.id.domainText) == listOf("ads.example") }
        history.binding.searchInput.setText("news")
        until { rows(history, R.id.domainText) == listOf("news.test") }
        // Clearing the search text brings back both rows.
        history.binding.searchInput.setText("")
        until { rows(history, R.id.domainText).size == 2 }
    }

    @Test
    fun clearEmptiesTheDatabaseAndTheListAndDimsTheButton() {
        val history = openFromStats(DnsLog(0, "a.test", 1_000, "Resolved", 12))
        history.binding.clearButton.performClick()
        until { history.binding.emptyView.visibility == View.VISIBLE }
        // Clearing removes the rows from the database, not only from the list.
        assertEquals(0, io { db.dnsLogDao().getAllLogs() }.size)
        assertEquals(0, history.adapter.itemCount)
        assertEquals("Query history cleared", ShadowToast.getTextOfLatestToast())
        assertFalse(history.binding.clearButton.isEnabled)
        // A disabled clear button is drawn at 0.45 alpha.
        assertEquals(0.45f, history.binding.clearButton.alpha)
    }

    @Test
    fun backCloses() {
        val history = openFromStats()
        // The toolbar's up control is found as its ImageButton child, and clicking it finishes the
        // screen.
        val toolbar = history.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(history.isFinishing)
    }

    /**
     * Returns one text per list child, read from the view with the given id; the !! fails the test
     * if a row has no such view.
     */
    private fun rows(history: DnsLogHistoryActivity, id: Int) = history.binding.logList.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
    }
}
