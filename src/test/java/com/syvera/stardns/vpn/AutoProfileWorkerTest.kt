/*
 * Checks which connection profile AutoProfileWorker applies by running it synchronously and
 * reading the provider name on the service start it makes. on() sets the SSID and transport of the
 * shadowed active network. profile() builds profiles that differ only by name, trigger, value,
 * days and default flag, and TaggedHolder stores them before each run. Shared preferences and the
 * notification shadow show what an applied profile leaves behind.
 */
package com.syvera.stardns.vpn

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.adapter.ConnectionProfile
import app.adapter.DnsMode
import app.adapter.ProfileTrigger
import app.adapter.TaggedHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AutoProfileWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The name serves as the id and as the prefix of the URL and the provider name, so applying
     * home stores home DNS.
     */
    private fun profile(name: String, trigger: ProfileTrigger, value: String = "", days: Set<String> = emptySet(), isDefault: Boolean = false) =
        ConnectionProfile(name, name, "https://$name.test/q", "$name DNS", "127.0.0.1", null, null, null, DnsMode.FAST_MODE,
            trigger, value, 0, 0, days, false, false, false, 1L, isDefault)

    private fun on(ssid: String, transport: Int) {
        val wifi = ShadowWifiInfo.newInstance()
        shadowOf(wifi).setSSID(ssid)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the worker; gives the profile it applied (by the refresh it sent), or null. */
    private fun run(): String? {
        TestListenableWorkerBuilder<AutoProfileWorker>(app).build().startWork().get()
        // nextStartedService takes the start off Robolectric's queue, so each run sees only its
        // own start.
        return shadowOf(app).nextStartedService?.getStringExtra("extra_provider_name")
    }

    @Test
    fun appliesTheMatchingProfileBySsidThenNetworkThenScheduleThenDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so Sunday gives 7 and Monday
        // (2) gives 1.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 7 else it - 1 }
        val store = TaggedHolder(app)
        val scheduled = profile("night", ProfileTrigger.SCHEDULE, days = setOf(today.toString()))
        // today % 7 + 1 is the next day, with 7 wrapping to 1, so this schedule never matches
        // today.
        val otherDay = profile("weekly", ProfileTrigger.SCHEDULE, days = setOf((today % 7 + 1).toString()))
        // The schedules come first in the list, so the choices below follow trigger priority, not
        // list position.
        val all = listOf(otherDay, scheduled, profile("mobile", ProfileTrigger.NETWORK_TYPE, "cellular"),
            profile("home", ProfileTrigger.WIFI_SSID, "HomeNet"), profile("fallback", ProfileTrigger.MANUAL, isDefault = true))
        store.saveList(all)

        // HomeNet over cellular matches both the SSID profile and the network-type profile.
        on("HomeNet", NetworkCapabilities.TRANSPORT_CELLULAR)
        // With the VPN disabled, nothing is applied.
        assertEquals(null, run())
        prefs.edit().putBoolean("is_vpn_enabled", true).apply()
        // Once the VPN is enabled, the SSID profile wins over the cellular one.
        assertEquals("home DNS", run())
        assertEquals(listOf("home", "home DNS", "FAST_MODE"),
            listOf("active_profile_id", "selected_provider_name", "dns_mode").map { prefs.getString(it, null) })
        assertEquals(1, notifications.size())

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // home is already active, so a second run starts no service and posts no notification.
        assertEquals(null, run())
        assertEquals(0, notifications.size())

        on("Cafe", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals("mobile DNS", run())
        on("Cafe", NetworkCapabilities.TRANSPORT_ETHERNET)
        // Ethernet matches no network profile, so today's schedule applies rather than the weekly
        // one.
        assertEquals("night DNS", run())
        store.saveList(all - scheduled)
        // With no matching schedule left, the default profile applies.
        assertEquals("fallback DNS", run())
        // Three switches since cancelAll leave a single notification, so each switch replaces the
        // same one.
        assertEquals(1, notifications.size())
    }

    @Test
    fun aProfileThatFailsToApplyIsNotMarkedActiveSoTheNextRunAppliesIt() {
        prefs.edit().putBoolean("is_vpn_enabled", true).apply()
        TaggedHolder(app).saveList(listOf(profile("fallback", ProfileTrigger.MANUAL, isDefault = true)))
        // Android refuses to start a foreground service from the background.
        val refusing = object : ContextWrapper(app) {
            // Returning itself keeps any calls the worker makes through applicationContext on this
            // throwing wrapper.
            override fun getApplicationContext() = this
            override fun startForegroundService(service: Intent?): ComponentName? = throw IllegalStateException("background start")
        }
        val result = TestListenableWorkerBuilder<AutoProfileWorker>(refusing).build().startWork().get()
        // The refused start fails the work and leaves active_profile_id unset, so an ordinary run
        // afterwards still applies fallback.
        assertEquals(ListenableWorker.Result.failure(), result)
        assertEquals(null, prefs.getString("active_profile_id", null))
        assertEquals("fallback DNS", run())
    }
}
