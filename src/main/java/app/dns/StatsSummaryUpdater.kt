/*
 * Fills the stats summary from the newest log. With a log, it shows the queried domain and the
 * stored provider name, defaulting to "Secure DNS"; with null, it shows two fixed resource
 * strings.
 */
package app.dns

import com.syvera.stardns.ui.StatsActivity

import app.adapter.DnsLog

import java.util.Locale

import np.NPFog

class StatsSummaryUpdater(val latest: DnsLog?, val activity: StatsActivity) {
    fun run() : Unit {
        if (latest != null) {
            activity.binding.lastQueryText.text = String.format(Locale.getDefault(), activity.getString(NPFog.d(2131128014)), latest.domain)
            // The provider name comes from preferences, not the log, so it shows the stored
            // selection rather than anything recorded with the query.
            val providerName: String? = activity.prefs.sharedPreferences.getString("selected_provider_name", null)
            activity.binding.providerText.text = String.format(Locale.getDefault(), activity.getString(NPFog.d(2131128009)), providerName ?: "Secure DNS")
        } else {
            activity.binding.lastQueryText.text = activity.getString(NPFog.d(2131127809))
            activity.binding.providerText.text = activity.getString(NPFog.d(2131128092))
        }
    }
}
