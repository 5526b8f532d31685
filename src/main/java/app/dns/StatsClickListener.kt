/*
 * Dispatches taps on the stats screen by action code. The speed and DNS tests each keep their
 * coroutine in an activity field, cancel the previous one, disable a button, then hand the work to
 * SpeedTestRunner or LogRowsBuilder. Other codes open screens, run StatsLogLoader on the IO
 * dispatcher, or close the activity.
 */
package app.dns

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.syvera.stardns.ui.DnsLogHistoryActivity
import com.syvera.stardns.ui.PaywallActivity
import com.syvera.stardns.ui.StatsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action codes: 0 speed test, 1 paywall, 2 DNS test, 3 clear logs, 4 log history, and anything else
 * closes the screen.
 */
class StatsClickListener(val activity: StatsActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View): Unit {
        val statsActivity: StatsActivity = activity
        when (action) {
            0 -> {
                // Cancelling first means a repeated tap restarts the test rather than running two
                // at once.
                statsActivity.speedJob?.cancel()

                statsActivity.binding.refreshButton.isEnabled = false
                statsActivity.binding.refreshButton.text = "Testing..."
                statsActivity.binding.speedGauge.animateValue(2000L, 0F)

                statsActivity.speedJob = statsActivity.lifecycleScope.launch(Dispatchers.IO) {
                    SpeedTestRunner(statsActivity).run()
                }
            }
            1 -> {
                statsActivity.startActivity(Intent(statsActivity, PaywallActivity::class.java))
            }
            2 -> {
                statsActivity.dnsTestJob?.cancel()

                statsActivity.binding.speedTestButton.isEnabled = false
                statsActivity.binding.dnsTestProgress.visibility = View.VISIBLE
                statsActivity.binding.dnsTestProgress.progress = 0

                val profiles = statsActivity.viewModel.providers.value
                if (profiles != null) {
                    // Premium profiles are only tested with pro or an unexpired trial
                    val includedProfiles = if (statsActivity.prefs.isPremium() || statsActivity.prefs.getPremiumExpiry() > System.currentTimeMillis()) {
                        profiles
                    } else {
                        profiles.filter { !it.isPro }
                    }

                    // The progress maximum is the count of profiles actually tested, after the
                    // premium filter.
                    statsActivity.binding.dnsTestProgress.max = includedProfiles.size

                    // This job runs on the lifecycle scope's default main dispatcher, unlike the
                    // IO speed test, and passes its own coroutine scope to the runner.
                    statsActivity.dnsTestJob = statsActivity.lifecycleScope.launch {
                        LogRowsBuilder(statsActivity, includedProfiles).run(this)
                    }
                }
            }
            3 -> {
                // The clearing job is not tracked, so repeated taps start parallel clears.
                statsActivity.lifecycleScope.launch(Dispatchers.IO) {
                    StatsLogLoader(statsActivity).run()
                }
            }
            4 -> {
                statsActivity.startActivity(Intent(statsActivity, DnsLogHistoryActivity::class.java))
            }
            else -> {
                statsActivity.finish()
            }
        }
    }
}
