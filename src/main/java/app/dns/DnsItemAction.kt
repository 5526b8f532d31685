/*
 * Handles a tap on a DNS provider in a DnsFragment. Case 0 works out whether a subscription is
 * active. Without one, it sends Pro servers, and any custom server other than the first, to the
 * paywall. Otherwise it logs the choice, turns off family protection and fastest DNS, selects the
 * provider and dismisses the fragment. Every other case shows a delete confirmation whose positive
 * button goes to DnsDialogListener.
 */
package app.dns

import com.syvera.stardns.R
import android.content.Intent
import android.widget.Toast
import analytics.Analytics
import app.adapter.DnsProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvera.stardns.ui.PaywallActivity

/**
 * Selects (case 0) or asks to delete (otherwise) a DNS provider shown in [DnsFragment].
 */
public class DnsItemAction(
    public val fragment: DnsFragment,
    public val caseIndex: Int,
) : (DnsProvider) -> Unit {

    override fun invoke(s: DnsProvider) {
        val d = fragment
        when (caseIndex) {
        0 -> {
            val now = System.currentTimeMillis()
            // The subscription counts as active with permanent premium or an expiry still ahead.
            // An expiry of now plus 1000 ms counts; an expiry equal to now does not.
            val subscriptionActive = d.prefs.isPremium() || (d.prefs.getPremiumExpiry() > now)

            if (s.isPro && !subscriptionActive) {
                Toast.makeText(d.requireContext(), "This is a Pro server. Upgrade to use it!", Toast.LENGTH_SHORT).show()
                d.startActivity(Intent(d.requireContext(), PaywallActivity::class.java))
                // A blocked selection returns before any analytics or view-model change.
                return
            }

            // Free users may only use their first custom server
            if (s.isCustom && !subscriptionActive) {
                val currentList = d.viewModel.providers.value

                // Identify selected server index among all custom servers
                val selectedCustomIndex = currentList?.filter { it.isCustom }?.indexOfFirst {
                    it.dohUrl == s.dohUrl
                } ?: -1

                // Index 0 (the first custom server) and -1 (no list, or no custom server with that
                // dohUrl) both pass. Selecting the second of two custom servers gives 1 and is
                // blocked. Matching is by dohUrl, so a later server that shares the first one's
                // URL also gets index 0.
                if (selectedCustomIndex > 0) {
                    Toast.makeText(d.requireContext(), "Multiple custom DNS is a Pro feature!", Toast.LENGTH_SHORT).show()
                    d.startActivity(Intent(d.requireContext(), PaywallActivity::class.java))
                    return
                }
            }

            Analytics.logEvent(
                "dns_selected",
                "dns_name" to s.name,
                "is_pro" to s.isPro,
                "is_custom" to s.isCustom,
            )
            // Family protection and fastest DNS are switched off before selection so neither
            // replaces the chosen provider.
            d.viewModel.setFamilyProtection(false)
            d.viewModel.setFastestDns(false)
            d.viewModel.selectProvider(s)
            // A successful selection closes the fragment.
            d.dismiss()
        }
        else -> {
            val context = d.requireContext()
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(R.string.delete_provider_title)
            builder.setMessage("Are you sure you want to delete ${s.name}?")
            // The delete button gets a DnsDialogListener holding the fragment and this provider,
            // while Cancel only closes the dialog.
            builder.setPositiveButton(R.string.delete, DnsDialogListener(d, s))
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.show()
        }
        }
    }
}
