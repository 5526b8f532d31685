/*
 * Exercises the main screen's buttons under Robolectric against a real MainActivity. The tests
 * cover VPN connect and disconnect, the DNS mode toggle, fastest-provider timing, kids mode,
 * rewarded ads, navigation and the battery prompt. Each test sets state through committed
 * preferences and shadow settings, clicks views and runs the main looper. It then checks
 * preferences, view text, toasts, dialogs and the recorded activity and service intents. Set-up
 * resets the view-model factory and the VPN permission result, and clean-up clears the
 * latency-host property and closes the database.
 */
package com.syvera.stardns

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dns.DnsFragment
import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.data.closeDatabase
import com.syvera.stardns.ui.PaywallActivity
import com.syvera.stardns.ui.SettingsActivity
import com.syvera.stardns.ui.StatsActivity
import com.syvera.stardns.vpn.CyvoRaService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)

    @Before
    fun freshState() {
        resetViewModelFactory()
        // A null prepare result makes VpnService.prepare report that permission is already
        // granted, so connect starts the service without asking.
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun cleanUp() {
        // Cleared so that a later test does not inherit the loopback latency host set by the
        // fastest-DNS test.
        System.clearProperty("stardns.latency.host")
        closeDatabase()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** The next screen started, past the notification-permission request. */
    private fun started(main: Activity): Intent =
        generateSequence { shadowOf(main).nextStartedActivity }.first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /**
     * Searches the view tree depth-first for a TextView with exactly this text. It is used for
     * messages shown in a view rather than in a toast.
     */
    private fun shows(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    private fun connected(main: MainActivity) {
        main.mainViewModel.onVpnStateChanged("CONNECTED", true)
        idle()
    }

    @Test
    fun connectAsksPermissionStartsTheServiceAndDisconnectStopsIt() {
        // A non-null prepare intent means permission is still needed, so the first click launches
        // that intent for a result instead of starting the service.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        val main = start()
        main.binding.btnConnect.performClick()
        idle()
        assertEquals(1, prefs.getInt("connect_click_count", 0))
        val ask = shadowOf(main).nextStartedActivityForResult
        // Cancelling the permission request must show a toast and start no service. The click
        // count was already recorded before the request.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertEquals("VPN Permission Denied", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedService)

        ShadowVpnService.setPrepareResult(null)
        main.binding.btnConnect.performClick()
        idle()
        val startIntent = shadowOf(app).nextStartedService
        assertEquals(CyvoRaService::class.java.name, startIntent.component!!.className)
        assertEquals("com.syvera.stardns.START", startIntent.action)

        // The status broadcast is limited to this package. Its state, uptime and traffic extras
        // drive the button label and the two stat texts.
        app.sendBroadcast(Intent("com.syvera.stardns.UPDATE_STATUS").setPackage(app.packageName)
            .putExtra("state", "CONNECTED").putExtra("uptime", "00:00:05").putExtra("traffic", "1.50 KB"))
        idle()
        assertEquals("STOP", main.binding.btnConnect.text.toString())
        assertEquals("00:00:05", main.binding.tvPrimaryStat.text.toString())
        assertEquals("1.50 KB", main.binding.tvTertiaryStat.text.toString())

        // With the enabled flag set, the next click stops the service instead, resets the label to
        // START and clears the flag.
        prefs.edit().putBoolean("is_vpn_enabled", true).commit()
        main.binding.btnConnect.performClick()
        idle()
        assertEquals("com.syvera.stardns.STOP", shadowOf(app).nextStartedService.action)
        assertEquals("START", main.binding.btnConnect.text.toString())
        assertFalse(prefs.getBoolean("is_vpn_enabled", true))
    }

    @Test
    fun dnsModeToggleStoresTheModeAndRefreshesAConnectedService() {
        val main = start()
        connected(main)
        main.binding.btnSecureMode.performClick()
        idle()
        assertEquals("SECURE_MODE", prefs.getString("dns_mode", null))
        val refresh = shadowOf(app).nextStartedService
        assertEquals("com.syvera.stardns.REFRESH", refresh.action)
        assertEquals("AdGuard", refresh.getStringExtra("extra_provider_name"))
    }

    @Test
    fun fastestDnsTimesTheProvidersForPremiumUsersAndSendsOthersToThePaywall() {
        val main = start()
        main.binding.btnFastestDns.performClick()
        idle()
        val paywall = started(main)
        assertEquals(PaywallActivity::class.java.name, paywall.component!!.className)
        assertEquals("fastest", paywall.getStringExtra("paywall_type"))

        // Timing is pointed at the loopback address. Premium is set so that the button opens the
        // countdown dialog rather than the paywall.
        System.setProperty("stardns.latency.host", "127.0.0.1")
        prefs.edit().putBoolean("is_premium", true).commit()
        main.binding.btnFastestDns.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(dialog.findViewById(R.id.pbCountdown))
        val dao = AppDatabase.getDatabase(app).dnsSpeedDao()
        var stored = 0
        // Polls up to 200 times, 50 ms apart, for about 10 s in all. Each round runs the main
        // looper and reads the row count on a separate thread. The expected 24 rows matches the
        // built-in provider count in the sheet tests.
        for (i in 0 until 200) {
            idle()
            stored = Executors.newSingleThreadExecutor().submit<Int> { dao.getAll().size }.get()
            if (stored == 24) break
            Thread.sleep(50)
        }
        assertEquals(24, stored)
    }

    @Test
    fun kidsModeOffersTheFamilyProvidersToPremiumUsersAndActivatesOne() {
        val main = start()
        main.binding.btnKidsMode.performClick()
        // No idle is needed here, because the paywall start is recorded as soon as the click runs.
        assertEquals("kids", started(main).getStringExtra("paywall_type"))

        prefs.edit().putBoolean("is_premium", true).commit()
        main.binding.btnKidsMode.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val cards = dialog.findViewById<LinearLayout>(R.id.layoutOtherProviders)!!
        val names = (0 until cards.childCount).map { cards.getChildAt(it).requireViewById<TextView>(R.id.tvDnsName).text.toString() }
        assertEquals(listOf("AdGuard Family", "Cloudflare Family", "CleanBrowsing", "OpenDNS Family", "Yandex Family"), names)
        // Clicks the second card. Activating it selects that provider, turns on family protection,
        // starts the service and closes the dialog.
        cards.getChildAt(1).requireViewById<View>(R.id.btnActivateDns).performClick()
        idle()
        assertEquals("Cloudflare Family", main.binding.tvSelectedDns.text.toString())
        assertTrue(prefs.getBoolean("is_family_protection_active", false))
        assertEquals("com.syvera.stardns.START", shadowOf(app).nextStartedService.action)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aWatchedRewardedAdGivesThreeHoursOfPremiumWithACountdown() {
        val main = start()
        main.binding.btnWatchAd.performClick()
        idle()
        // With no ad loaded, the message appears in the window's views and not as a toast, so
        // shows() searches the decor view.
        assertTrue(shows(main.window.decorView, "No ads available right now. Please try again later."))

        main.adsManager.rewardedAd!!.fill()
        main.binding.btnWatchAd.performClick()
        idle()
        main.adsManager.rewardedAd!!.grantReward()
        idle()
        // Three hours is 10,800,000 ms. The lower bound of 10,700,000 allows up to 100 s to pass
        // between granting the reward and this check.
        val left = prefs.getLong("premium_expiry", 0) - System.currentTimeMillis()
        assertTrue(left in 10_700_000L..10_800_000L)
        assertEquals("Premium activated for 3 hours!", ShadowToast.getTextOfLatestToast())
        // Slightly under three hours remain, so the countdown label starts at 02:59.
        assertTrue(main.binding.btnWatchAd.text.toString().startsWith("Premium: 02:59:"))
    }

    @Test
    fun buttonsOpenSettingsTheProviderSheetThePaywallAndStats() {
        val main = start()
        main.binding.btnSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, started(main).component!!.className)
        main.binding.btnPremium.performClick()
        assertEquals(PaywallActivity::class.java.name, started(main).component!!.className)
        main.binding.btnStats.performClick()
        assertEquals(StatsActivity::class.java.name, started(main).component!!.className)
        main.binding.cardDnsSelector.performClick()
        // Activity starts are recorded at once, but the sheet appears only after its fragment
        // transaction runs on the looper.
        idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("DnsSelectionBottomSheet") is DnsFragment)
    }

    @Test
    fun theBatteryPromptOpensItsSettingsOrIsTurnedOff() {
        val main = start()
        // Calling startVpnService directly shows the battery prompt. Its positive button opens the
        // system request to ignore battery optimizations.
        main.startVpnService()
        idle()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", started(main).action)

        // The prompt appears again, and its negative button stores false for
        // show_battery_optimization_prompt.
        main.startVpnService()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(prefs.getBoolean("show_battery_optimization_prompt", true))
    }
}
