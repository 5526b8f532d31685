/*
 * Exercises the settings screen through the shared stardns_prefs file, BootReceiver, and the
 * started-service and started-activity records Robolectric keeps. The view-model factory is reset
 * before each test, and each test opens a fresh screen and idles the main looper. Tests cover the
 * version line, the start-on-boot switch as seen by the boot receiver, and the advanced-protection
 * switch, which disappears once premium is bought through the paywall. They also cover cycling the
 * DNS mode with a service refresh, the update check without a store, the battery-optimization
 * action and its failure toast, and the link, mail and info buttons.
 */
package com.syvera.stardns.ui

import android.content.Context
import android.content.Intent
import app.adapter.DnsMode
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.syvera.stardns.R
import com.syvera.stardns.vpn.BootReceiver
import com.syvera.stardns.vpn.CyvoRaService
import com.syvera.stardns.resetViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tests write here directly to set state that the screen and BootReceiver read.
     */
    private val prefs = app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)

    @Before
    fun forgetEarlierApplication() = resetViewModelFactory()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { idle() }

    private fun SettingsActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Returns null when nothing was started, so a failed open shows as null in a compared list.
     */
    private fun opened(activity: SettingsActivity) = shadowOf(activity).nextStartedActivity?.let { it.action + " " + it.dataString }

    @Test
    fun versionLineShowsNameAndCode() {
        // The line combines the version name with the version code in parentheses.
        assertEquals("Version 1.0 (1)", open().text(R.id.versionText))
    }

    @Test
    fun startOnBootIsStoredAndReadByTheBootReceiver() {
        // With the VPN flag already set, whether the boot receiver starts the service depends on
        // the start-on-boot switch.
        prefs.edit().putBoolean("is_vpn_enabled", true).apply()
        val activity = open()
        activity.click(R.id.autoStartSwitch)
        assertEquals("Start on Boot enabled ✓", ShadowToast.getTextOfLatestToast())
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Each poll takes one started service, so the null after the second boot shows that the
        // disabled switch started nothing.
        assertEquals("com.syvera.stardns.START", shadowOf(app).nextStartedService.action)
        activity.click(R.id.autoStartSwitch)
        assertEquals("Start on Boot disabled ✓", ShadowToast.getTextOfLatestToast())
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun advancedProtectionIsStoredAndHiddenForPremium() {
        val free = open()
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.advancedSection)!!.visibility)
        // A free user sees the status text in the warning color; after the purchase, the on color.
        assertEquals(app.getColor(R.color.status_dot_warning), free.findViewById<TextView>(R.id.statusText)!!.currentTextColor)
        free.click(R.id.advancedSwitch)
        assertEquals(true, prefs.getBoolean("is_advanced_protection_enabled", false))

        // A product must exist for the paywall's buy click to start a purchase that
        // completePurchase can finish.
        BillingClient.storeProducts += ProductDetails("dns_yearly", listOf(SubscriptionOfferDetails("y", listOf(PricingPhase("$19.99", 19_990_000, "P1Y")))))
        free.click(R.id.actionButton1)
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, shadowOf(free).nextStartedActivity).setup().get()
        idle()
        paywall.findViewById<View>(R.id.button3)!!.performClick()
        BillingClient.completePurchase()
        idle()
        BillingClient.storeProducts.clear()
        // A newly opened screen shows the premium state: the advanced section is hidden.
        val premium = open()
        assertEquals(View.GONE, premium.findViewById<View>(R.id.advancedSection)!!.visibility)
        assertEquals(app.getColor(R.color.status_dot_on), premium.findViewById<TextView>(R.id.statusText)!!.currentTextColor)
    }

    @Test
    fun dnsModeCyclesAndRefreshesARunningService() {
        val activity = open()
        // The mode starts at Fast, one click gives Smart and the next gives Secure.
        assertEquals("Fast Mode (UDP) - System Default", activity.text(R.id.dnsModeText))
        activity.click(R.id.actionButton3)
        assertEquals("Smart Mode (Auto) - DoH + UDP", activity.text(R.id.dnsModeText))
        assertEquals("DNS Mode: Smart Mode (Auto)", ShadowToast.getTextOfLatestToast())
        // While the VPN flag is off, a mode change starts no service.
        assertEquals(null, shadowOf(app).nextStartedService)

        prefs.edit().putBoolean("is_vpn_enabled", true).putString("selected_provider_name", "Test DNS").apply()
        activity.click(R.id.actionButton3)
        assertEquals("Secure Mode (DoH) - Recommended", activity.text(R.id.dnsModeText))
        val refresh = shadowOf(app).nextStartedService
        assertEquals(listOf(CyvoRaService::class.java.name, "com.syvera.stardns.REFRESH", "Test DNS"),
            listOf(refresh.component!!.className, refresh.action, refresh.getStringExtra("extra_provider_name")))
        // The chosen mode is stored under its enum name.
        assertEquals("SECURE_MODE", prefs.getString("dns_mode", null))
    }

    @Test
    fun updateCheckWithoutTheStoreSaysItCouldNotCheck() {
        val activity = open()
        activity.click(R.id.actionButton2)
        assertEquals("Checking for updates...", ShadowToast.getTextOfLatestToast())
        idle()
        // The failure toast appears only after the looper runs the check's callback.
        assertEquals("Could not check for updates. Try again later.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun batterySettingsOpenOrToast() {
        val activity = open()
        activity.click(R.id.actionButton4)
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS package:com.syvera.stardns", opened(activity))
        // checkActivities(true) makes starting an unresolved intent throw, and the screen shows a
        // toast instead.
        shadowOf(app).checkActivities(true)
        activity.click(R.id.actionButton4)
        assertEquals("Could not open settings", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linksSupportMailAndInfoDialog() {
        val activity = open()
        // Each button is clicked in order and paired with the VIEW intent it started.
        val links = listOf(R.id.actionButton5, R.id.actionButton6, R.id.actionButton7, R.id.actionButton9, R.id.actionButton10).map {
            activity.click(it)
            opened(activity)
        }
        assertEquals(listOf("https://vendor.example", "https://vendor.example/privacy", "https://vendor.example?section=terms",
            "https://vendor.example/changelog", "https://github.com/example-org/example-app").map { "android.intent.action.VIEW $it" }, links)

        // No support screen is installed: the mail app gets the request.
        shadowOf(app).checkActivities(true)
        // With resolution checked, the SENDTO intent can start only because a mail handler is
        // registered for it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vendor.example")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        activity.click(R.id.actionButton8)
        assertEquals("android.intent.action.SENDTO mailto:support@vendor.example", opened(activity))

        activity.click(R.id.infoButton)
        // The info button shows an AlertDialog that explains start on boot.
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("When enabled, the app will automatically reconnect to your selected DNS provider in the background after a device reboot.",
            info.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
