/*
 * Applies one piece of observed state to the main screen's views, with caseId choosing which piece
 * the single invoke method handles. The value arrives untyped and each branch casts it, so a null
 * or wrongly typed value for cases 1 to 5 throws. Results go into the activity's binding views and
 * its selectedProviderUrl and statusAnimator fields, and invoke returns Unit in every case.
 */
package app.dispatch

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.syvera.stardns.MainActivity
import com.syvera.stardns.R
import app.adapter.DnsProvider

class ActivityStateUpdater(private val activity: MainActivity, private val caseId: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        val host = activity
        when (caseId) {
                    0 -> {
                val provider = value as DnsProvider?
                host.binding.tvSelectedDns.text = provider?.name ?: "Select DNS Provider"

                // Restart tunnel when provider changes and tunnel is active
                if (provider != null) {
                    // The stored URL is updated whenever the DoH URL differs, even while
                    // disconnected, but a refresh is sent only when connected; reselecting the
                    // same provider sends nothing, and a null provider leaves the stored URL
                    // unchanged.
                    val newUrl = provider.dohUrl
                    if (newUrl != host.selectedProviderUrl) {
                        host.selectedProviderUrl = newUrl
                        if (host.mainViewModel.vpnConnected.value == true) {
                            android.util.Log.d("MainActivity", "Selected provider changed, refreshing VPN...")
                            host.sendRefreshIntent(provider)
                        }
                    }
                }
            }
                    1 -> {
                // A connected state cancels the pulse animator and hides its view.
                val isConnected = value as Boolean

                val circularText = host.binding.btnConnect
                val pulseView = host.binding.pulseView
                if (isConnected) {
                    circularText.setBackgroundResource(R.drawable.circular_button_bg_connected)
                    circularText.text = "STOP"
                    host.statusAnimator?.cancel()
                    pulseView.visibility = View.GONE
                } else {
                    circularText.setBackgroundResource(R.drawable.circular_button_bg_disconnected)
                    circularText.text = "START"
                    pulseView.visibility = View.VISIBLE

                    // The pulse grows from 1.0 to 1.4 times its size while fading from 0.4 to 0
                    // alpha, repeating every 1500 ms until a connect cancels it.
                    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.4f)
                    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.4f)
                    val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.4f, 0.0f)

                    // Each disconnect creates a new animator; the previous one is cancelled first so
                    // only one pulse runs.
                    host.statusAnimator?.cancel()
                    host.statusAnimator = ObjectAnimator.ofPropertyValuesHolder(pulseView, scaleX, scaleY, alpha).apply {
                        duration = 1500
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }
                }
            }
                    2 -> {
                val text = value as String
                val tvStatus = host.binding.tvStatus

                // Only a changed text starts the 200 ms fade-out, after which updateStatusColor
                // receives the new text.
                if (tvStatus.text != text) {
                    tvStatus.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction {
                            host.updateStatusColor(text)
                        }
                        .start()
                }
            }
                    3 -> {
                val text = value as String
                host.binding.tvPrimaryStat.text = text
            }
                    4 -> {
                val text = value as String
                host.binding.tvSecondaryStat.text = text
            }
                    5 -> {
                val text = value as String
                host.binding.tvTertiaryStat.text = text
            }
                    // Case 6 and every other caseId both refresh the premium countdown, and
                    // neither reads the value.
                    6 -> {
                host.updatePremiumCountdown()
            }
            else -> {
                host.updatePremiumCountdown()
            }
        }
        return Unit
    }
}
