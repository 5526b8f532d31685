/*
 * Checks which background paths start CyvoRaService with the START action, depending on the
 * is_vpn_enabled and auto_start_on_boot preferences. startedBy() clears Robolectric's record of
 * started services, runs a trigger, idles the main looper and returns the action of the start that
 * followed. The boot and update paths use package-scoped broadcasts, and the watchdog paths use
 * the alarm and unique work the service schedules when it starts.
 */
package com.syvera.stardns.vpn

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.dns2.DnsSettingsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The background restarts of the VPN: boot, app update, and the watchdog alarm and worker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDevice::class])
class VpnRestartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = DnsSettingsAdapter(app)

    @Before
    fun testWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    private fun flags(enabled: Boolean, autoStart: Boolean = false) {
        // commit() stores both flags before the trigger reads them.
        prefs.sharedPreferences.edit().putBoolean("is_vpn_enabled", enabled).putBoolean("auto_start_on_boot", autoStart).commit()
    }

    /** The action of the service start that [trigger] caused, or null when it started none. */
    private fun startedBy(trigger: () -> Unit): String? {
        // Clearing first keeps starts from earlier triggers out of the result.
        shadowOf(app).clearStartedServices()
        trigger()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService ?: return null
        // Any start must target CyvoRaService.
        assertEquals(CyvoRaService::class.java.name, started.component!!.className)
        return started.action
    }

    private fun broadcast(action: String) = startedBy { app.sendBroadcast(Intent(action).setPackage(app.packageName)) }

    @Test
    fun bootStartsTheVpnOnlyWithBothFlagsSet() {
        flags(enabled = true, autoStart = true)
        assertEquals("com.syvera.stardns.START", broadcast(Intent.ACTION_BOOT_COMPLETED))
        // Boot needs both flags; either one alone starts nothing.
        flags(enabled = true, autoStart = false)
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED))
        flags(enabled = false, autoStart = true)
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED))
    }

    @Test
    fun appUpdateStartsTheVpnWheneverItWasEnabled() {
        flags(enabled = true)
        assertEquals("com.syvera.stardns.START", broadcast(Intent.ACTION_MY_PACKAGE_REPLACED))
        // After an update only is_vpn_enabled counts; auto-start alone starts nothing.
        flags(enabled = false, autoStart = true)
        assertNull(broadcast(Intent.ACTION_MY_PACKAGE_REPLACED))
    }

    @Test
    fun theWatchdogsTheVpnSchedulesStartItWhenEnabled() {
        // Starting the VPN twice leaves one watchdog worker and one alarm.
        repeat(2) {
            val service = Robolectric.buildService(CyvoRaService::class.java, Intent("com.syvera.stardns.START")).create().startCommand(0, 1)
            TunDevice.ends.poll(10, TimeUnit.SECONDS)!!
            // Waits for the tunnel and the running loop before stopping, so each start runs
            // through fully.
            for (i in 0 until 100) if (!service.get().running) Thread.sleep(10)
            service.withIntent(Intent("com.syvera.stardns.STOP")).startCommand(0, 2).destroy()
        }
        // single() fails unless the two starts left exactly one watchdog work item and exactly one
        // alarm.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("vpn_watchdog").get().single()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!

        // The flags are set after scheduling, so the watchdogs read them when they fire.
        flags(enabled = true)
        assertEquals("com.syvera.stardns.START", startedBy { alarm.operation!!.send() })
        // setPeriodDelayMet runs the periodic watchdog work.
        assertEquals("com.syvera.stardns.START", startedBy { driver.setPeriodDelayMet(work.id) })
        flags(enabled = false)
        assertNull(startedBy { alarm.operation!!.send() })
        assertNull(startedBy { driver.setPeriodDelayMet(work.id) })
    }
}
