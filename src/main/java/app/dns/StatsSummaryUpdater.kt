package app.dns

import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

import java.util.Locale

import np.NPFog

class StatsSummaryUpdater(val profile: DnsLog?, val activity: StatsActivity) {
    fun invokeSuspend() : Unit {
        val latest: DnsLog? = profile
        val statsActivity: StatsActivity = activity
        if (latest != null) {
            // This uses a format resource that takes one argument, the domain of the newest log.
            statsActivity.binding.lastQueryText.text = String.format(Locale.getDefault(), statsActivity.getString(NPFog.d(2131128014)), latest.domain)
            val providerName: String? = statsActivity.prefs.sharedPreferences.getString("selected_provider_name", null)
            // When no provider has been selected, "Secure DNS" is shown instead.
            statsActivity.binding.providerText.text = String.format(Locale.getDefault(), statsActivity.getString(NPFog.d(2131128009)), providerName ?: "Secure DNS")
        } else {
            // A null log means no queries were recorded, so both fields show placeholder strings.
            statsActivity.binding.lastQueryText.text = statsActivity.getString(NPFog.d(2131127809))
            statsActivity.binding.providerText.text = statsActivity.getString(NPFog.d(2131128092))
        }
    }
}
