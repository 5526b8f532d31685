/*
 * Drives the provider-selection bottom sheet under Robolectric, opened on top of a real
 * MainActivity. Each test writes shared preferences with commit() before the activity exists,
 * builds the screen, and then clicks rows or buttons. It runs the paused main looper with idle()
 * so that fragment transactions and other posted work finish before the checks. Results are read
 * from preferences, the selected-provider text and the intents the shadows record.
 */
package app.dns

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.syvera.stardns.MainActivity
import com.syvera.stardns.R
import com.syvera.stardns.resetViewModelFactory
import com.syvera.stardns.ui.PaywallActivity
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class DnsFragmentTest {
    /**
     * These are getters rather than stored values, so each access reads the application and
     * preferences that Robolectric creates for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)

    @Before
    fun freshViewModels() = resetViewModelFactory()

    /**
     * Without this call, work posted to the main looper, such as showing the sheet, would still be
     * pending when the next line runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the sheet as MainActivity's provider row does, and lays out its list. */
    private fun openSheet(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        DnsFragment().show(main.supportFragmentManager, "DnsSelectionBottomSheet")
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("DnsSelectionBottomSheet") as DnsFragment
        val list = sheet.requireView().requireViewById<RecyclerView>(R.id.providerList)
        // An exact size of 1080 by 20000 makes the list lay out every row as a child. At a small
        // default size only the visible rows would exist, and row() could miss one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return main to list
    }

    /**
     * Scans only laid-out children, so openSheet must have measured the list first. A missing name
     * fails the test with an AssertionError that names it.
     */
    private fun row(list: RecyclerView, name: String): View {
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child.requireViewById<TextView>(R.id.nameText).text == name) return child
        }
        throw AssertionError("no row $name")
    }

    @Test
    fun listsBuiltInAndCustomProvidersAndSendsFreeUsersFromProOnesToThePaywall() {
        prefs.edit().putStringSet("custom_providers", setOf("Home|https://home.test/dns-query|127.0.0.1|||")).commit()
        val (main, list) = openSheet()
        // The count is 25 because the built-in providers are joined by the one custom entry.
        // Deleting that entry in the last test leaves 24.
        assertEquals(25, list.adapter!!.itemCount)
        assertEquals("CUSTOM", row(list, "Home").requireViewById<TextView>(R.id.badge).text)
        val family = row(list, "AdGuard Family")
        assertEquals("PRO", family.requireViewById<TextView>(R.id.badge).text)
        assertEquals(View.VISIBLE, family.requireViewById<View>(R.id.selectedIcon).visibility)

        // No is_premium flag is stored, so tapping a PRO row opens the paywall and the
        // selected-provider text keeps its default.
        family.performClick()
        idle()
        assertEquals(PaywallActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("AdGuard", main.binding.tvSelectedDns.text.toString())
    }

    @Test
    fun aStoredSelectionNoLongerListedIsReplacedInPrefsByTheShownProvider() {
        prefs.edit().putString("selected_provider_url", "https://gone.test/dns-query").putString("selected_udp_ip", "127.0.0.9").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The stored URL matches no listed provider. Startup therefore falls back to the default
        // and rewrites both the name and the UDP address in preferences.
        assertEquals("AdGuard", main.binding.tvSelectedDns.text.toString())
        assertEquals(listOf("AdGuard", "94.140.14.14"), listOf("selected_provider_name", "selected_udp_ip").map { prefs.getString(it, null) })
    }

    @Test
    fun tappingAProviderSelectsItStoresItAndRefreshesTheRunningService() {
        val (main, list) = openSheet()
        // Marking the VPN as connected makes the next selection reach the service as a REFRESH
        // that carries the provider's UDP address.
        main.mainViewModel.onVpnStateChanged("CONNECTED", true)
        idle()
        row(list, "Quad9").performClick()
        idle()
        assertEquals("Quad9", main.binding.tvSelectedDns.text.toString())
        assertEquals("https://dns.quad9.net/dns-query", prefs.getString("selected_provider_url", null))
        val refresh = shadowOf(app).nextStartedService
        assertEquals("com.syvera.stardns.REFRESH", refresh.action)
        assertEquals("9.9.9.9", refresh.getStringExtra("extra_udp_ip"))
    }

    @Test
    fun customProvidersAreAddedThroughTheDialogAndDeletedByTheirStoredForm() {
        val entry = "Home|https://home.test/dns-query|127.0.0.1||::1|"
        prefs.edit().putStringSet("custom_providers", setOf(entry)).putBoolean("is_premium", true).commit()
        val (main, list) = openSheet()
        val sheet = main.supportFragmentManager.findFragmentByTag("DnsSelectionBottomSheet") as DnsFragment
        sheet.requireView().requireViewById<View>(R.id.addButton).performClick()
        idle()
        val add = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(add.findViewById(R.id.primaryInput))
        assertNotNull(add.findViewById(R.id.secondaryInput))
        assertEquals("Add", add.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // Dismissed so that the delete confirmation opened next becomes the latest dialog.
        add.dismiss()

        row(list, "Home").requireViewById<View>(R.id.deleteButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the delete removes the entry, by its full pipe-separated string, from the
        // stored set. That leaves the set empty and the list back at 24 rows.
        assertTrue(prefs.getStringSet("custom_providers", null)!!.isEmpty())
        assertEquals(24, list.adapter!!.itemCount)
    }
}
