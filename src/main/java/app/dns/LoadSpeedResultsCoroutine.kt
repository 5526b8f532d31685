/*
 * Pairs each provider in the view model with its saved speed result, if one exists, and publishes
 * the sorted list on the main dispatcher. Nothing happens when the providers value is null.
 */
package app.dns

import com.syvera.stardns.data.AppDatabase
import com.syvera.stardns.ui.StatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StatsActivity.loadSpeedResults() {
    val results = AppDatabase.getDatabase(this).dnsSpeedDao().getAll()

    viewModel.providers.value?.let { dnsList ->
        val isPremiumUser = prefs.isPremium() ||
                prefs.getPremiumExpiry() > System.currentTimeMillis()

        // find takes the first result whose name matches, so with several saved results for one
        // provider only one of them is used.
        val list = dnsList
            .map { dns -> dns to results.find { it.providerName == dns.name } }
            // hide pro DNS providers for free users
            .filter { isPremiumUser || !it.first.isPro }
            .sortedBy { it.second?.latency ?: Long.MAX_VALUE }

        withContext(Dispatchers.Main) {
            updateSpeedList(list)
        }
    }
}
