package app.dns

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syvera.stardns.ui.DnsLogHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The log history screen's button. Kind 1 clears the stored history; any other kind reloads it.
 */
class ClickListener(val activity: DnsLogHistoryActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs off the main thread and is cancelled with the activity's lifecycle, so view changes
        // must be posted back to the main thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            when (kind) {
                1 -> DnsLogHistoryLoader(activity).run()
                else -> activity.loadDnsLogs()
            }
        }
    }
}
