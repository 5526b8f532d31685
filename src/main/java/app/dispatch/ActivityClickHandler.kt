/*
 * Turns clicks on the main screen's controls into actions on the MainActivity, with one instance
 * per control and actionId choosing the branch. Each branch works through the activity's
 * mainViewModel, prefs and adsManager to change VPN state, open another screen or build a dialog.
 * Premium features check prefs.hasPremiumAccess() first and otherwise open PaywallActivity with a
 * paywall_type extra naming the feature. Dialog buttons get further handlers that receive the
 * dialog so they can close it.
 */
package app.dispatch

import analytics.Analytics
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.syvera.stardns.MainActivity
import com.syvera.stardns.R
import com.syvera.stardns.ui.PaywallActivity
import helpers.KidsModeHelper
import helpers.disableKidsMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dns.DnsFragment

/**
 * actionId is fixed at construction; values 0 to 6 pick a branch, and every other value falls
 * through to the kids dialog in the else branch.
 */
class ActivityClickHandler(private val activity: MainActivity, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val host = activity
        when (actionId) {
                    0 -> {
                host.animateButtonPress(view)
                // Only an explicit true counts as connected; a null value from the view model
                // takes the connect path.
                if (host.mainViewModel.vpnConnected.value == true) {
                    // disconnect
                    Analytics.firebaseAnalytics?.logEvent("vpn_disconnected", null)

                    // The stop request goes to the VPN service class as an intent with a STOP
                    // action, and the view model is set to disconnected in the same click.
                    val intent = Intent(host, com.syvera.stardns.vpn.CyvoRaService::class.java).apply {
                        action = "com.syvera.stardns.STOP"
                    }
                    host.startService(intent)
                    host.mainViewModel.onVpnStateChanged(null, false)
                } else {
                    // connect
                    val selectedProvider = host.mainViewModel.selectedProvider.value
                    // Without a selected provider the event still logs, with "none" as the name.
                    Analytics.logEvent("vpn_connect_clicked", "dns_name" to (selectedProvider?.name ?: "none"))

                    // The counter is read, incremented, written back and read again below, so
                    // every fifth connect click reaches the ad check; for example, a stored 4
                    // becomes 5, 5 >= 5 holds, the check runs and the counter returns to 0.
                    val clickCount = host.prefs.sharedPreferences.getInt("connect_click_count", 0) + 1
                    host.prefs.sharedPreferences.edit().putInt("connect_click_count", clickCount).apply()

                    if (host.prefs.sharedPreferences.getInt("connect_click_count", 0) >= 5) {
                        val adsManager = host.adsManager
                        try {
                            // The ad is shown only to users without premium and only when one is
                            // already loaded; errors from showing it are printed and the
                            // connection still goes ahead.
                            if (!adsManager.prefs.hasPremiumAccess() && adsManager.interstitialAd?.isReady == true) {
                                adsManager.interstitialAd?.showAd()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The reset sits outside the try, so the counter returns to 0 even when no
                        // ad was shown or showAd threw.
                        host.prefs.sharedPreferences.edit().putInt("connect_click_count", 0).apply()
                    }
                    host.requestVpnStart()
                }
            }
                    1 -> {
                host.startActivity(Intent(host, com.syvera.stardns.ui.SettingsActivity::class.java))
            }
                    2 -> {
                val sheet = DnsFragment()
                sheet.show(host.supportFragmentManager, "DnsSelectionBottomSheet")
            }
                    3 -> {
                host.animateButtonPress(view)
                // The first callback reports that no ad is available; the second grants premium
                // through activatePremium and announces it.
                host.adsManager.loadInterstitial(
                    {
                        Snackbar.make(host.binding.root, "No ads available right now. Please try again later.", Snackbar.LENGTH_SHORT).show()
                    },
                    {
                        host.activatePremium()
                        android.widget.Toast.makeText(host, "Premium activated for 3 hours!", android.widget.Toast.LENGTH_LONG).show()
                    }
                )
            }
                    4 -> {
                host.animateButtonPress(view)
                host.startActivity(Intent(host, com.syvera.stardns.ui.PaywallActivity::class.java))
            }
                    5 -> {
                host.animateButtonPress(view)
                host.startActivity(Intent(host, com.syvera.stardns.ui.StatsActivity::class.java))
            }
                    6 -> {
                val activity = host
                activity.animateButtonPress(view)
                // Without premium access the click opens the paywall with type "fastest" instead
                // of running the test.
                if (activity.prefs.hasPremiumAccess()) {
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_premium_success, null)
                    // Back presses and outside touches cannot close this dialog; it closes through
                    // the fine button, and the dialog is also passed to the test.
                    val builder = androidx.appcompat.app.AlertDialog.Builder(activity).setView(dialogView).setCancelable(false)

                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.show()

                    // Bind views
                    val tvCountdown = dialogView.findViewById<TextView>(R.id.tvCountdown)
                    val pbCountdown = dialogView.findViewById<ProgressBar>(R.id.pbCountdown)
                    val layoutButtons = dialogView.findViewById<LinearLayout>(R.id.layoutButtons)
                    val btnActivateFastDns = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnActivateFastDns)
                    val btnFinePremium = dialogView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnFinePremium)

                    btnFinePremium.setOnClickListener { dialog.dismiss() }

                    // The test runs on the IO dispatcher inside the activity's lifecycleScope, so
                    // it is cancelled when that scope ends, and it gets the dialog views to report
                    // into.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        runFastestDnsTest(activity, tvCountdown, pbCountdown, layoutButtons, btnActivateFastDns, dialog)
                    }
                } else {
                    val intent = Intent(activity, PaywallActivity::class.java).apply {
                        putExtra("paywall_type", "fastest")
                    }
                    activity.startActivity(intent)
                }
            }
            else -> {
                host.animateButtonPress(view)
                if (host.prefs.hasPremiumAccess()) {
                    val isKidsEnabled = KidsModeHelper.isKidsEnabled(host)
                    val dialogView = host.layoutInflater.inflate(R.layout.dialog_kids_selection, null)
                    val builder = androidx.appcompat.app.AlertDialog.Builder(host)
                    builder.setView(dialogView)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                    val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tvDialogTitle)
                    val tvDialogSubtitle = dialogView.findViewById<TextView>(R.id.tvDialogSubtitle)
                    val btnActivateKidsDns = dialogView.findViewById<TextView>(R.id.btnActivateKidsDns)
                    val btnDeactivateKidsDns = dialogView.findViewById<TextView>(R.id.btnDeactivateKidsDns)
                    val dnsCardNextDns = dialogView.findViewById<View>(R.id.dnsCardNextDns)
                    val btnDismissDialog = dialogView.findViewById<MaterialButton>(R.id.btnDismissDialog)
                    val layoutOtherProviders = dialogView.findViewById<LinearLayout>(R.id.layoutOtherProviders)
                    btnActivateKidsDns.setOnClickListener(ClickHandler(0, host, dialog))

                    // The card for the kids service that is set up shows only while kids mode is
                    // on, together with a deactivate button that turns it off and closes the
                    // dialog.
                    if (isKidsEnabled) {
                        dnsCardNextDns.visibility = View.VISIBLE
                        tvDialogTitle.text = "NextDNS Kids"
                        tvDialogSubtitle.text = host.getString(R.string.kids_status_enabled)
                        tvDialogSubtitle.setTextColor(host.getColor(R.color.status_connected))
                        btnActivateKidsDns.visibility = View.VISIBLE
                        btnDeactivateKidsDns.visibility = View.VISIBLE
                        btnDeactivateKidsDns.setOnClickListener { disableKidsMode(host); dialog.dismiss() }
                    } else {
                        dnsCardNextDns.visibility = View.GONE
                    }

                    layoutOtherProviders.visibility = View.VISIBLE
                    val providers = host.mainViewModel.providers.value ?: emptyList()
                    val targetMaps = listOf("AdGuard Family", "Cloudflare Family", "CleanBrowsing", "OpenDNS Family", "Yandex Family")
                    // Providers whose names are not in targetMaps are dropped, and the rest follow
                    // targetMaps order; a provider named targetMaps[4] and one named targetMaps[0]
                    // come out index 0 first, and the stable sort keeps equal names in list order.
                    val filteredProviders = providers.filter { it.name in targetMaps }.sortedWith(compareBy { targetMaps.indexOf(it.name) })

                    filteredProviders.forEach { provider ->
                        val cardView = host.layoutInflater.inflate(R.layout.item_dns_card, layoutOtherProviders, false)
                        cardView.findViewById<TextView>(R.id.tvDnsName).text = provider.name
                        // Only the provider matching the first targetMaps name gets the badge.
                        if (provider.name == "AdGuard Family") cardView.findViewById<TextView>(R.id.tvDnsBadge).visibility = View.VISIBLE
                        cardView.findViewById<TextView>(R.id.btnActivateDns).apply {
                            text = host.getString(R.string.activate)
                            setTextColor(host.getColor(R.color.status_connected))
                            setOnClickListener(DialogClickHandler(host, provider, dialog, 0))
                        }
                        layoutOtherProviders.addView(cardView)
                    }

                    btnDismissDialog.setOnClickListener { dialog.dismiss() }
                    dialog.show()
                } else {
                    val intent = Intent(host, PaywallActivity::class.java).apply {
                        putExtra("paywall_type", "kids")
                    }
                    host.startActivity(intent)
                }
            }
        }
    }
}
