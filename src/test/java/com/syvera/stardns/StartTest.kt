/*
 * Checks the launch path end to end. The launcher intent must name SplashActivity, which after two
 * seconds of looper time must start MainActivity exactly once. That main screen must then show the
 * default provider name and a START button.
 */
package com.syvera.stardns

import android.content.Intent
import android.os.Looper
import com.syvera.stardns.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Without this, view models built here would bind to an earlier test's Application.
     */
    @Before
    fun freshViewModels() = resetViewModelFactory()

    @Test
    fun launcherLeadsToMainScreenOnce() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        val started: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // A second poll returning null shows the splash did not start the main screen twice.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AdGuard", main.binding.tvSelectedDns.text.toString())
        assertEquals("START", main.binding.btnConnect.text.toString())
    }
}
