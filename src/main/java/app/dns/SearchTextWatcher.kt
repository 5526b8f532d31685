/*
 * Forwards each change in a search field to the list filter owned by the host activity, and only
 * onTextChanged acts on it. Mode 0 expects a DnsLogHistoryActivity and any other mode expects a
 * StatsActivity. If the activity has the other type, the cast throws ClassCastException on the
 * first keystroke.
 */
package app.dns

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import com.syvera.stardns.ui.DnsLogHistoryActivity
import com.syvera.stardns.ui.StatsActivity

class SearchTextWatcher(
    private val activity: AppCompatActivity,
    private val mode: Int 
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            // Null text becomes an empty string before it is applied, in both branches.
            0 -> {
                (activity as DnsLogHistoryActivity)
                    .adapter
                    .apply { filterText = s?.toString().orEmpty(); rebuildItems() }
            }

            else -> {
                (activity as StatsActivity)
                    .dnsLogAdapter
                    .setFilter(s?.toString().orEmpty())
            }
        }
    }
}
