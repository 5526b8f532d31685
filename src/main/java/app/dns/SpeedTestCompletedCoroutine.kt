/*
 * Restores the screen after a speed test by enabling the button again, hiding the progress bar and
 * showing a short toast.
 */
package app.dns

import android.view.View
import android.widget.Toast
import com.syvera.stardns.ui.StatsActivity

internal fun StatsActivity.speedTestCompleted() {
    binding.speedTestButton.isEnabled = true
    binding.dnsTestProgress.visibility = View.GONE
    Toast.makeText(this, "DNS Speed Test Completed", Toast.LENGTH_SHORT).show()
}
