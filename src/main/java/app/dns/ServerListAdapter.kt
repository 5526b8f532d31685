/*
 * Lists DNS providers with their measured speed in a RecyclerView. Each row pairs a provider with
 * an optional speed result. The adapter makes one holder per row from an inflated binding, and the
 * holder shows the name, the tier label and either a lock or a latency reading. The isPro flag
 * given at construction decides whether pro rows are locked.
 */
package app.dns

import com.syvera.stardns.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DnsProvider
import app.adapter.DnsSpeedResult
import com.syvera.stardns.databinding.ItemServerBinding

class ServerListAdapter(val isPro: Boolean) : RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {

    /**
     * Rows are read from this list by position in getItemCount and onBindViewHolder; assigning it
     * does not by itself redraw the list.
     */
    var items: List<Pair<DnsProvider, DnsSpeedResult?>> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ServerViewHolder {
        val binding = ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) : Unit = holder.bind(items[position])

    /**
     * The holder is inner so that bind can read the adapter's isPro flag.
     */
    inner class ServerViewHolder(val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Pair<DnsProvider, DnsSpeedResult?>) {
            val (provider, result) = item
            binding.nameText.setText(provider.name)
            binding.tierLabel.setText(if (provider.isPro) "PRO SERVER" else "FREE SERVER")

            // Pro servers are shown dimmed and locked for users without a subscription
            val isLocked = provider.isPro && !isPro
            with(binding) {
                // Every branch sets visibility, alpha and text afresh, because a recycled holder
                // keeps the values from its previous row.
                if (isLocked) {
                    latencyText.visibility = View.GONE
                    proIcon.visibility = View.VISIBLE
                    root.alpha = 0.6f
                } else {
                    proIcon.visibility = View.GONE
                    latencyText.visibility = View.VISIBLE
                    root.alpha = 1.0f

                    if (result != null) {
                        val latency = result.latency
                        // A negative latency marks a timeout and is shown in the bad color.
                        if (latency < 0) {
                            latencyText.setText("Timeout")
                            latencyText.setTextColor(ContextCompat.getColor(itemView.context, R.color.stats_latency_bad))
                        } else {
                            latencyText.setText("$latency ms")
                            // Example bands: 80 ms shows as good, 100 to 249 ms as medium, and 250
                            // ms or more in the muted color.
                            val colorRes = when {
                                latency < 100 -> R.color.stats_latency_good
                                latency < 250 -> R.color.stats_latency_medium
                                else -> R.color.stats_text_muted
                            }
                            latencyText.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
                        }
                    } else {
                        // A null result, meaning no measurement, shows two dashes in the muted
                        // color.
                        latencyText.setText("--")
                        latencyText.setTextColor(ContextCompat.getColor(itemView.context, R.color.stats_text_muted))
                    }
                }
            }
        }
    }
}
