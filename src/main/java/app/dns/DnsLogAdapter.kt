/*
 * Shows DNS log entries in a RecyclerView. The full list is kept in allLogs, and a filtered,
 * optionally capped copy in visibleLogs is what binding and item counts read. A caller assigns
 * allLogs and maxItems and then calls setFilter or applyFilter, which rebuilds visibleLogs and
 * redraws every row. Assigning allLogs alone does not refresh the rows. Each row shows the domain,
 * a fixed status label and colour, the time and the latency.
 */
package app.dns

import com.syvera.stardns.R
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DnsLog
import app.binding.DnsLogItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import np.NPFog

class DnsLogAdapter : RecyclerView.Adapter<DnsLogViewHolder>() {

    /**
     * Uses a twelve-hour clock with an AM/PM marker in the device locale, so in English 14:05
     * shows as 02:05 PM.
     */
    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

    var allLogs: List<DnsLog> = emptyList()
    /**
     * Starts as the initial empty allLogs and is replaced only by applyFilter.
     */
    private var visibleLogs: List<DnsLog> = allLogs
    internal var filterText: String = ""
    var maxItems: Int? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setFilter(query: String) {
        applyFilter(query)
    }

    /**
     * Matches the trimmed query against domain or status, ignoring case, and a blank query keeps
     * every log. With maxItems = 50 and 80 matches, only the first 50 are kept, while a null
     * maxItems keeps all matches.
     */
    internal fun applyFilter(query: String) {
        filterText = query.trim()

        val result =
            if (filterText.isEmpty()) {
                allLogs
            } else {
                allLogs.filter { log ->
                    log.domain.contains(filterText, ignoreCase = true) ||
                            log.status.contains(filterText, ignoreCase = true)
                }
            }

        visibleLogs =
            maxItems?.let { limit ->
                if (result.size > limit) result.take(limit) else result
            } ?: result

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DnsLogViewHolder =
        DnsLogViewHolder(
            this,
            DnsLogItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: DnsLogViewHolder, position: Int) {
        val log = visibleLogs[position]
        val binding = holder.binding
        val context = binding.root.context

        // Every entry uses the same status label and color
        val statusColor = ContextCompat.getColor(context, R.color.stats_latency_good)
        binding.domainText.text = log.domain
        val statusLabel = context.getString(NPFog.d(2131127666))
        binding.statusText.text = statusLabel
        binding.statusText.setTextColor(statusColor)
        binding.timeText.text = timeFormat.format(Date(log.timestamp))
        binding.latencyText.text = context.getString(NPFog.d(2131128212), log.latency)
        binding.statusIndicator.backgroundTintList = ColorStateList.valueOf(statusColor)
        // The stroke reuses the status colour at alpha 38 out of 255, about 15% opacity.
        binding.card.strokeColor = Color.argb(38, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor))
    }

    override fun getItemCount(): Int = visibleLogs.size
}
