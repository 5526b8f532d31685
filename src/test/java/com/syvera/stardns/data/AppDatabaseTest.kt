/*
 * Tests the database through its two DAOs, running every query on a worker thread. The file also
 * provides closeDatabase, which other test classes call before and after tests so each starts
 * without an open singleton. The cases cover log listing and deleteAll, one speed result per
 * provider, and opening a hand-built version-1 file so the upgrade path runs on existing data.
 */
package com.syvera.stardns.data

import android.database.sqlite.SQLiteDatabase
import app.adapter.DnsLog
import app.adapter.DnsSpeedResult
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/** The database singleton outlives a Robolectric test's Application; tests that open it close it. */
fun closeDatabase() {
    AppDatabase.instance?.close()
    // Nulling the field after close stops later callers from reaching the closed instance through
    // it.
    AppDatabase.instance = null
}

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Room refuses queries on the main thread, as the app's callers know. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Before
    fun freshDatabase() = closeDatabase()

    @Test
    fun logsComeBackInQueryOrderAndDeleteAllEmptiesThem() {
        val dao = AppDatabase.getDatabase(app).dnsLogDao()
        io { dao.insertAll(listOf(DnsLog(0, "b.test", 2000, "NOERROR", 12), DnsLog(0, "a.test", 1000, "SERVFAIL", 30))) }
        assertEquals(listOf("b.test", "a.test"), io { dao.getAllLogs() }.map { it.domain })
        io { dao.deleteAll() }
        assertEquals(0, io { dao.getAllLogs() }.size)
    }

    @Test
    fun aNewSpeedResultReplacesTheProvidersOlderOne() {
        val dao = AppDatabase.getDatabase(app).dnsSpeedDao()
        // Both inserts use the same provider name, so this checks what happens on a duplicate key.
        io { dao.insertResult(DnsSpeedResult("Quad9", 40, 1)); dao.insertResult(DnsSpeedResult("Quad9", 25, 2)) }
        // Only the later result is left, so a new result for a provider replaces the old one
        // instead of adding a row.
        assertEquals(listOf(DnsSpeedResult("Quad9", 25, 2)), io { dao.getAll() })
    }

    @Test
    fun versionOneDatabaseMigratesKeepingItsLogs() {
        // The name must match the file getDatabase opens, or the old table and row would never be
        // seen.
        val file = app.getDatabasePath("stardns_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `dns_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` TEXT NOT NULL, `latency` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO dns_logs (domain, timestamp, status, latency) VALUES ('kept.test', 5, 'NOERROR', 9)")
            // Setting the user version to 1 makes the next open treat this as an old database and
            // upgrade it.
            db.version = 1
        }
        val database = AppDatabase.getDatabase(app)
        // The row gets id 1 from AUTOINCREMENT and must come through the upgrade unchanged.
        assertEquals(listOf(DnsLog(1, "kept.test", 5, "NOERROR", 9)), io { database.dnsLogDao().getAllLogs() })
        io { database.dnsSpeedDao().insertResult(DnsSpeedResult("Google", 10, 3)) }
        // A speed result can be stored after the upgrade, so the upgrade left a working speed
        // table.
        assertEquals(1, io { database.dnsSpeedDao().getAll() }.size)
    }
}
