/*
 * Covers the profile list screen, with profiles stored through TaggedHolder and read back through
 * it to check saves. The helpers open the screen and idle the main looper, fetch the latest
 * AlertDialog, reduce each list row to "name | details", build a cellular-triggered profile with
 * fixed provider fields, and buy premium through the paywall with one yearly product. Tests cover
 * the empty state, the add and edit form with name validation and a single default, the
 * one-profile limit for free users, activation by long press with and without a running VPN, and
 * deletion behind a confirmation.
 */
package com.syvera.stardns.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.adapter.ConnectionProfile
import app.adapter.DnsMode
import app.adapter.ProfileTrigger
import app.adapter.TaggedHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.ChipGroup
import com.syvera.stardns.R
import com.syvera.stardns.vpn.CyvoRaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfilesActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling after setup lets work posted during creation fill the list before the test reads it.
     */
    private fun open(): ProfilesActivity = Robolectric.buildActivity(ProfilesActivity::class.java).setup().get().also { idle() }

    /**
     * The cast fails if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun <T : View> AlertDialog.view(id: Int): T = findViewById<T>(id)!!

    private fun rows(activity: ProfilesActivity): List<String> = activity.findViewById<LinearLayout>(R.id.profileList)!!.let { list ->
        (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.profileName)!!.text.toString() + " | " + row.findViewById<TextView>(R.id.profileDetails)!!.text
        }
    }

    /**
     * Only the name varies, and the id is derived from it, e.g. id-Office. The provider name, URL
     * and IP come back in the long-press test's prefs and service-intent checks.
     */
    private fun profile(name: String) = ConnectionProfile("id-$name", name, "https://doh.test/q", "Test DNS", "127.0.0.1", null, null, null,
        DnsMode.SECURE_MODE, ProfileTrigger.NETWORK_TYPE, "cellular", 0, 0, emptySet(), false, false, false, 1L, false)

    /**
     * Buys as a user would; clearing storeProducts afterwards keeps the product out of later
     * screens.
     */
    private fun buyPremium() {
        BillingClient.storeProducts += ProductDetails("dns_yearly", listOf(SubscriptionOfferDetails("y", listOf(PricingPhase("$19.99", 19_990_000, "P1Y")))))
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
        idle()
        paywall.findViewById<View>(R.id.button3)!!.performClick()
        // Asserting true makes sure a purchase was pending, so premium is granted before the test
        // goes on.
        assertTrue(BillingClient.completePurchase())
        idle()
        BillingClient.storeProducts.clear()
    }

    @Test
    fun listShowsSavedProfilesOrTheEmptyState() {
        val empty = open()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyView)!!.visibility)
        assertEquals("Add profile", empty.findViewById<TextView>(R.id.emptyAddButton)!!.text.toString())
        assertEquals(emptyList<String>(), rows(empty))

        // A second screen is opened to read the saved list.
        TaggedHolder(app).saveList(listOf(profile("Office")))
        val listed = open()
        assertEquals(View.GONE, listed.findViewById<View>(R.id.emptyView)!!.visibility)
        // Details join the trigger and the provider name with a middle dot.
        assertEquals(listOf("Office | On cellular · Test DNS"), rows(listed))
    }

    @Test
    fun formAddsAndEditsProfilesAndKeepsOneDefault() {
        val activity = open()
        activity.findViewById<View>(R.id.emptyAddButton)!!.performClick()
        var form = dialog()
        // With an empty name, saving only shows a toast and leaves the form open.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Please enter a profile name", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isShowing)

        form.view<EditText>(R.id.nameInput).setText("Home")
        // Preset position 1 picks a named provider; the second profile, which picks none, shows
        // Current Selection instead.
        form.view<Spinner>(R.id.presetSpinner).setSelection(1)
        // Choosing the primary trigger type shows the primary panel, whose text field holds the
        // Wi-Fi name.
        form.view<MaterialButtonToggleGroup>(R.id.triggerGroup).check(R.id.btnTypePrimary)
        assertEquals(View.VISIBLE, form.view<View>(R.id.primaryPanel).visibility)
        form.view<EditText>(R.id.triggerValueInput).setText("HomeNet")
        // This turns the default switch on for the first profile, shown by the trailing "default"
        // in its row.
        form.view<View>(R.id.defaultSwitch).performClick()
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(form.isShowing)
        // Saving a valid form closes it, and the row appears on the same open screen.
        assertEquals(listOf("Home | Wi-Fi \"HomeNet\" · AdGuard · default"), rows(activity))

        // A free user keeps one profile: adding more shows the selector instead of the form.
        activity.findViewById<View>(R.id.addButton)!!.performClick()
        // With one profile and no premium, the add button opens a selection list whose first item
        // is the existing profile's name.
        assertEquals("Home", dialog().listView.adapter.getItem(0))
        dialog().dismiss()
        // Buying premium lifts the limit for the screen that is already open.
        buyPremium()

        activity.findViewById<View>(R.id.addButton)!!.performClick()
        form = dialog()
        form.view<EditText>(R.id.nameInput).setText("Mobile")
        form.view<MaterialButtonToggleGroup>(R.id.triggerGroup).check(R.id.btnTypeTertiary)
        form.view<ChipGroup>(R.id.networkChipGroup).check(R.id.chipCellular)
        form.view<View>(R.id.defaultSwitch).performClick()
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Making Mobile default removes the mark from Home, so at most one profile is default.
        assertEquals(listOf("Home | Wi-Fi \"HomeNet\" · AdGuard", "Mobile | On cellular · Current Selection · default"), rows(activity))

        activity.findViewById<LinearLayout>(R.id.profileList)!!.getChildAt(0).performClick()
        form = dialog()
        // The edit form is filled from the saved profile, including its Wi-Fi name.
        assertEquals("HomeNet", form.view<EditText>(R.id.triggerValueInput).text.toString())
        form.view<View>(R.id.defaultSwitch).performClick()
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The switch click in Home's form moves the default back: Home is saved as default and
        // Mobile no longer is.
        assertEquals(listOf("Home" to true, "Mobile" to false), TaggedHolder(app).loadList().map { it.name to it.isDefault })
    }

    @Test
    fun longPressActivatesAndRefreshesARunningService() {
        TaggedHolder(app).saveList(listOf(profile("Office")))
        val activity = open()
        val prefs = app.getSharedPreferences("stardns_prefs", Context.MODE_PRIVATE)
        // A long press copies the profile's id, provider fields and mode into stardns_prefs and
        // marks the row active.
        activity.findViewById<LinearLayout>(R.id.profileList)!!.getChildAt(0).performLongClick()
        assertEquals("\u2713 Office activated", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("id-Office", "Test DNS", "https://doh.test/q", "127.0.0.1", "SECURE_MODE"),
            listOf("active_profile_id", "selected_provider_name", "selected_provider_url", "selected_udp_ip", "dns_mode").map { prefs.getString(it, null) })
        assertEquals(listOf("Office (active) | On cellular · Test DNS"), rows(activity))
        // With is_vpn_enabled unset, activation starts no service.
        assertEquals(null, shadowOf(app).nextStartedService)

        prefs.edit().putBoolean("is_vpn_enabled", true).apply()
        activity.findViewById<LinearLayout>(R.id.profileList)!!.getChildAt(0).performLongClick()
        // Once the VPN flag is true, the same long press also sends REFRESH to CyvoRaService with
        // the profile's URL, IP and provider name.
        val refresh = shadowOf(app).nextStartedService
        assertEquals(CyvoRaService::class.java.name, refresh.component!!.className)
        assertEquals("com.syvera.stardns.REFRESH", refresh.action)
        assertEquals(listOf("https://doh.test/q", "127.0.0.1", "Test DNS"),
            listOf("extra_doh_url", "extra_udp_ip", "extra_provider_name").map { refresh.getStringExtra(it) })
    }

    @Test
    fun deleteAsksFirst() {
        TaggedHolder(app).saveList(listOf(profile("Office")))
        val activity = open()
        activity.findViewById<LinearLayout>(R.id.profileList)!!.getChildAt(0).performClick()
        // The edit form's neutral button opens a confirmation dialog instead of deleting.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val confirm = dialog()
        assertEquals("Are you sure you want to delete \"Office\"?", confirm.view<TextView>(android.R.id.message).text.toString())
        // Nothing is removed until the user confirms.
        assertEquals(1, TaggedHolder(app).loadList().size)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the deletion's posted work bring up the empty state.
        idle()
        assertEquals(emptyList<ConnectionProfile>(), TaggedHolder(app).loadList())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }
}
