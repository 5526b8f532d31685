package app.dns

import android.content.Intent
import android.widget.Toast
import app.analytics.Analytics
import app.adapter.DnsProvider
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
            // Access counts as active when premium is set or when premiumUntil is still in the
            // future; premiumUntil equal to now counts as expired.
            val subscriptionActive = d.prefs.isPremium() || (d.prefs.getPremiumUntil() > now)

            // Pro servers are blocked first, so a custom Pro server shows the Pro message rather
            // than the custom limit.
            if (s.isPro && !subscriptionActive) {
                Toast.makeText(d.requireContext(), "This is a Pro server. Upgrade to use it!", Toast.LENGTH_SHORT).show()
                d.startActivity(Intent(d.requireContext(), PaywallActivity::class.java))
                return
            }

            // Free users may only use their first custom server
            if (s.isCustom && !subscriptionActive) {
                val currentList = d.viewModel.providers.d()

                // Identify selected server index among all custom servers
                val selectedCustomIndex = currentList?.filter { it.isCustom }?.indexOfFirst {
                    it.id == s.id
                } ?: -1

                // Only the first custom server (index 0) stays free; index 1 and above open the
                // paywall.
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
            // Glide and auto mode are switched off before selection so neither replaces the chosen
            // provider.
            d.viewModel.setGlideEnabled(false)
            d.viewModel.setAutoModeEnabled(false)
            d.viewModel.selectProvider(s)
            // The sheet closes only after a successful selection; every blocked path returns with
            // it still open.
            d.dismiss()
        }
        else -> {
            val context = d.requireContext()
            val builder = u2.b_2(context)
            val params = builder.d as i.e_2
            params.d = params.a.getText(2131886231)
            params.f = "Are you sure you want to delete ${s.name}?"
            // Deletion happens only through the positive button listener; showing the dialog
            // changes nothing.
            builder.j(2131886230, DnsDialogListener(d, s))
            builder.i()
            builder.g()
        }
        }
    }
}
