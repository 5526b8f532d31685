/*
 * Shows a subscription paywall with a monthly and a yearly plan and starts a purchase for the
 * chosen plan. onCreate builds the screen and connects to billing. On success, loadProducts
 * fetches both plans, fills each card through bindPlanDetails, then refreshes the button and
 * summary text. selectedProductId and the two nullable ProductDetails fields are shared state read
 * by every render method, and the card clicks change the selection. The purchase button stays
 * disabled while loading and does nothing for a plan whose details never arrived.
 */
package com.syvera.stardns.ui

import ads.AdsManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import purchase.PurchaseHandler
import com.android.billingclient.api.ProductDetails
import com.syvera.stardns.R
import com.syvera.stardns.databinding.PaywallBinding
import app.adapter.TaggedHolder
import app.dns2.DnsSettingsAdapter

class PaywallActivity : AppCompatActivity() {
    
    private lateinit var binding: PaywallBinding
    
    /**
     * The lateinit fields are assigned only in onCreate, and adsManager is released in onDestroy.
     */
    private lateinit var billingManager: PurchaseHandler
    private lateinit var adsManager: AdsManager
    private lateinit var prefs: DnsSettingsAdapter
    private lateinit var uiHelper: TaggedHolder
    
    /**
     * Both stay null until the fetch callback finds a product with the matching id, and every
     * reader must handle null.
     */
    private var monthlyDetails: ProductDetails? = null
    private var yearlyDetails: ProductDetails? = null
    
    private var selectedProductId = "dns_yearly" // Default to Yearly
    
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = PaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system bar insets so content drawn edge to edge is not covered by
        // the status or navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        
        prefs = DnsSettingsAdapter(this)
        billingManager = PurchaseHandler(this, prefs)
        // Shows the spinner and disables the purchase button until products load or the connection
        // fails.
        setLoading(true)

        // onFailed hops to the UI thread with runOnUiThread before it touches views, and it clears
        // the loading state so the screen is not stuck.
        billingManager.connect(
            onConnected = { loadProducts() },
            onFailed = { msg -> 
                runOnUiThread {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    setLoading(false)
                }
            }
        )
        
        adsManager = AdsManager(this, prefs).also { it.initialize() }
        uiHelper = TaggedHolder(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Each card writes its id, which must match the ids used in loadProducts and the render
        // methods, then redraws the borders, button text and summary.
        binding.card1.setOnClickListener { 
            selectedProductId = "dns_monthly"
            updatePlanSelection() 
            updatePriceSummary()
        }
        binding.card2.setOnClickListener { 
            selectedProductId = "dns_yearly"
            updatePlanSelection()
            updatePriceSummary()
        }
        
        binding.button3.setOnClickListener { 
            // Any id other than the monthly one resolves to the yearly details; while that value
            // is null the click is silently ignored.
            val details = if (selectedProductId == "dns_monthly") monthlyDetails else yearlyDetails
            details?.let { 
                billingManager.launchPurchaseFlow(this, it) 
            }
        }
        
        binding.button1.setOnClickListener { openLink("https://app.example/#privacy") }
        binding.button2.setOnClickListener { openLink("https://app.example/#terms") }
        binding.button.setOnClickListener { openLink("https://app.example") }
        binding.button4.setOnClickListener { billingManager.launchPortalFlow() }
        
        // Runs before products load, so details are null and the button shows the plain subscribe
        // text, while the summary holds a static string until updatePriceSummary replaces it.
        updatePlanSelection()
        binding.summaryText.text = getString(R.string._7_day_free_trial_then_r_r_s_start_your_personal_dns_protection_journey)
    }

    
    private fun loadProducts() {
        val productIds = listOf("dns_monthly", "dns_yearly")
        // Loading is cleared before the check, so if either plan is missing the button is
        // re-enabled but the toast shows and the cards stay unbound.
        billingManager.fetchProducts(productIds) { details ->
            monthlyDetails = details.find { it.productId == "dns_monthly" }
            yearlyDetails = details.find { it.productId == "dns_yearly" }
            
            setLoading(false)
            
            if (monthlyDetails == null || yearlyDetails == null) {
                Toast.makeText(this, "Failed to load product details. Check Play Store.", Toast.LENGTH_LONG).show()
            } else {
                // The non-null assertions rely on the null check just above.
                bindPlanDetails(monthlyDetails!!, binding.planPriceMonthly, binding.planTrialMonthly)
                bindPlanDetails(yearlyDetails!!, binding.planPriceYearly, binding.planTrialYearly)
                updatePlanSelection() // Refresh button text
                updatePriceSummary() // Refresh summary text
            }
        }
    }
    
    private fun openLink(url: String) {
        try {
            // Any failure, such as no app able to handle the view intent, is reduced to a toast.
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open link", Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.button3.isEnabled = !isLoading
    }
    
    private fun bindPlanDetails(details: ProductDetails, priceText: TextView, periodText: TextView) {
        // Price comes from the last pricing phase of the first offer; with phases [free P1W, paid
        // "9,99 €"], a yearly card shows "9,99 €/yr". With no offer it shows "--/yr". Any
        // non-monthly id gets "yr".
        val offer = details.subscriptionOfferDetails?.firstOrNull()
        val pricingPhase = offer?.pricingPhases?.pricingPhaseList?.lastOrNull()
        val price = pricingPhase?.formattedPrice ?: "--"
        val period = if (details.productId == "dns_monthly") "mo" else "yr"
        
        priceText.text = "$price/$period"
        
        // A free phase is detected by priceAmountMicros of zero; with none, the card shows the
        // billed-monthly or billed-yearly label instead.
        val trialPhase = offer?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        if (trialPhase != null) {
            val trialDuration = formatBillingPeriod(trialPhase.billingPeriod)
            periodText.text = "$trialDuration Free Trial"
            
            // If this is the selected product, update the button
            if (details.productId == selectedProductId) {
                // Only the selected plan may set the button text, so binding the other card does
                // not overwrite it.
                binding.button3.text = "Start $trialDuration Free Trial"
            }
        } else {
            periodText.text = getString(if (details.productId == "dns_yearly") R.string.billed_yearly else R.string.billed_monthly)
             if (details.productId == selectedProductId) {
                binding.button3.text = getString(R.string.subscribe)
            }
        }
    }
    
    private fun updatePlanSelection() {
        val purple = ContextCompat.getColor(this, R.color.purple_500)
        val gray = ContextCompat.getColor(this, R.color.paywall_border_gray)
        
        // Card 1 (Monthly)
        binding.card1.strokeColor = if (selectedProductId == "dns_monthly") purple else gray
        // The selected card gets a purple stroke of width 6, and the other gets gray at width 2.
        binding.card1.strokeWidth = if (selectedProductId == "dns_monthly") 6 else 2

        // Card 2 (Yearly)
        binding.card2.strokeColor = if (selectedProductId == "dns_yearly") purple else gray
        binding.card2.strokeWidth = if (selectedProductId == "dns_yearly") 6 else 2
        
        // Update Button
        val details = if (selectedProductId == "dns_monthly") monthlyDetails else yearlyDetails
        // This repeats the trial lookup from bindPlanDetails so the button text follows a
        // selection change made after products loaded.
        val trialPhase = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        
        if (trialPhase != null) {
             val trialDuration = formatBillingPeriod(trialPhase.billingPeriod)
             binding.button3.text = "Start $trialDuration Free Trial"
        } else {
             binding.button3.text = getString(R.string.subscribe)
        }
    }

    private fun updatePriceSummary() {
        val details = if (selectedProductId == "dns_monthly") monthlyDetails else yearlyDetails
        val offer = details?.subscriptionOfferDetails?.firstOrNull()
        val pricingPhase = offer?.pricingPhases?.pricingPhaseList?.lastOrNull()
        // Before products load, the price is empty and the trial branch is skipped, so the
        // no-trial string is formatted with an empty price.
        val price = pricingPhase?.formattedPrice ?: ""
        val unit = if (selectedProductId == "dns_monthly") "month" else "year"
        
        val trialPhase = offer?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        
        val introductionText = if (trialPhase != null) {
            val trialDuration = formatBillingPeriod(trialPhase.billingPeriod)
            getString(com.syvera.stardns.R.string.plan_summary_trial, trialDuration, price, unit)
        } else {
            getString(com.syvera.stardns.R.string.plan_summary_no_trial, price, unit)
        }

        // The intro string and the plan line are joined by a blank line.
        binding.summaryText.text = "${getString(com.syvera.stardns.R.string.plan_summary_intro)}\n\n$introductionText"
    }
    
    // Helper to parse ISO 8601 duration (e.g., P3D, P1M, P1W) to friendly string
    private fun formatBillingPeriod(period: String): String {
        // Known periods map directly, and others fall back to letter replacement: "P14D" becomes
        // "14-day" and "P6M" becomes "6-month", but "P2W" becomes "2W" because W is not replaced.
        return when (period) {
            "P3D" -> "3-day"
            "P7D" -> "7-day"
            "P1W" -> "7-day"
            "P1M" -> "1-month"
            "P1Y" -> "1-year"
            else -> period.replace("P", "").replace("D", "-day").replace("M", "-month").replace("Y", "-year")
        }
    }
    
    override fun onDestroy() {
        // Ads are released before the superclass tears the activity down.
        adsManager.release()
        super.onDestroy()
    }
    
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The home item is the up arrow enabled in onCreate, and it closes the paywall.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
