/*
 * Tests the subscription screen against the billing client's product list, which tests fill
 * through storeProducts and which is emptied after each test. With no products, the screen reports
 * the failed load and a buy click leaves nothing to complete. With a monthly and a yearly product,
 * it builds prices, trial text, the button label and a summary from their pricing phases. A
 * completed purchase then turns on premium access, as read by DnsSettingsAdapter and by
 * MainActivity's prefs. Card selection shows through stroke color and width, and the link buttons
 * are checked by the VIEW intents they start.
 */
package com.syvera.stardns.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dns2.DnsSettingsAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.google.android.material.card.MaterialCardView
import com.syvera.stardns.MainActivity
import com.syvera.stardns.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): PaywallActivity {
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, Intent(app, PaywallActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The !! makes a missing view fail the test at the lookup, not at a later use.
     */
    private fun <T : View> PaywallActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun text(activity: PaywallActivity, id: Int) = activity.view<TextView>(id).text.toString()

    /**
     * storeProducts is static, so products left behind would reach the next test's paywall.
     */
    @After
    fun emptyStore() = BillingClient.storeProducts.clear()

    @Test
    fun opensOnYearlyAndTappingACardSelectsIt() {
        val activity = open()
        val monthly = activity.view<MaterialCardView>(R.id.card1)
        val yearly = activity.view<MaterialCardView>(R.id.card2)
        val purple = app.getColor(R.color.purple_500)
        val gray = app.getColor(R.color.paywall_border_gray)
        // The yearly card opens selected, with a purple stroke 6 wide, while the other card has a
        // gray stroke 2 wide; a click swaps them.
        assertEquals(listOf(purple, 6, gray, 2), listOf(yearly.strokeColor, yearly.strokeWidth, monthly.strokeColor, monthly.strokeWidth))
        monthly.performClick()
        assertEquals(listOf(gray, 2, purple, 6), listOf(yearly.strokeColor, yearly.strokeWidth, monthly.strokeColor, monthly.strokeWidth))
    }

    @Test
    fun withoutProductsTheBuyButtonComesBackAndNothingIsBought() {
        val activity = open()
        val buy = activity.view<View>(R.id.button3)
        assertTrue(buy.isEnabled)
        assertEquals(View.GONE, activity.view<View>(R.id.progressBar).visibility)
        // This toast was shown during open, when loading products returned none.
        assertEquals("Failed to load product details. Check Play Store.", ShadowToast.getTextOfLatestToast())
        buy.performClick()
        // false here means the buy click started no purchase to complete.
        assertFalse(BillingClient.completePurchase())
        assertFalse(DnsSettingsAdapter(app).hasPremiumAccess())
    }

    @Test
    fun suppliedProductsShowPricesAndACompletedPurchaseGrantsPremium() {
        // Prices are in micros, so 2,990,000 is 2.99, shown as $2.99/mo.
        BillingClient.storeProducts += ProductDetails("dns_monthly", listOf(SubscriptionOfferDetails("m", listOf(PricingPhase("$2.99", 2_990_000, "P1M")))))
        // The yearly offer has two phases: a free P7D phase, shown as the 7-day trial, then the
        // P1Y phase, shown as the $19.99/yr price.
        BillingClient.storeProducts += ProductDetails("dns_yearly", listOf(SubscriptionOfferDetails("y",
            listOf(PricingPhase("Free", 0, "P7D"), PricingPhase("$19.99", 19_990_000, "P1Y")))))
        val activity = open()
        assertEquals("$19.99/yr", text(activity, R.id.planPriceYearly))
        assertEquals("7-day Free Trial", text(activity, R.id.planTrialYearly))
        assertEquals("$2.99/mo", text(activity, R.id.planPriceMonthly))
        assertEquals("Billed monthly", text(activity, R.id.planTrialMonthly))
        assertEquals("Start 7-day Free Trial", text(activity, R.id.button3))
        assertTrue(text(activity, R.id.summaryText).endsWith("7-day free trial, then $19.99 per year. Cancel anytime."))
        activity.view<View>(R.id.card1).performClick()
        // Choosing the monthly plan, which has no trial phase, sets the button to Subscribe and
        // drops the trial from the summary.
        assertEquals("Subscribe", text(activity, R.id.button3))
        assertTrue(text(activity, R.id.summaryText).endsWith("\n\n$2.99 per month. Cancel anytime."))
        // The yearly card is selected again, so the purchase below is for the yearly product.
        activity.view<View>(R.id.card2).performClick()

        activity.view<View>(R.id.button3).performClick()
        // The buy click alone grants nothing; premium comes only after completePurchase and one
        // run of the main looper.
        assertFalse(DnsSettingsAdapter(app).hasPremiumAccess())
        assertTrue(BillingClient.completePurchase())
        shadowOf(Looper.getMainLooper()).idle()
        // A new main screen reading the flag shows that premium was stored and outlives the
        // paywall.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.prefs.hasPremiumAccess())
    }

    @Test
    fun linksOpenTheirPagesAndBackCloses() {
        val activity = open()
        val opened = listOf(R.id.button1, R.id.button2, R.id.button, R.id.button4).map {
            activity.view<View>(it).performClick()
            // Each click is paired with the intent it started, reduced to action and data.
            shadowOf(activity).nextStartedActivity.let { intent -> intent.action + " " + intent.dataString }
        }
        assertEquals(listOf("android.intent.action.VIEW https://app.example/#privacy", "android.intent.action.VIEW https://app.example/#terms",
            "android.intent.action.VIEW https://app.example",
            "android.intent.action.VIEW https://play.google.com/store/account/subscriptions?package=com.syvera.stardns"), opened)
        // android.R.id.home is the action bar's up item, and selecting it finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
