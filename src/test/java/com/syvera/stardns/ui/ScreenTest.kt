package com.syvera.stardns.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.syvera.stardns.data.AppDatabase
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/**
 * What the screen tests share. The JVM keeps statics across tests that Android would not keep past
 * one process: androidx's view-model factory bound to an earlier test's Application, and the
 * database singleton, which an earlier test's late background work may have opened in its own
 * (since deleted) folder. Both are dropped before each test; after it the screens are destroyed,
 * which stops their background work, and the database is closed.
 */
abstract class ScreenTest {
    val app = RuntimeEnvironment.getApplication()!!
    val db: AppDatabase by lazy { AppDatabase.getDatabase(app) }
    private val started = mutableListOf<ActivityController<*>>()

    /** Starts a screen by intent, as Android does. */
    fun <A : Activity> open(type: Class<A>, intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup().also { started += it }

    @Before
    fun forgetEarlierTests() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").run {
            isAccessible = true
            set(null, null)
        }
        closeDatabase()
    }

    @After
    fun destroyScreens() {
        started.forEach { runCatching { it.destroy() } }
        closeDatabase()
    }

    fun closeDatabase() = AppDatabase::class.java.getDeclaredField("instance").run {
        isAccessible = true
        (get(null) as AppDatabase?)?.close()
        set(null, null)
    }

    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Runs the main looper (and its frames) until the app's background work has shown [done]. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
